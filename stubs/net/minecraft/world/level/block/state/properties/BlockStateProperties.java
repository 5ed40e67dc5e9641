// Stand-in for Minecraft's BlockStateProperties (host): shared block-state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    /** AGE_3 */
    public static final IntegerProperty f_61407_ = IntegerProperty.m_61631_("age", 0, 3);
    /** AGE_7 */
    public static final IntegerProperty f_61409_ = IntegerProperty.m_61631_("age", 0, 7);
    /** LEVEL (0..15, light blocks) */
    public static final IntegerProperty f_153474_ = IntegerProperty.m_61631_("level", 0, 15);
    /** HORIZONTAL_FACING */
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156003_("facing",
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    /** FACING (all six) */
    public static final DirectionProperty f_61372_ = DirectionProperty.m_156003_("facing", Direction.values());
    /** OPEN */
    public static final BooleanProperty f_61446_ = BooleanProperty.m_61465_("open");
    /** WATERLOGGED */
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
}
