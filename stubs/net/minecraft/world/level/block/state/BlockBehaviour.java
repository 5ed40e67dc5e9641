// Stand-in for Minecraft's BlockBehaviour (host): a block's overridable behaviour, its Properties, and the
// state base that forwards to it.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties f_60439_;
    protected final boolean f_60443_;
    protected final boolean f_60444_;

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.f_60439_ = properties;
        this.f_60443_ = properties.hasCollision;
        this.f_60444_ = properties.isRandomlyTicking;
    }

    public BlockBehaviour.Properties properties() {
        return f_60439_;
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public boolean m_6724_(BlockState state) {
        return f_60444_;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60443_ ? state.m_60651_(level, pos, context) : Shapes.m_83040_();
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean isRandomlyTicking;
        boolean replaceable;
        boolean noLootTable;
        float destroyTime;
        float explosionResistance;
        ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties m_60977_() {
            this.isRandomlyTicking = true;
            return this;
        }

        public Properties m_60966_() {
            return m_60978_(0.0F);
        }

        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public Properties m_222994_() {
            this.noLootTable = true;
            return this;
        }

        public boolean isNoLoot() {
            return noLootTable;
        }

        public Properties m_280170_() {
            this.replaceable = true;
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        protected abstract BlockState m_7160_();

        public Block m_60734_() {
            return f_61112_;
        }

        public boolean m_60713_(Block block) {
            return f_61112_ == block;
        }

        public boolean m_60795_() {
            return f_61112_.isAirBlock();
        }

        public boolean m_155947_() {
            return f_61112_ instanceof EntityBlock;
        }

        public boolean m_60823_() {
            return f_61112_.m_6724_(m_7160_());
        }

        public boolean m_60815_() {
            return f_61112_.properties().canOcclude;
        }

        public boolean m_247087_() {
            return m_60795_() || f_61112_.properties().replaceable;
        }

        /**
         * Always the empty fluid state in this stub, unlike Minecraft, which asks the block, so
         * water and waterlogged states report a fluid there.
         */
        public FluidState m_60819_() {
            return FluidState.EMPTY;
        }

        public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return f_61112_.m_5940_(m_7160_(), level, pos, context);
        }

        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
            return m_60651_(level, pos, CollisionContext.m_82749_());
        }

        public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return f_61112_.m_5939_(m_7160_(), level, pos, context);
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return m_60742_(level, pos, CollisionContext.m_82749_());
        }

        public boolean m_280555_() {
            VoxelShape shape = m_60812_(null, BlockPos.f_121853_);
            if (shape.m_83281_()) {
                return false;
            }
            net.minecraft.world.phys.AABB b = shape.m_83215_();
            double ySize = b.f_82292_ - b.f_82289_;
            double size = (b.f_82291_ - b.f_82288_ + ySize + b.f_82293_ - b.f_82290_) / 3.0;
            return size >= 0.7291666666666666 || ySize >= 1.0;
        }

        public boolean m_60631_(BlockGetter level, BlockPos pos) {
            return f_61112_.m_7420_(m_7160_(), level, pos);
        }

        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
            return m_60812_(level, pos).isFullFace(face);
        }

        public boolean m_60804_(BlockGetter level, BlockPos pos) {
            return m_60815_() && m_60808_(level, pos).isFullBlock();
        }

        public boolean m_60710_(LevelReader level, BlockPos pos) {
            return f_61112_.m_7898_(m_7160_(), level, pos);
        }

        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return f_61112_.m_6227_(m_7160_(), level, hit.m_82425_(), player, hand, hit);
        }

        public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean isMoving) {
            f_61112_.m_6810_(m_7160_(), level, pos, newState, isMoving);
        }

        public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
            f_61112_.m_6807_(m_7160_(), level, pos, oldState, isMoving);
        }

        public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) {
            f_61112_.m_213898_(m_7160_(), level, pos, random);
        }

        public void m_60682_(Level level, BlockPos pos, Entity entity) {
            f_61112_.m_7892_(m_7160_(), level, pos, entity);
        }
    }
}
