package com.example.goetyastrology.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A brief slash effect across the screen: a few strokes, each a dark core between two white
 * edges, drawn after the hotbar overlay.
 */
@Mod.EventBusSubscriber(modid = "goetyastrology", value = Dist.CLIENT)
public final class ClientScreenCut {

    /**
     * Lifetime of each stroke in ticks; the last stroke, delayed 4 ticks, finishes at tick 18,
     * when the cut ends.
     */
    private static final int DURATION = 14;

    /** Fraction of a stroke's life over which it grows to full length. */
    private static final float EXTEND = 0.22F;

    /** Fraction of a stroke's life after which it fades out. */
    private static final float FADE_FROM = 0.55F;

    /** Half-height of the dark core of a stroke. */
    private static final int CORE = 2;
    /** Height of each white edge. */
    private static final int EDGE = 2;

    /** Final gap between the core and each edge. */
    private static final float MAX_GAP = 5F;

    /** Multiplier on the screen diagonal, so the strokes run past the screen edges. */
    private static final float OVERSHOOT = 1.3F;

    /** Degrees off the cut axis. */
    private static final float[] STROKE_ANGLE = { 0F, 34F, -27F };
    /** Length relative to the full reach. */
    private static final float[] STROKE_LENGTH = { 1F, 0.62F, 0.45F };
    /**
     * Ticks each stroke starts after the cut begins; the three stroke arrays must have equal
     * length.
     */
    private static final int[] STROKE_DELAY = { 0, 2, 4 };

    /**
     * A value of -1 means no cut is showing.
     */
    private static int age = -1;
    /** Angle of the main stroke in degrees. */
    private static float baseAngle;

    private ClientScreenCut() {}

    /**
     * Begins the cut.
     *
     * @param baseAngle the main stroke's angle in degrees
     */
    public static void show(float baseAngle) {
        ClientScreenCut.baseAngle = baseAngle;
        // Restarting while a cut is showing simply starts it over.
        ClientScreenCut.age = 0;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // Age advances once per tick and returns to -1 once the last stroke is done, ending the
        // effect.
        if (e.phase == TickEvent.Phase.END && age >= 0
                && ++age > DURATION + STROKE_DELAY[STROKE_DELAY.length - 1]) age = -1;
    }

    /** Drawn after the hotbar overlay. */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post e) {
        // Drawn only once per frame by tying it to the hotbar overlay.
        if (age < 0 || e.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        int w = e.getWindow().m_85445_();
        int h = e.getWindow().m_85446_();
        float partial = e.getPartialTick();
        // Reach is the screen diagonal times 1.3, e.g. 1920 by 1080 gives about 2862 pixels.
        float reach = Mth.m_14116_(w * w + h * h) * OVERSHOOT;

        GuiGraphics g = e.getGuiGraphics();
        PoseStack pose = g.m_280168_();

        for (int i = 0; i < STROKE_ANGLE.length; i++) {
            // Stroke progress in [0, 1]; strokes not yet started or already finished are skipped.
            float progress = (age + partial - STROKE_DELAY[i]) / DURATION;
            if (progress <= 0F || progress >= 1F) continue;

            float grow = Math.min(1F, progress / EXTEND);
            // Life is 1 until 55% progress, then falls linearly to 0 at the end.
            float life = progress < FADE_FROM ? 1F : 1F - (progress - FADE_FROM) / (1F - FADE_FROM);
            int half = Math.round(reach * STROKE_LENGTH[i] * grow * 0.5F);
            int reveal = Math.round(MAX_GAP * progress);

            pose.m_85836_();
            // Rotates about the screen centre, so strokes pass through the middle.
            pose.m_252880_(w / 2F, h / 2F, 0F);
            pose.m_252781_(Axis.f_252403_.m_252977_(baseAngle + STROKE_ANGLE[i]));

            int bright = argb(0xFFFFFF, life);
            // White edges above and below, moving apart as the stroke ages, and the dark core.
            g.m_280509_(-half, -CORE - reveal - EDGE, half, -CORE - reveal, bright);
            g.m_280509_(-half, CORE + reveal, half, CORE + reveal + EDGE, bright);
            g.m_280509_(-half, -CORE, half, CORE, argb(0x000000, life));

            pose.m_85849_();
        }
    }

    private static int argb(int rgb, float a) {
        // Alpha clamped to 0 to 255 and placed in the top byte; rgb must have no alpha bits of its
        // own.
        return Mth.m_14045_((int) (a * 255F), 0, 255) << 24 | rgb;
    }
}
