// Stand-in for Minecraft's LightBlock (host): an invisible, replaceable block giving light of its LEVEL.
package net.minecraft.world.level.block;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = BlockStateProperties.f_153474_;
    public static final ToIntFunction<BlockState> f_153658_ = state -> state.m_61143_(f_153657_);

    public LightBlock(Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_153657_, 15));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // No waterlogged property, unlike Minecraft's light block.
        builder.m_61104_(f_153657_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Always empty, whereas Minecraft gives a full cube while a light item is held.
        return Shapes.m_83040_();
    }
}
