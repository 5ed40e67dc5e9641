// Stand-in for Minecraft's StructurePlaceSettings (host): where a template may be placed (no rotation/mirror).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructurePlaceSettings {
    private BoundingBox boundingBox;
    private boolean ignoreEntities;

    public StructurePlaceSettings m_74381_(BoundingBox box) {
        this.boundingBox = box;
        return this;
    }

    public BoundingBox m_74408_() {
        return boundingBox;
    }

    public StructurePlaceSettings m_74392_(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
        return this;
    }

    public boolean m_74410_() {
        return ignoreEntities;
    }
}
