// Stand-in for Minecraft's CropBlock (host): a crop with an age property that grows on farmland.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends BushBlock implements BonemealableBlock {
    public static final IntegerProperty f_52244_ = BlockStateProperties.f_61409_;

    public CropBlock(Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(m_7959_(), 0));
    }

    protected IntegerProperty m_7959_() {
        return f_52244_;
    }

    public int m_7419_() {
        return 7;
    }

    public int m_52305_(BlockState state) {
        return state.m_61143_(m_7959_());
    }

    public BlockState m_52289_(int age) {
        return m_49966_().m_61124_(m_7959_(), age);
    }

    public final boolean m_52307_(BlockState state) {
        return m_52305_(state) >= m_7419_();
    }

    protected ItemLike m_6404_() {
        // Gives the empty item here; Minecraft's crop gives wheat seeds.
        return net.minecraft.world.item.Items.f_41852_;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52244_);
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_60713_(Blocks.f_50093_);
    }

    @Override
    public boolean m_6724_(BlockState state) {
        return !m_52307_(state);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Grows one age with a fixed one-in-five chance and no light check; Minecraft needs light
        // level 9 or more and scales the odds by nearby moist farmland.
        if (!m_52307_(state) && random.m_188503_(5) == 0) {
            level.m_7731_(pos, m_52289_(m_52305_(state) + 1), 2);
        }
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return !m_52307_(state);
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = Math.min(m_7419_(), m_52305_(state) + 2 + random.m_188503_(4));
        level.m_7731_(pos, m_52289_(age), 2);
    }
}
