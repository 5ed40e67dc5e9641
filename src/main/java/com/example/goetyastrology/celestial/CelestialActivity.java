package com.example.goetyastrology.celestial;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/**
 * The world's celestial activity flag. Waking or quieting it is announced to every player in the
 * level.
 */
public final class CelestialActivity {

    private CelestialActivity() {
    }

    /**
     * Awaken celestial activity. Returns {@code false} if it was already awake.
     */
    public static boolean awaken(ServerLevel level) {
        // Announcing only on a real change keeps a repeated call silent for players.
        if (!CelestialActivityData.get(level).setAwake(true)) {
            return false;
        }
        announce(level, "info.goetyastrology.celestial.awaken");
        return true;
    }

    /**
     * Quiet celestial activity again. Returns {@code false} when it was already quiet.
     */
    public static boolean quiet(ServerLevel level) {
        if (!CelestialActivityData.get(level).setAwake(false)) {
            return false;
        }
        announce(level, "info.goetyastrology.celestial.quiet");
        return true;
    }

    /**
     * Every player in this level gets the chat line and a sound at their own position, so nobody
     * misses it regardless of distance.
     */
    private static void announce(ServerLevel level, String key) {
        for (ServerPlayer player : level.m_6907_()) {
            player.m_5661_(Component.m_237115_(key), false);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11860_,
                    SoundSource.AMBIENT, 0.35F, 1.8F);
        }
    }

    /**
     * Client levels always report false, since the flag is kept only in server saved data.
     */
    public static boolean isAwake(Level level) {
        return level instanceof ServerLevel serverLevel && CelestialActivityData.get(serverLevel).isAwake();
    }
}
