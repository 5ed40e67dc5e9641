package com.example.goetyastrology.client;

import example.ExampleHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/** Client scene helpers: the game, the client, placing the player on both sides, client ticks. */
final class ClientScene {
    static final ExampleHost.Game GAME = ExampleHost.load();
    static final Minecraft MC = Minecraft.m_91087_();

    static void at(double x, double y, double z, float yaw, float pitch) {
        for (Player p : List.of(GAME.player(), MC.f_91074_)) {
            p.m_6034_(x, y, z);
            p.m_146922_(yaw);
            p.m_146926_(pitch);
        }
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) MC.m_91398_();
    }
}
