// Stand-in for Minecraft's DimensionType (host): the few facts of a dimension the mod reads.
package net.minecraft.world.level.dimension;

// f_223549_ hasSkyLight, f_63856_ hasCeiling, f_63865_ logicalHeight, f_156647_ minY, f_156648_ height.
public record DimensionType(boolean f_223549_, boolean f_63856_, int f_63865_, int f_156647_, int f_156648_) {
    public static final DimensionType OVERWORLD = new DimensionType(true, false, 384, -64, 384);
    public static final DimensionType NETHER = new DimensionType(false, true, 128, 0, 256);
    public static final DimensionType END = new DimensionType(false, false, 256, 0, 256);
}
