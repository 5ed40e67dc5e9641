package com.example.goetyastrology;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * A stand that holds a lens and one item to process under it. Right-click with a lens item sets
 * the lens, with any other item puts one in to process; an empty hand takes back the processing
 * item first, then the lens.
 */
public class LensStandBlock extends Block implements EntityBlock {

    public LensStandBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Goety's haunted glass, read from the registry on each call (null if Goety has none). */
    public static Item hauntedGlass() {
        // Nothing is cached, so a registry lookup runs each time a lens is checked.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "haunted_glass"));
    }

    /** A concentrated lunatigem or haunted glass can be set as the lens. */
    private static boolean isLens(ItemStack stack) {
        Item glass = hauntedGlass();
        // Haunted glass only counts when the registry has it, so without Goety only the
        // concentrated lunatigem works as a lens.
        return stack.m_150930_(ModItems.CONCENTRATED_LUNATIGEM.get()) || (glass != null && stack.m_150930_(glass));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LensStandBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The conversion runs on the server only.
        if (level.f_46443_ || type != ModBlockEntities.LENS_STAND.get()) return null;
        // The cast holds because a ticker is only returned for the lens stand's own block entity
        // type.
        return (lvl, pos, st, be) -> LensStandBlockEntity.serverTick(lvl, pos, st, (LensStandBlockEntity) be);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // With no lens stand entity here, the click passes and falls through to normal handling.
        if (!(level.m_7702_(pos) instanceof LensStandBlockEntity stand)) return InteractionResult.PASS;
        // The client only answers; the stand changes on the server and is synced back.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        ItemStack held = player.m_21120_(hand);
        if (!held.m_41619_()) {
            // A lens item is never taken as a processing item: with the lens slot full, the click
            // passes instead.
            if (isLens(held) && stand.getLens().m_41619_()) {
                stand.setLens(takeOne(player, held));
            } else if (!isLens(held) && stand.getProcessingItem().m_41619_()) {
                stand.setProcessingItem(takeOne(player, held));
            } else {
                return InteractionResult.PASS;
            }
        } else if (!stand.getProcessingItem().m_41619_()) {
            // The stand's stack goes to the player before the slot is cleared; clearing also
            // resets progress and syncs.
            give(player, stand.getProcessingItem());
            stand.setProcessingItem(ItemStack.f_41583_);
        } else if (!stand.getLens().m_41619_()) {
            give(player, stand.getLens());
            stand.setLens(ItemStack.f_41583_);
        } else {
            return InteractionResult.PASS;
        }
        return InteractionResult.CONSUME;
    }

    /** One item of the held stack; creative players keep theirs. */
    private static ItemStack takeOne(Player player, ItemStack held) {
        // The copy is made before the held stack shrinks, so it keeps the item even when that
        // stack drops to zero.
        ItemStack one = held.m_41777_();
        one.m_41764_(1);
        if (!player.m_7500_()) {
            held.m_41774_(1);
        }
        return one;
    }

    private static void give(Player player, ItemStack stack) {
        // With a full inventory the item is dropped rather than lost.
        if (!player.m_36356_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    /**
     * Drops only when the block itself is replaced, not when the same block only changes state.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Only the processing item drops here: ModEvents.onLensStandBreak already drops the lens.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof LensStandBlockEntity stand
                && !stand.getProcessingItem().m_41619_()) {
            Block.m_49840_(level, pos, stand.getProcessingItem().m_41777_());
        }
        super.m_6810_(state, level, pos, newState, moved);
    }
}
