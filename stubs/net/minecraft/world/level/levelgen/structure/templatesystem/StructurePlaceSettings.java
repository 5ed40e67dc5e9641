// Stand-in for Minecraft's StructurePlaceSettings (host): where a template may be placed (no rotation/mirror).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructurePlaceSettings {
    private BoundingBox boundingBox;

    public StructurePlaceSettings m_74381_(BoundingBox box) {
        this.boundingBox = box;
        return this;
    }

    public BoundingBox m_74408_() {
        return boundingBox;
    }
}
