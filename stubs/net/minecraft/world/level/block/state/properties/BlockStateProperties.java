// Stand-in for Minecraft's BlockStateProperties (host): shared block-state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final IntegerProperty f_61407_ = IntegerProperty.m_61631_("age", 0, 3);
    public static final IntegerProperty f_61409_ = IntegerProperty.m_61631_("age", 0, 7);
    public static final IntegerProperty f_153474_ = IntegerProperty.m_61631_("level", 0, 15);
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156003_("facing",
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
}
