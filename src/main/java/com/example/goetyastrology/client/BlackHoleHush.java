package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.BlackHoleEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Starts a hum for every black hole, and swallows every other sound while the player is near a
 * settled one. {@link PlaySoundEvent}s are cancelled at {@code LOWEST} priority, after any other
 * listener has had its say. Only {@link BlackHoleAmbience} and the {@link #HOLE_VOICES} get through.
 */
@Mod.EventBusSubscriber(modid = "goetyastrology", value = Dist.CLIENT)
public final class BlackHoleHush {

    /**
     * How close (beyond its radius) to an active hole counts as near enough to hush the world.
     */
    private static final double HUSH_MARGIN = 20.0;
    /**
     * Ticks a hole must have existed before it can hush the world.
     */
    private static final int HUSH_DELAY_TICKS = 50;

    /**
     * Sounds that still play while hushed.
     */
    private static final Set<ResourceLocation> HOLE_VOICES = Set.of(
        SoundEvents.f_11860_.m_11660_(),
        SoundEvents.f_11852_.m_11660_());

    /** Hum sound instances keyed by the hole entity they follow. */
    private static final Map<Integer, BlackHoleAmbience> HUMS = new HashMap<>();
    /** True while a settled hole is close enough to hush the world. */
    private static boolean hushed;

    private BlackHoleHush() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Runs at the end of the client tick so hole positions and ages are current for this tick.
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null || mc.f_91074_ == null) {
            // Leaving a world drops the hum map and lifts the hush, so stale entity ids cannot
            // leak into the next level.
            HUMS.clear();
            hushed = false;
            return;
        }

        SoundManager soundManager = mc.m_91106_();
        boolean nearSettledHole = false;

        // Start a hum for every hole, and decide whether we are silenced.
        for (Entity entity : level.m_104735_()) {
            if (!(entity instanceof BlackHoleEntity hole)) {
                continue;
            }
            // Keyed by entity id so each hole gets exactly one hum, started once.
            if (!HUMS.containsKey(hole.m_19879_())) {
                BlackHoleAmbience hum = new BlackHoleAmbience(hole);
                HUMS.put(hole.m_19879_(), hum);
                soundManager.m_120367_(hum);
            }
            float radius = hole.radius();
            // Only a hole with a radius that has existed long enough hushes a player near it.
            if (radius > 0 && hole.f_19797_ >= HUSH_DELAY_TICKS
                && mc.f_91074_.m_20280_(hole) <= sqr(radius + HUSH_MARGIN)) {
                nearSettledHole = true;
            }
        }

        // Stop hums whose hole has gone.
        Iterator<Map.Entry<Integer, BlackHoleAmbience>> it = HUMS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, BlackHoleAmbience> e = it.next();
            // A missing id, or one now held by a non-hole entity, ends its hum.
            if (!(level.m_6815_(e.getKey()) instanceof BlackHoleEntity)) {
                soundManager.m_120399_(e.getValue());
                it.remove();
            }
        }

        // Stop the music only when the hush begins.
        if (nearSettledHole && !hushed) {
            // Music is stopped once on entry; it is not blocked later except through the sound
            // hook below.
            mc.m_91397_().m_120186_();
        }
        // Set after the loop so the music stop above fires only on the tick the hush begins.
        hushed = nearSettledHole;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlaySound(PlaySoundEvent event) {
        if (!hushed) {
            return;
        }
        SoundInstance sound = event.getSound();
        // Hums and the listed hole voices pass, so the hole stays audible while everything else is
        // swallowed.
        if (sound == null || sound instanceof BlackHoleAmbience
            || HOLE_VOICES.contains(sound.m_7904_())) {
            return;
        }
        // Setting the sound to null cancels it after every other listener has run.
        event.setSound(null);
    }

    private static double sqr(double v) {
        return v * v;
    }
}
