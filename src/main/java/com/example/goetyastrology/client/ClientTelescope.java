package com.example.goetyastrology.client;

import com.example.goetyastrology.ModBlocks;
import com.example.goetyastrology.ModNetwork;
import com.example.goetyastrology.astrology.CelestialBody;
import com.example.goetyastrology.astrology.StarChart;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Looking through the Astral Telescope, client side.
 *
 * <p>While scoping, the field of view zooms in, the scope texture masks the
 * screen, and the bearing/altitude of the look direction plus the name of the
 * aimed-at body are drawn. Walking away or the telescope disappearing ends the
 * watch; once settled, observations are sent to the server at a fixed interval.
 */
@Mod.EventBusSubscriber(modid = "goetyastrology", value = Dist.CLIENT)
public final class ClientTelescope {

    /** Mask texture — transparent lens, black surround. Drawn scalable. */
    private static final ResourceLocation SCOPE =
            new ResourceLocation("goetyastrology",
                    "textures/misc/telescope_scope.png");

    /** FOV multiplier at full magnification. */
    private static final float ZOOM = 0.10f;
    /** Ticks to ramp the zoom in. */
    private static final float ZOOM_TICKS = 8f;
    /** Left inset of the read-out, in GUI pixels. */
    private static final int MARGIN = 4;
    /** Read-out colour: brass. */
    private static final int BRASS = 0xC8A24A;
    /** Beyond this distance the scoping ends. */
    private static final double LEASH = 4.0;
    /** Ticks of watching before observations are sent to the server. */
    private static final int SETTLE_TICKS = 20;
    /** Ticks between observations once settled (0.5s). */
    private static final int CHECK_INTERVAL = 10;

    /** The telescope being looked through, or null when not scoping. */
    private static BlockPos scoped = null;
    /** Ticks of scoping so far — drives the zoom ramp and the observations. */
    private static int scopeTicks = 0;

    private ClientTelescope() {}

    // ==================== Scoping lifecycle ====================

    /** Begin watching through the telescope at {@code pos}. */
    public static void startScoping(BlockPos pos) {
        // Stored as an immutable copy, so a mutable position handed in cannot move the scoped
        // telescope later.
        scoped = pos.m_7949_();
        scopeTicks = 0;
    }

    /** End the watch. Idempotent; plays a sound only when a watch actually ends. */
    public static void stopScoping() {
        if (scoped == null) return;
        // Cleared before the sound plays, so a second call returns early and plays nothing.
        scoped = null;
        scopeTicks = 0;
        net.minecraft.client.player.LocalPlayer player =
                net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.m_5496_(net.minecraft.sounds.SoundEvents.f_144232_, 1.0f, 1.0f);
        }
    }

    /** True while looking through a telescope. */
    public static boolean isScoping() {
        return scoped != null;
    }

    /**
     * Zoom progress this frame, 0..1. Zero when not scoping (no zoom, no mask,
     * no read-out).
     */
    private static float zoomProgress() {
        if (scoped == null) return 0f;
        // The ramp is counted in whole ticks, so zoom moves in steps of 1/8 per tick and is full
        // after 8 ticks.
        return net.minecraft.util.Mth.m_14036_(scopeTicks / ZOOM_TICKS, 0f, 1f);
    }

    // ==================== Client-side watcher ====================

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick at END, and only while scoping.
        if (event.phase != TickEvent.Phase.END || scoped == null) return;

        var mc = net.minecraft.client.Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ClientLevel level = mc.f_91073_;
        // Leaving the world drops the watch silently; with no player there is nothing to play a
        // sound on.
        if (player == null || level == null) {
            scoped = null;
            scopeTicks = 0;
            return;
        }

        // The telescope is gone, or the player wandered off.
        if (!level.m_8055_(scoped).m_60713_(ModBlocks.ASTRAL_TELESCOPE.get())
                || player.m_20182_().m_82554_(
                        net.minecraft.world.phys.Vec3.m_82512_(scoped)) > LEASH) {
            stopScoping();
            return;
        }

        scopeTicks++;
        // Once settled, report the observation at a fixed interval.
        if (scopeTicks >= SETTLE_TICKS && scopeTicks % CHECK_INTERVAL == 0) {
            ModNetwork.sendTelescopeObservation(scoped);
        }
    }

    /**
     * Opening any screen ends the watch. The pause screen is cancelled, so Esc
     * just leaves the eyepiece.
     */
    @SubscribeEvent
    public static void onScreenOpening(net.minecraftforge.client.event.ScreenEvent.Opening event) {
        if (scoped == null) return;
        // Only the pause screen is cancelled; any other screen still opens and still ends the
        // watch.
        if (event.getNewScreen() instanceof net.minecraft.client.gui.screens.PauseScreen) {
            event.setCanceled(true);
        }
        stopScoping();
    }

    // ==================== The optics ====================

    /** Narrows the field of view as the zoom ramps in. */
    @SubscribeEvent
    public static void onComputeFov(ComputeFovModifierEvent event) {
        float progress = zoomProgress();
        if (progress <= 0.0f) return;
        // Lerps the modifier from 1.0 down to ZOOM, so it is 0.55 halfway through the ramp and
        // 0.10 when full.
        event.setNewFovModifier(event.getNewFovModifier() * Mth.m_14179_(progress, 1.0f, ZOOM));
    }

    /** After the spyglass overlay: the mask, the bearing and the reading. */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Drawn once per frame, right after the spyglass slot of the overlay stack.
        if (event.getOverlay() != VanillaGuiOverlay.SPYGLASS.type()) return;
        float progress = zoomProgress();
        if (progress <= 0.0f) return;   // not scoping

        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();
        net.minecraft.client.gui.GuiGraphics graphics = event.getGuiGraphics();

        drawMask(graphics, width, height, progress);
        drawBearing(graphics, height, event.getPartialTick());
        drawReading(graphics, width, height, event.getPartialTick());
    }

    // ==================== Mask with hidden GUI ====================

    /** With the GUI hidden the overlay isn't drawn, so the mask is drawn here
     *  after the frame instead. */
    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        var mc = net.minecraft.client.Minecraft.m_91087_();
        if (event.phase != TickEvent.Phase.END
                || mc.f_91073_ == null || mc.f_91080_ != null || !mc.f_91066_.f_92062_) {
            return;
        }
        float progress = zoomProgress();
        if (progress <= 0.0f) return;

        com.mojang.blaze3d.platform.Window window = mc.m_91268_();

        // Set up a bare 2D ortho projection for the mask pass.
        var projection = new org.joml.Matrix4f().setOrtho(0.0f,
                (float) (window.m_85441_() / window.m_85449_()),
                (float) (window.m_85442_() / window.m_85449_()),
                0.0f, 1000.0f,
                net.minecraftforge.client.ForgeHooksClient.getGuiFarPlane());
        com.mojang.blaze3d.systems.RenderSystem.setProjectionMatrix(projection,
                com.mojang.blaze3d.vertex.VertexSorting.f_276633_);
        com.mojang.blaze3d.vertex.PoseStack modelView =
                com.mojang.blaze3d.systems.RenderSystem.getModelViewStack();
        // The model-view stack is pushed here and popped below, so the world rendering in the next
        // frame keeps its matrix.
        modelView.m_85836_();
        modelView.m_166856_();
        modelView.m_85837_(0.0, 0.0, 1000.0f - net.minecraftforge.client.ForgeHooksClient.getGuiFarPlane());
        com.mojang.blaze3d.systems.RenderSystem.applyModelViewMatrix();

        // Only the mask; the read-out is left to the overlay.
        net.minecraft.client.gui.GuiGraphics graphics =
                new net.minecraft.client.gui.GuiGraphics(mc, mc.m_91269_().m_110104_());
        drawMask(graphics, window.m_85445_(), window.m_85446_(), progress);
        // Flushes the batched draws before the matrix is restored; if it came after the pop, they
        // would be drawn with the wrong transform.
        graphics.m_280262_();

        modelView.m_85849_();
        com.mojang.blaze3d.systems.RenderSystem.applyModelViewMatrix();
    }

    /** The scope texture centred on screen, shrinking to fit as {@code progress}
     *  grows, with black bars filling the rest of the screen. */
    private static void drawMask(net.minecraft.client.gui.GuiGraphics graphics,
            int width, int height, float progress) {
        // The lens starts at 1.6 times the short screen side and shrinks to exactly fit it; at
        // progress 0.5 it is 1.3 times.
        float lensScale = net.minecraft.util.Mth.m_14179_(progress, 1.6f, 1.0f);
        int lensSize = Math.round(Math.min(width, height) * lensScale);
        int left = (width - lensSize) / 2;
        int top = (height - lensSize) / 2;
        int lensRight = left + lensSize;
        int lensBottom = top + lensSize;

        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        graphics.m_280398_(SCOPE, left, top, -90,
                0.0f, 0.0f, lensSize, lensSize, lensSize, lensSize);
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();

        int black = 0xFF000000;
        // A lens larger than the screen gives negative top or left; the bars are then skipped,
        // since the texture already covers the screen.
        if (top > 0) {
            graphics.m_280509_(0, 0, width, top, black);
            graphics.m_280509_(0, lensBottom, width, height, black);
        }
        if (left > 0) {
            graphics.m_280509_(0, top, left, lensBottom, black);
            graphics.m_280509_(lensRight, top, width, lensBottom, black);
        }
    }

    /** Bearing + altitude of the look direction, at the left edge. */
    private static void drawBearing(net.minecraft.client.gui.GuiGraphics graphics,
            int height, float partialTick) {
        var mc = net.minecraft.client.Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        var look = player.m_20252_(partialTick);
        // atan2(x, -z) puts 0 at north (-Z) and 90 at east (+X); adding 360 and taking mod 360
        // keeps it within 0 to 360.
        double bearing = (Math.toDegrees(Math.atan2(look.f_82479_, -look.f_82481_)) + 360.0) % 360.0;
        // The clamp keeps asin from returning NaN when rounding pushes y just past ±1.
        double altitude = Math.toDegrees(Math.asin(
                net.minecraft.util.Mth.m_14008_(look.f_82480_, -1.0, 1.0)));

        var compass = net.minecraft.network.chat.Component
                .m_237115_("command.goetyastrology.direction."
                        + net.minecraft.core.Direction.m_122364_(player.m_146908_()).m_7912_());
        int line = mc.f_91062_.f_92712_ + 2;
        int y = height / 2 - line;
        graphics.m_280614_(mc.f_91062_, net.minecraft.network.chat.Component
                .m_237110_("info.goetyastrology.telescope.bearing",
                        String.format(java.util.Locale.ROOT, "%.1f", bearing), compass),
                MARGIN, y, BRASS, false);
        graphics.m_280614_(mc.f_91062_, net.minecraft.network.chat.Component
                .m_237110_("info.goetyastrology.telescope.altitude",
                        String.format(java.util.Locale.ROOT, "%+.1f", altitude)),
                MARGIN, y + line, BRASS, false);
    }

    /** The name of the aimed-at body below the centre, if any. */
    private static void drawReading(net.minecraft.client.gui.GuiGraphics graphics,
            int width, int height, float partialTick) {
        var mc = net.minecraft.client.Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        LocalPlayer player = mc.f_91074_;
        // Nothing is shown at all when the sky can't be read.
        if (level == null || player == null || !StarChart.skyIsReadable(level)) return;

        net.minecraft.network.chat.Component reading;
        // Without open sky above, the telescope reads nothing.
        if (!com.example.goetyastrology.OpenSky.above(level, player.m_20183_())) {
            reading = net.minecraft.network.chat.Component
                    .m_237115_("info.goetyastrology.telescope.no_sky")
                    .m_130940_(net.minecraft.ChatFormatting.DARK_GRAY);
        } else {
            CelestialBody body = StarChart.aimedAt(level, player.m_20252_(partialTick), true,
                    partialTick);
            // With sky open but no body aimed at, nothing is drawn below the centre.
            if (body == null) return;
            reading = net.minecraft.network.chat.Component.m_237115_(body.nameKey())
                    .m_130940_(net.minecraft.ChatFormatting.AQUA);
        }
        graphics.m_280653_(mc.f_91062_, reading, width / 2, height / 2 + 12, 0xFFFFFF);
    }
}
