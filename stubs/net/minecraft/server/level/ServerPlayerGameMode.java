// Stand-in for Minecraft's ServerPlayerGameMode (host): a player breaking a block (BreakEvent, removal, drops)
// and right-clicking one (the block's use, then the held item's useOn) or the air (RightClickItem, then the item's use).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    public boolean m_9280_(BlockPos pos) {
        Level level = f_9245_.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, f_9245_))) {
            return false;
        }
        // Unlike Minecraft's, this skips the game-mode and harvest checks, playerWillDestroy, tool
        // wear and experience drops; it only removes the block and drops its resources.
        BlockEntity blockEntity = level.m_7702_(pos);
        boolean removed = level.m_7471_(pos, false);
        if (removed && !f_9245_.m_7500_()) {
            Block.m_49881_(state, level, pos, blockEntity, f_9245_, f_9245_.m_21205_());
        }
        return removed;
    }

    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
                                     BlockHitResult hit) {
        // No RightClickBlock event is fired here and spectators and item cooldowns are not
        // handled, unlike Minecraft with Forge.
        BlockState state = level.m_8055_(hit.m_82425_());
        boolean holding = !player.m_21205_().m_41619_() || !player.m_21206_().m_41619_();
        if (!(player.m_36341_() && holding)) {
            InteractionResult result = state.m_60664_(level, player, hand, hit);
            if (result.consumesAction()) {
                return result;
            }
        }
        if (!stack.m_41619_()) {
            return stack.m_41661_(new UseOnContext(player, hand, hit));
        }
        return InteractionResult.PASS;
    }

    /** Right-click with the item in hand: none while it cools down; RightClickItem (cancel gives its result); the item's use. */
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) {
            return InteractionResult.PASS;
        }
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        InteractionResultHolder<ItemStack> result = stack.m_41682_(level, player, hand);
        if (result.getObject() != stack) {
            player.m_21008_(hand, result.getObject());
        }
        return result.getResult();
    }
}
