// Stand-in for Minecraft's Block (host): a block type with its state definition, default state and drops.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        this.defaultState = f_49792_.m_61090_();
    }

    public static VoxelShape m_49796_(double x0, double y0, double z0, double x1, double y1, double z1) {
        return Shapes.m_83048_(x0 / 16.0, y0 / 16.0, z0 / 16.0, x1 / 16.0, y1 / 16.0, z1 / 16.0);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return f_49792_;
    }

    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public boolean isAirBlock() {
        return false;
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
    }

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return !state.m_60815_() || !state.m_60808_(level, pos).isFullBlock();
    }

    @Override
    public Item m_5456_() {
        return Item.m_41439_(this);
    }

    public String m_7705_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    /**
     * Drops one stack of the block's own item unless it has none or no loot; Minecraft instead
     * rolls the block's loot table, using the tool and block entity that this stub ignores.
     */
    public static void m_49881_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity breaker,
                                ItemStack tool) {
        if (level.f_46443_) {
            return;
        }
        Item item = state.m_60734_().m_5456_();
        if (item != Items.f_41852_ && !state.m_60734_().properties().isNoLoot()) {
            m_49840_(level, pos, new ItemStack(item));
        }
    }

    /**
     * Spawns at the exact block center with no game-rule check; Minecraft adds a small random
     * offset and drops nothing when the block-drops game rule is off.
     */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) {
            return;
        }
        ItemEntity entity = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
        level.m_7967_(entity);
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
