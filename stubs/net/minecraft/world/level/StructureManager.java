// Stand-in for Minecraft's StructureManager (host): structure starts of a level (the stand-in keeps none).
package net.minecraft.world.level;

public class StructureManager {
    private final LevelAccessor level;

    public StructureManager(LevelAccessor level) {
        this.level = level;
    }

    public LevelAccessor level() {
        return level;
    }
}
