package com.example.goetyastrology.client;

import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * FORGE-bus client events for the astrology content.
 *
 * <p>Also hosts the hallucination addiction's visuals: a camera wobble and
 * breathing FOV while the effect is active.</p>
 */
@Mod.EventBusSubscriber(modid = "goetyastrology", value = Dist.CLIENT)
public class ModClientEvents {

    /** Sends a halo toggle to the server whenever the keybind is pressed. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, at the end phase, and only while a player exists.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // The loop drains every queued press, so two presses in one tick send two packets.
        while (ModKeybinds.ACTIVATE_HALO.m_90859_()) {
            ModNetwork.CHANNEL.sendToServer(new ModNetwork.HaloTogglePacket());
        }
    }

    /**
     * How intense the camera effects are right now, 0..1. Full strength until
     * the last 20 ticks of the effect, then fades out.
     */
    private static float hallucinationStrength() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !mc.f_91074_.m_21023_(ModEffects.HALLUCINATION_ADDICTION.get())) {
            return 0.0F;
        }
        // 20 remaining ticks or more gives 1; 10 gives 0.5; the clamp keeps the result in 0..1.
        int remaining = mc.f_91074_.m_21124_(ModEffects.HALLUCINATION_ADDICTION.get()).m_19557_();
        return Mth.m_14036_(remaining / 20.0F, 0.0F, 1.0F);
    }

    /** Rolls and drifts the camera: max ~8 degrees of roll, ~2 of yaw sway. */
    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        float strength = hallucinationStrength();
        // A zero strength, from no effect or an expired one, leaves the camera untouched.
        if (strength <= 0.0F) return;

        Minecraft mc = Minecraft.m_91087_();
        // Slow sine waves over the player's tick count.
        float time = mc.f_91074_.f_19797_ + (float) event.getPartialTick();
        // The two frequencies differ, 0.15 against 0.11, so roll and yaw never line up; the roll
        // cycle is about 42 ticks.
        event.setRoll(event.getRoll() + Mth.m_14031_(time * 0.15F) * 8.0F * strength);
        event.setYaw(event.getYaw() + Mth.m_14031_(time * 0.11F) * 2.0F * strength);
    }

    /** Breathes the FOV: the world gently surges in and out of a zoom. */
    @SubscribeEvent
    public static void onComputeFov(ComputeFovModifierEvent event) {
        float strength = hallucinationStrength();
        if (strength <= 0.0F) return;

        // Uses the whole tick count with no partial tick, so the pulse changes only once per tick.
        float time = Minecraft.m_91087_().f_91074_.f_19797_;
        // At most +/-10% at full strength; about 31 ticks per cycle.
        float pulse = 1.0F + Mth.m_14031_(time * 0.2F) * 0.1F * strength;
        // Multiplies rather than replaces the value, so other FOV changes still apply.
        event.setNewFovModifier(event.getNewFovModifier() * pulse);
    }
}
