package com.example.goetyastrology.client;

import example.ExampleHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Client scene helpers: the game, the client, placing the player on both sides, client ticks. */
final class ClientScene {
    static final ExampleHost.Game GAME = ExampleHost.load();
    static final Minecraft MC = Minecraft.m_91087_();

    /**
     * at reassigns this, so leave can clear whichever floor block was placed last.
     */
    static BlockPos floor = new BlockPos(9000, 199, 9000);

    static {
        // This runs once on class load, so the first test already starts at home on its own floor.
        leave();
    }

    /** Both sides of the player stand on a stone block at (x, y, z), looking along yaw and pitch. */
    static void at(double x, double y, double z, float yaw, float pitch) {
        // The floor is the block below the feet, at y - 1.
        floor = BlockPos.m_274561_(x, y - 1, z);
        GAME.level().m_46597_(floor, Blocks.f_50069_.m_49966_());
        for (Player p : List.of(GAME.player(), MC.f_91074_)) {
            p.m_6034_(x, y, z);
            p.m_146922_(yaw);
            p.m_146926_(pitch);
            // Motion is zeroed on both sides so leftover velocity cannot move the player during
            // ticks.
            p.m_20256_(Vec3.f_82478_);
        }
    }

    /** Clears the floor and stands the player back at home, on a block of its own, so client ticks cannot drop it. */
    static void leave() {
        // The previous floor is cleared before at places the home one. The order keeps the home
        // block when the two coincide.
        GAME.level().m_46597_(floor, Blocks.f_50016_.m_49966_());
        at(9000.5, 200, 9000.5, 0, 0);
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) MC.m_91398_();
    }
}
