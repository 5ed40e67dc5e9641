package com.example.goetyastrology.client;

import com.example.goetyastrology.eclipse.Eclipse;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * The client-side visuals of an {@link Eclipse}: a fading darkness that raises the level's sky
 * darkening, darkens the fog colour, draws a black shell around the camera and an additive corona
 * around the sun.
 */
@Mod.EventBusSubscriber(modid = "goetyastrology", value = Dist.CLIENT)
public final class ClientEclipse {

    /** Ticks the darkening takes to fade fully in or out. */
    private static final int FADE_TICKS = 100;

    /**
     * Maximum opacity of the black sky shell at full darkness; below 1 so a little sky still shows
     * through.
     */
    private static final float MAX_SKY_ALPHA = 0.92F;

    /** Fog colour is scaled toward this factor at full eclipse. */
    private static final float MIN_FOG_FACTOR = 0.12F;

    /** Half the edge length of the sky shell cube. */
    private static final float SHELL_RADIUS = 32F;

    /** Half-size of the corona quad. */
    private static final float CORONA_SIZE = 110F;

    /**
     * Current and previous tick darkness, interpolated by partial tick for smooth rendering; both
     * stay in [0, 1].
     */
    private static float darkness = 0F;
    private static float darknessPrev = 0F;

    private ClientEclipse() {}

    /** Mirrors the server's eclipse state on the client. */
    public static void onStateChanged(boolean aligned) {
        Eclipse.setClientActive(aligned);
    }

    /** How far the sun has been swallowed, in {@code [0, 1]}. */
    public static float darkness(float partialTick) {
        // Interpolates from the previous tick's value to the current one, e.g. partialTick 0.5
        // with 0.4 and 0.5 gives 0.45.
        return Mth.m_14179_(partialTick, darknessPrev, darkness);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // Runs once per tick at the end phase so darkness advances exactly one step per tick.
        if (e.phase != TickEvent.Phase.END) return;

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Reset outside a world.
        if (level == null) {
            darkness = 0F;
            darknessPrev = 0F;
            return;
        }

        // Save the old value before stepping so darkness(partialTick) can interpolate between
        // them.
        darknessPrev = darkness;
        // Each tick moves darkness by 0.01, so a full fade takes 100 ticks (five seconds at 20
        // ticks per second).
        float step = 1F / FADE_TICKS;
        darkness = Mth.m_14036_(Eclipse.isActive(level) ? darkness + step : darkness - step, 0F, 1F);

        if (darkness <= 0F) return;
        // Push the sky darkening toward its maximum, never below the natural value.
        int naturalDarken = level.m_7445_();
        // Blends the natural darkening toward 11 as darkness rises; at darkness 0.5 with a natural
        // value of 3 this gives 7.
        int eclipseDarken = Math.round(Mth.m_14179_(darkness, naturalDarken, Eclipse.ECLIPSE_SKY_DARKEN));
        // Taking the maximum means the eclipse only ever adds darkening.
        level.f_46425_ = Math.max(naturalDarken, eclipseDarken);
    }

    /** Darkens the fog colour with the eclipse. */
    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor e) {
        // Uses the current tick value without interpolation, since this event gives no partial
        // tick here.
        float d = darkness(1F);
        if (d <= 0F) return;
        // Fog colour is scaled from 1 at no eclipse down to 0.12 at full eclipse.
        float keep = Mth.m_14179_(d, 1F, MIN_FOG_FACTOR);
        e.setRed(e.getRed() * keep);
        e.setGreen(e.getGreen() * keep);
        e.setBlue(e.getBlue() * keep);
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent e) {
        // Drawing right after the sky means both the shell and the corona cover the sky but sit
        // behind terrain.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) return;

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;
        float intensity = darkness(e.getPartialTick());
        if (intensity <= 0F) return;

        drawSkyShell(e.getPoseStack(), intensity * MAX_SKY_ALPHA);
        drawCorona(e.getPoseStack(), level, e.getPartialTick(), intensity);
    }


    /** The unlit black cube around the eye that darkens the sky. */
    private static void drawSkyShell(PoseStack poseStack, float alpha) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();

        // Falls back to the plain position-colour shader when the custom one is not loaded.
        boolean shaderReady = ModShaders.eclipseSky() != null;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth writes stay off so the shell never hides the world drawn later; restored
        // afterward.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        // Either shader takes the position-colour vertex format used below.
        if (shaderReady) RenderSystem.setShader(ModShaders::eclipseSky);
        else RenderSystem.setShader(GameRenderer::m_172811_);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        float r = SHELL_RADIUS;
        // Culling is off, so winding does not matter.
        quad(buffer, pose, alpha, -r, -r, -r,  -r, -r,  r,   r, -r,  r,   r, -r, -r); // below
        quad(buffer, pose, alpha, -r,  r, -r,   r,  r, -r,   r,  r,  r,  -r,  r,  r); // overhead
        quad(buffer, pose, alpha, -r, -r, -r,   r, -r, -r,   r,  r, -r,  -r,  r, -r); // -z
        quad(buffer, pose, alpha, -r, -r,  r,  -r,  r,  r,   r,  r,  r,   r, -r,  r); // +z
        quad(buffer, pose, alpha, -r, -r, -r,  -r,  r, -r,  -r,  r,  r,  -r, -r,  r); // -x
        quad(buffer, pose, alpha,  r, -r, -r,   r, -r,  r,   r,  r,  r,   r,  r, -r); // +x

        BufferUploader.m_231202_(buffer.m_231175_());

        // State restored to the defaults this method changed, so later rendering is unaffected.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    private static void quad(BufferBuilder b, Matrix4f pose, float alpha,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float x3, float y3, float z3, float x4, float y4, float z4) {
        b.m_252986_(pose, x1, y1, z1).m_85950_(0F, 0F, 0F, alpha).m_5752_();
        b.m_252986_(pose, x2, y2, z2).m_85950_(0F, 0F, 0F, alpha).m_5752_();
        b.m_252986_(pose, x3, y3, z3).m_85950_(0F, 0F, 0F, alpha).m_5752_();
        b.m_252986_(pose, x4, y4, z4).m_85950_(0F, 0F, 0F, alpha).m_5752_();
    }


    /** The corona quad, rotated to follow the sun across the sky. */
    private static void drawCorona(PoseStack poseStack, ClientLevel level, float partialTick, float intensity) {
        // Skipped entirely when the corona shader is unavailable, as it has no fallback.
        if (ModShaders.eclipseCorona() == null) return;

        // Pose is pushed so the sun rotations do not leak into later rendering; popped at the end.
        poseStack.m_85836_();
        // Same rotations vanilla applies to the sun.
        float sunAngle = level.m_46942_(partialTick) * 360F;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(sunAngle));

        Matrix4f pose = poseStack.m_85850_().m_252922_();

        RenderSystem.enableBlend();
        // Additive blending, so the corona brightens the sky.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShader(ModShaders::eclipseCorona);

        float h = CORONA_SIZE;
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        coronaVertex(buffer, pose, -h, -h, intensity, 0F, 0F);
        coronaVertex(buffer,  pose,  h, -h, intensity, 1F, 0F);
        coronaVertex(buffer,  pose,  h,  h, intensity, 1F, 1F);
        coronaVertex(buffer, pose, -h,  h, intensity, 0F, 1F);
        BufferUploader.m_231202_(buffer.m_231175_());

        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        // Blend function reset to default before disabling, since this method changed it.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    /** A corona vertex in the plane 100 units out, where the sun is drawn. */
    private static void coronaVertex(BufferBuilder b, Matrix4f pose, float x, float z,
                                     float alpha, float u, float v) {
        // Vertex format here must carry position, colour and UV in that order to match the
        // buffer's format.
        b.m_252986_(pose, x, 100F, z).m_85950_(1F, 1F, 1F, alpha).m_7421_(u, v).m_5752_();
    }
}
