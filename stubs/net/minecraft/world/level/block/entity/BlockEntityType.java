// Stand-in for Minecraft's BlockEntityType (host): makes a block entity for the blocks it is valid for.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> f_58918_ =
            register("chest", Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_));
    public static final BlockEntityType<BarrelBlockEntity> f_58941_ =
            register("barrel", Builder.m_155273_(BarrelBlockEntity::new, Blocks.f_50618_));

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, Type<?> dataType) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, Builder<T> builder) {
        // Builds with no data-fixer type; Minecraft looks one up by name first.
        BlockEntityType<T> type = builder.m_58966_(null);
        ForgeRegistries.BLOCK_ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    public boolean m_155262_(BlockState state) {
        return validBlocks.contains(state.m_60734_());
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            // Set.of throws on a repeated block, whereas Minecraft's builder copies into an
            // immutable set that drops repeats.
            return new Builder<>(factory, Set.of(blocks));
        }

        public BlockEntityType<T> m_58966_(Type<?> dataType) {
            return new BlockEntityType<>(factory, validBlocks, dataType);
        }
    }
}
