/*
 * Static helpers build block scenes in the level returned by ExampleHost.load(). A test makes a
 * named player at a block, places or clears blocks, right-clicks a block with a held stack, and
 * advances ticks or sets the time of day. Afterwards it reads the player's inventory with count().
 * The helpers hold no fields, so every call goes through level() and shares only the host's state.
 */
package com.example.goetyastrology;

import example.ExampleHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Scene helpers for the block tests: a fresh player, right-clicks, ticks, time, blocks. */
final class BlockScene {
    static ServerLevel level() {
        return ExampleHost.load().level();
    }

    static ServerPlayer player(String name, BlockPos at) {
        ServerPlayer p = new ServerPlayer(level(), name);
        // Adding 0.5 on x and z puts the player in the middle of the block column while y stays as
        // given; a block at (3100, 64, 3000) gives (3100.5, 64, 3000.5).
        p.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
        return p;
    }

    static void use(ServerPlayer p, BlockPos pos, ItemStack held) {
        p.m_21008_(InteractionHand.MAIN_HAND, held);
        // The stack is put in the main hand before the use call receives that same object, so
        // whatever the block does to the held stack is seen through the hand. The hit reports the
        // upward face of pos.
        p.f_8941_.m_7179_(p, p.m_9236_(), held, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    static void tick(int n) {
        // A count of zero or less runs no tick.
        for (int i = 0; i < n; i++) level().m_8793_(() -> true);
    }

    /** Night or day of the day with this moon phase. */
    static void time(boolean night, int phase) {
        // A day is 24000 ticks, so the phase chooses the day and the 6000 or 18000 offset chooses
        // day or night within it; for example, night of phase 4 sets the time to 4 * 24000 + 18000
        // = 114000.
        level().m_8615_(phase * 24000L + (night ? 18000 : 6000));
    }

    static Iterable<BlockPos> box(BlockPos a, BlockPos b) {
        return BlockPos.m_121976_(a.m_123341_(), a.m_123342_(), a.m_123343_(), b.m_123341_(), b.m_123342_(), b.m_123343_());
    }

    static void fill(BlockPos a, BlockPos b, Block block) {
        // The two corners may be given in either order that box() accepts; every position it
        // yields is overwritten with the block's default state.
        for (BlockPos p : box(a, b)) set(p, block);
    }

    static void clear(BlockPos a, BlockPos b) {
        fill(a, b, Blocks.f_50016_);
    }

    static void set(BlockPos p, Block block) {
        level().m_46597_(p, block.m_49966_());
    }

    static int count(ServerPlayer p, Item item) {
        // Stack sizes are summed over the inventory list f_35974_, so an item split across stacks
        // is counted in full, and the result is zero when nothing matches.
        return p.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }
}
