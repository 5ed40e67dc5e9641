package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.CelestialBody;
import com.example.goetyastrology.astrology.StarChart;

/**
 * Draws the Star-Chart bodies ({@link CelestialBody}) into the sky after the
 * vanilla sky pass.
 *
 * <p>Each body is painted as a halo and a core at the point {@link
 * StarChart#skyPos} computes for it, in the body's own colours:
 * <ul>
 *   <li>The chart shows at night or during the eclipse, and dims with rain.</li>
 *   <li>A body fades out as it sinks below the horizon.</li>
 *   <li>Each body <em>twinkles</em> on its own phase.</li>
 *   <li>Lens-only bodies are drawn only while looking through a telescope.</li>
 * </ul>
 *
 * <p>When the star shader is available the quads carry UVs and are blended
 * additively; otherwise flat position-colour quads are drawn.
 */
@net.minecraftforge.fml.common.Mod.EventBusSubscriber(
        modid = "goetyastrology",
        value = net.minecraftforge.api.distmarker.Dist.CLIENT)
public final class ClientStarChart {

    /** Below this visibility the stars are not drawn at all. */
    private static final float MIN_VISIBILITY = 0.03f;
    /** Outer halo size of a whole star (a multiple of the body's {@code size}). */
    private static final float HALO_SCALE = 3.2f;
    /** How transparent the halo is beside the near-solid core. */
    private static final float HALO_ALPHA = 0.28f;
    /** Spread of a cluster's motes. Multiply by the body's {@code size} for the
     *  actual offset. Larger = more spread motes. */
    private static final float CLUSTER_SPREAD = 9.0f;
    /** Core half-size when shaded, as a multiple of the body's {@code size}. */
    private static final float SHADED_CORE_SCALE = 2.4f;

    /**
     * Set once per draw call and read by the vertex code below, so the vertex format chosen at
     * begin and the UVs written per vertex always agree.
     */
    private static boolean shaded;

    private ClientStarChart() {}

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onRenderLevelStage(
            net.minecraftforge.client.event.RenderLevelStageEvent event) {
        // Drawn right after the vanilla sky and before terrain, so the world hides bodies that sit
        // behind blocks.
        if (event.getStage() != net.minecraftforge.client.event.RenderLevelStageEvent
                .Stage.AFTER_SKY) {
            return;
        }
        net.minecraft.client.multiplayer.ClientLevel level =
                net.minecraft.client.Minecraft.m_91087_().f_91073_;
        // Dimensions whose type turns this flag off get no chart at all.
        if (level == null || !level.m_6042_().f_223549_()) return;

        float visibility = visibility(level, event.getPartialTick());
        // Nothing shows below the cut-off, so the buffer setup and the body loop are skipped
        // entirely.
        if (visibility <= MIN_VISIBILITY) return;

        // While scoping, lens-only bodies are drawn too.
        boolean lensed = ClientTelescope.isScoping();
        draw(event.getPoseStack(), level, event.getPartialTick(), visibility, lensed);
    }

    /**
     * How bright the chart is this frame: the darker of night and the eclipse,
     * dimmed by rain.
     */
    private static float visibility(net.minecraft.client.multiplayer.ClientLevel level,
            float partialTick) {
        // Doubling before the clamp makes the chart reach full strength once the star brightness
        // is 0.5; with 0.3 it shows at 0.6.
        float dark = net.minecraft.util.Mth.m_14036_(
                level.m_104811_(partialTick) * 2.0f, 0.0f, 1.0f);
        // The eclipse's darkness counts as night.
        dark = Math.max(dark, ClientEclipse.darkness(partialTick));
        // Full rain brings this to zero; with rain at 0.5 and dark at 1 the chart is at half
        // strength.
        return dark * (1.0f - level.m_46722_(partialTick));
    }

    private static void draw(com.mojang.blaze3d.vertex.PoseStack poseStack,
            net.minecraft.client.multiplayer.ClientLevel level, float partialTick,
            float visibility, boolean lensed) {
        org.joml.Matrix4f pose = poseStack.m_85850_().m_252922_();

        // When the star shader is not loaded the flat shader and format are used, so the chart
        // still draws.
        shaded = ModShaders.star() != null;
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        // Depth writes are turned off so overlapping halos do not hide each other or the sky drawn
        // after them.
        com.mojang.blaze3d.systems.RenderSystem.depthMask(false);
        com.mojang.blaze3d.systems.RenderSystem.disableCull();
        if (shaded) {
            // Additive blending: overlapping motes and halos brighten rather than cover one
            // another.
            com.mojang.blaze3d.systems.RenderSystem.blendFunc(
                    com.mojang.blaze3d.platform.GlStateManager.SourceFactor.SRC_ALPHA,
                    com.mojang.blaze3d.platform.GlStateManager.DestFactor.ONE);
            com.mojang.blaze3d.systems.RenderSystem.setShader(
                    ModShaders::star);
        } else {
            com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
            com.mojang.blaze3d.systems.RenderSystem.setShader(
                    net.minecraft.client.renderer.GameRenderer::m_172811_);
        }

        com.mojang.blaze3d.vertex.BufferBuilder buffer = com.mojang.blaze3d.vertex.Tesselator
                .m_85913_().m_85915_();
        // Shaded vertices carry UVs; flat ones don't.
        buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS,
                shaded ? com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85818_
                       : com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85815_);

        // Game time plus the partial tick, so the twinkle moves smoothly between ticks.
        double time = level.m_46467_() + partialTick;
        for (CelestialBody body : CelestialBody.values()) {
            if (body.needsLens() && !lensed) continue;
            net.minecraft.world.phys.Vec3 dir = StarChart.skyPos(level, body, partialTick);
            if (dir == null) continue;
            // A body fades in as it climbs above the horizon and out as it sinks below.
            float rise = net.minecraft.util.Mth
                    .m_14036_((float) dir.m_82541_().f_82480_ * 6.0f, 0.0f, 1.0f);
            // Sky visibility, horizon fade and this body's own twinkle.
            float alpha = visibility * rise * twinkle(body, time);
            if (alpha <= MIN_VISIBILITY) continue;
            drawBody(buffer, pose, body, dir, alpha);
        }

        // The whole chart goes out as one upload; the GL state set above must still be in place at
        // this point.
        com.mojang.blaze3d.vertex.BufferUploader.m_231202_(buffer.m_231175_());

        // Every state change above is reset here so later sky and world passes start from
        // defaults.
        com.mojang.blaze3d.systems.RenderSystem.enableCull();
        com.mojang.blaze3d.systems.RenderSystem.depthMask(true);
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
    }

    /**
     * A star flickers on its own phase, derived from its id. The floor (0.72)
     * keeps it from ever vanishing.
     */
    private static float twinkle(CelestialBody body, double time) {
        // The modulus 628 and the division by 100 give a phase of 0.00 to 6.27, roughly one full
        // sine turn.
        float phase = Math.floorMod(body.id().hashCode(), 628) / 100.0f;
        // The result ranges from 0.72 to 1.0, with a period of about 180 ticks.
        // The angle is wrapped in double precision, so a long game time keeps its partial tick.
        return 0.86f + 0.14f * net.minecraft.util.Mth.m_14031_((float) (time * 0.035 % (Math.PI * 2)) + phase);
    }

    /**
     * One body, as one or more motes; a body with several motes spreads them
     * around its sky position. Each mote is a halo quad plus a core quad.
     */
    private static void drawBody(com.mojang.blaze3d.vertex.BufferBuilder buffer,
            org.joml.Matrix4f pose, CelestialBody body, net.minecraft.world.phys.Vec3 dir,
            float alpha) {
        // Lay a tangent basis on the sphere around `dir`.
        net.minecraft.world.phys.Vec3 forward = dir.m_82541_();
        // Close to straight up or straight down the world Y axis is nearly parallel to forward, so
        // the cross product would be near zero; X is used there instead.
        net.minecraft.world.phys.Vec3 up = Math.abs(forward.f_82480_) > 0.99
                ? new net.minecraft.world.phys.Vec3(1.0, 0.0, 0.0)
                : new net.minecraft.world.phys.Vec3(0.0, 1.0, 0.0);
        net.minecraft.world.phys.Vec3 right = forward.m_82537_(up).m_82541_();
        // A second cross product makes the up vector exactly perpendicular to both, so quads are
        // square rather than sheared.
        net.minecraft.world.phys.Vec3 realUp = right.m_82537_(forward).m_82541_();

        int count = body.motes();
        float half = body.size();
        for (int mote = 0; mote < count; mote++) {
            net.minecraft.world.phys.Vec3 centre = dir;
            if (count > 1) {
                // Spread the motes around the centre at varied radii.
                float angle = mote * 2f * (float) Math.PI / count + mote * 0.7f;
                // Radius steps through 0.45, 0.73 and 1.01 of the spread as the mote index cycles
                // mod 3; with size 0.1 that is 0.405, 0.657 and 0.909.
                float radius = half * CLUSTER_SPREAD * (0.45f + (mote % 3) * 0.28f);
                centre = dir.m_82549_(right.m_82490_(net.minecraft.util.Mth.m_14089_(angle) * radius))
                        .m_82549_(realUp.m_82490_(net.minecraft.util.Mth.m_14031_(angle) * radius));
            }
            // The faint outer halo.
            quad(buffer, pose, centre, right, realUp, half * HALO_SCALE,
                    body.haloColour(), alpha * HALO_ALPHA);
            // The core: larger when shaded, since the shader softens it.
            float coreHalf = shaded ? half * SHADED_CORE_SCALE : half;
            quad(buffer, pose, centre, right, realUp, coreHalf, body.coreColour(), alpha);
        }
    }

    /**
     * One quad carrying a flat colour at a flat opacity. Shaded it takes UVs
     * {@code (0,0)-(1,1)}; flat it carries no UVs at all.
     */
    private static void quad(com.mojang.blaze3d.vertex.BufferBuilder buffer,
            org.joml.Matrix4f pose, net.minecraft.world.phys.Vec3 dir,
            net.minecraft.world.phys.Vec3 right, net.minecraft.world.phys.Vec3 up,
            float half, int rgb, float alpha) {
        // Takes a 0xRRGGBB value; any top byte is ignored, and the opacity comes only from alpha.
        float red = ((rgb >> 16) & 0xFF) / 255.0f;
        float green = ((rgb >> 8) & 0xFF) / 255.0f;
        float blue = (rgb & 0xFF) / 255.0f;

        net.minecraft.world.phys.Vec3 scaledRight = right.m_82490_(half);
        net.minecraft.world.phys.Vec3 scaledUp = up.m_82490_(half);
        // The corners go round in order so QUADS mode builds one quad; culling is off, so the
        // winding direction does not matter.
        vertex(buffer, pose, dir.m_82546_(scaledRight).m_82546_(scaledUp), red, green, blue, alpha, 0f, 0f);
        vertex(buffer, pose, dir.m_82546_(scaledRight).m_82549_(scaledUp), red, green, blue, alpha, 0f, 1f);
        vertex(buffer, pose, dir.m_82549_(scaledRight).m_82549_(scaledUp), red, green, blue, alpha, 1f, 1f);
        vertex(buffer, pose, dir.m_82549_(scaledRight).m_82546_(scaledUp), red, green, blue, alpha, 1f, 0f);
    }

    private static void vertex(com.mojang.blaze3d.vertex.BufferBuilder buffer, org.joml.Matrix4f pose,
            net.minecraft.world.phys.Vec3 local, float red, float green, float blue, float alpha, float u, float v) {
        buffer.m_252986_(pose, (float) local.f_82479_, (float) local.f_82480_, (float) local.f_82481_)
                .m_85950_(red, green, blue, alpha);
        if (shaded) buffer.m_7421_(u, v);   // UVs only in the shaded format
        buffer.m_5752_();
    }
}
