package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.BlackHoleEntity;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * Draws black holes.
 *
 * <p>When the {@link ModShaders#blackHole() shader} is available, each hole is
 * drawn after the weather stage as a camera-facing quad. The shader receives
 * the decoded disc axes, the far-side direction, the foreshortening and a copy
 * of the current frame (for lensing), and draws the disc and horizon from them.
 *
 * <p>When no shader is available, a flat model is drawn instead: an opaque
 * black core with a dark translucent shell.
 */
@Mod.EventBusSubscriber(modid = "goetyastrology", value = Dist.CLIENT)
public class BlackHoleRenderer extends EntityRenderer<BlackHoleEntity> {

    /** Half-span of the quad, in event-horizon radii. */
    private static final float QUAD_SPAN = 4.7f;
    /** Idle frames after which the scratch copy is released. */
    private static final int IDLE_FRAMES_BEFORE_RELEASE = 600;
    /** Smallest disc-axis determinant used for decoding — below this the
     * second projected axis is raised so the determinant reaches this value. */
    private static final double MIN_DETERMINANT = 0.08;

    /** Scale applied to the flat fallback's model, per unit of radius. */
    private static final float RADIUS_TO_SCALE = 3.2f;
    private static final float SHROUD_ALPHA = 0.55f;

    /** Grid of sight rays used when judging how much of the hole is in the
     * open: a VISIBILITY_RAYS x VISIBILITY_RAYS grid in the screen plane,
     * spaced VISIBILITY_SPREAD * radius apart, centred on the hole. */
    private static final int VISIBILITY_RAYS = 3;
    private static final double VISIBILITY_SPREAD = 0.7;

    /** How far in front of the camera the quad sits when the camera is
     * inside the horizon. */
    private static final double INSIDE_QUAD_DISTANCE = 0.35;
    /** Half-size of that camera-facing quad, large enough to cover the view. */
    private static final double INSIDE_QUAD_HALF = 3.0;

    /** Scratch copy of the main framebuffer, sampled by the shader for
     * lensing. */
    @Nullable
    private static RenderTarget frameCopy;
    private static boolean captured;
    private static int idleFrames;

    private final BoltModel model;
    private final ResourceLocation texture;

    public BlackHoleRenderer(EntityRendererProvider.Context ctx, ResourceLocation texture) {
        super(ctx);
        this.model = new BoltModel(ctx.m_174023_(BoltModel.MODEL_LAYER));
        this.texture = texture;
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(BlackHoleEntity entity, float yaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffer, int light) {
        float r = entity.radius();
        // The flat model is drawn only when the shader is missing. With the shader, this pass adds
        // nothing and the hole comes from onRenderLevelStage instead. A radius of zero or less
        // draws nothing on either path.
        if (r > 0f && ModShaders.blackHole() == null) {
            // Without the shader, fall back to the flat model.
            renderFlat(r, poseStack, buffer);
        }
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, light);
    }

    // ---- The shader pass ------------------------------------------------

    /**
     * Draws each black hole as a camera-facing quad after the weather stage,
     * once the world behind it is in the main framebuffer.
     */
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Only one stage is handled, so each hole is drawn at most once per frame, after the world
        // behind it is already in the main framebuffer.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        ShaderInstance shader = ModShaders.blackHole();
        if (level == null || shader == null) return;
        Camera camera = event.getCamera();
        Vec3 eyePos = camera.m_90583_();
        float partialTick = event.getPartialTick();
        PoseStack pose = new PoseStack();

        // Every hole shares one PoseStack, so each push below must be matched by a pop before the
        // next entity.
        for (Entity e : level.m_104735_()) {
            if (!(e instanceof BlackHoleEntity hole)) continue;
            float radius = hole.radius();
            if (radius <= 0f) continue;
            pose.m_85836_();
            // The centre is interpolated between the previous and current tick positions and then
            // made relative to the eye. renderShaded repeats this same interpolation for
            // discCenter.
            double cx = Mth.m_14139_(partialTick, hole.f_19854_, hole.m_20185_());
            double cy = Mth.m_14139_(partialTick, hole.f_19855_, hole.m_20186_());
            double cz = Mth.m_14139_(partialTick, hole.f_19856_, hole.m_20189_());
            pose.m_85837_(cx - eyePos.f_82479_, cy - eyePos.f_82480_, cz - eyePos.f_82481_);
            renderShaded(hole, radius, partialTick, pose, shader, camera);
            pose.m_85849_();
        }
    }

    private static void renderShaded(BlackHoleEntity entity, float radius, float partialTick,
            PoseStack pose, ShaderInstance shader, Camera camera) {
        // Screen axes from the camera; the left vector is negated to get
        // screen-right.
        Vector3f leftV = camera.m_252775_();
        Vec3 screenRight = new Vec3(-leftV.x(), -leftV.y(), -leftV.z());
        Vector3f upV = camera.m_253028_();
        Vec3 screenUp = new Vec3(upV.x(), upV.y(), upV.z());
        Vector3f forwardV = camera.m_253058_();
        Vec3 forward = new Vec3(forwardV.x(), forwardV.y(), forwardV.z());

        // Decode matrix: the inverse of the disc axes projected onto the
        // screen plane. Its rows (DiscAxes) turn a screen offset into disc-
        // frame coordinates.
        Vec3 axA = entity.discAxisA();
        Vec3 axB = entity.discAxisB();
        double poa = axA.m_82526_(screenRight), pob = axB.m_82526_(screenRight);
        double poc = axA.m_82526_(screenUp), pod = axB.m_82526_(screenUp);
        // This is the determinant of the 2x2 matrix [poa pob; poc pod], whose columns are the disc
        // axes projected onto screen right and screen up.
        double det = poa * pod - pob * poc;
        // Gate the determinant away from zero: the first column is left
        // untouched and the second gets a multiple of the first column's
        // perpendicular added, which sets the determinant to ±MIN_DETERMINANT.
        double firstColumnSqr = poa * poa + poc * poc;
        // When the first column is near zero it has no usable perpendicular, so the raise is
        // skipped and only the clamp below applies.
        if (firstColumnSqr > 1e-12 && Math.abs(det) < MIN_DETERMINANT) {
            double target = det < 0 ? -MIN_DETERMINANT : MIN_DETERMINANT;
            double scale = (target - det) / firstColumnSqr;
            pob -= poc * scale;
            pod += poa * scale;
            det = target;
        }
        // This keeps the division finite. A tiny negative determinant is replaced by +1e-6, so its
        // sign is not kept.
        if (Math.abs(det) < 1e-6) det = 1e-6;
        double i00 = pod / det, i01 = -pob / det;
        double i10 = -poc / det, i11 = poa / det;
        // Viewing from below flips the screen-up sense of the second axis;
        // negate its row of the decode.
        boolean fromBelow = axB.m_82526_(forward) < 0;
        if (fromBelow) {
            i10 = -i10;
            i11 = -i11;
        }

        // Far-side direction: the projected second disc axis, flipped when
        // viewed from below.
        double farScreenX = fromBelow ? -pob : pob;
        double farScreenY = fromBelow ? -pod : pod;
        // The length is floored so that when the second axis projects to almost nothing, the
        // normalisation below cannot divide by zero.
        double farLen = Math.max(Math.sqrt(farScreenX * farScreenX + farScreenY * farScreenY), 1e-4);

        // How wide the disc looks against how long: foreshortening in 0..1.
        float squash = (float) Math.abs(entity.discNormal().m_82526_(forward));
        // Time in seconds for the shader's animation.
        float phase = ((entity.f_19797_ + partialTick) / 20.0f);

        Vec3 eye = camera.m_90583_();
        Vec3 discCenter = new Vec3(
                Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        // How deep the observer is inside the horizon, 0 outside to 1 at the
        // centre.
        float insideDepth = (float) Mth.m_14008_(
            1.0 - eye.m_82554_(discCenter) / radius, 0.0, 1.0);
        boolean inside = insideDepth > 0f;
        float visible = 1.0f;
        // Inside the horizon the hole is always fully visible; outside, the
        // sight rays decide how much of it shows.
        if (!inside) {
            visible = visibleFraction(entity, discCenter, eye, screenRight, screenUp, radius);
        }
        // The method returns before captureFrame, so a fully hidden hole neither blits the frame
        // nor resets the idle counter.
        if (visible <= 0f) return;

        // Only the first hole drawn in a frame triggers the copy. Later holes reuse it, so their
        // lensing does not show holes drawn earlier in the same frame.
        RenderTarget lensCopy = captureFrame();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth testing is off, so the quad draws over everything in front of the hole. Occlusion
        // is handled only through the visible fraction carried in the vertex alpha.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.setShader(() -> shader);
        shader.m_173356_("DiscAxes").m_5805_((float) i00, (float) i01, (float) i10, (float) i11);
        shader.m_173356_("FarDir").m_7971_((float) (farScreenX / farLen), (float) (farScreenY / farLen));
        shader.m_173356_("Squash").m_5985_(squash);
        shader.m_173356_("Phase").m_5985_(phase);
        shader.m_173356_("Spin").m_5985_(entity.spin());
        // Lensing is 0 when there is no copy, which happens when the main target has zero size.
        shader.m_173356_("Lensing").m_5985_(lensCopy != null ? 1.0f : 0.0f);
        shader.m_173356_("Inside").m_5985_(insideDepth);

        // Bind the frame copy for lensing; without one, Lensing is 0 and the
        // previously bound texture stays.
        int prevTexture = RenderSystem.getShaderTexture(0);
        if (lensCopy != null) {
            RenderSystem.setShaderTexture(0, lensCopy.m_83975_());
        }

        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        if (inside) {
            // A camera-facing quad just in front of the eye, drawn with an
            // identity matrix so it sits at the camera.
            Matrix4f identity = new Matrix4f();
            Vec3 quadCentre = forward.m_82490_(INSIDE_QUAD_DISTANCE);
            insideCorner(buf, identity, quadCentre, screenRight, screenUp, -1, -1);
            insideCorner(buf, identity, quadCentre, screenRight, screenUp, 1, -1);
            insideCorner(buf, identity, quadCentre, screenRight, screenUp, 1, 1);
            insideCorner(buf, identity, quadCentre, screenRight, screenUp, -1, 1);
        } else {
            // For example, with radius 2 the quad spans 9.4 blocks either side of the centre.
            float half = radius * QUAD_SPAN;
            Matrix4f poseMat = pose.m_85850_().m_252922_();
            corner(buf, poseMat, screenRight, screenUp, half, -1, -1, visible);
            corner(buf, poseMat, screenRight, screenUp, half, 1, -1, visible);
            corner(buf, poseMat, screenRight, screenUp, half, 1, 1, visible);
            corner(buf, poseMat, screenRight, screenUp, half, -1, 1, visible);
        }
        // This draws the quad immediately, while the uniforms and texture set above are still
        // bound.
        BufferUploader.m_231202_(buf.m_231175_());

        RenderSystem.setShaderTexture(0, prevTexture);

        // This resets the state changed above to fixed values rather than to whatever it was
        // before the draw.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * The fraction of a grid of sight rays, from the eye to points around the
     * hole's centre, that reach the hole: a ray counts when it hits nothing
     * or when its hit lies within the horizon radius of the centre.
     */
    private static float visibleFraction(BlackHoleEntity entity, Vec3 discCenter, Vec3 eye,
                                         Vec3 screenRight, Vec3 screenUp, float radius) {
        // For example, with radius 2, the offsets are -1.4, 0 and 1.4 along each screen axis.
        double extent = VISIBILITY_SPREAD * radius;
        double horizonSqr = radius * radius;
        // With 3 rays, centre is 1, so i - centre runs over -1, 0 and 1, and the grid is symmetric
        // about the hole.
        double centre = (VISIBILITY_RAYS - 1) / 2.0;
        int visible = 0;
        for (int i = 0; i < VISIBILITY_RAYS; i++) {
            for (int j = 0; j < VISIBILITY_RAYS; j++) {
                Vec3 target = discCenter
                        .m_82549_(screenRight.m_82490_((i - centre) * extent))
                        .m_82549_(screenUp.m_82490_((j - centre) * extent));
                HitResult hit = entity.m_9236_().m_45547_(new ClipContext(
                        eye, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
                // A miss counts, and so does a hit inside the horizon.
                if (hit.m_6662_() == HitResult.Type.MISS
                        || hit.m_82450_().m_82557_(discCenter) <= horizonSqr) {
                    visible++;
                }
            }
        }
        // For example, 6 clear rays out of 9 gives about 0.667, which is used as the quad's alpha.
        return visible / (float) (VISIBILITY_RAYS * VISIBILITY_RAYS);
    }

    /**
     * Keeps a scratch copy of the main framebuffer's colour for the lensing
     * shader, blitted at most once per frame. Returns null when the main
     * target has zero size.
     */
    @Nullable
    private static RenderTarget captureFrame() {
        // Every use resets the idle count, so the copy is released only after
        // IDLE_FRAMES_BEFORE_RELEASE render ticks pass with no use at all.
        idleFrames = 0;
        RenderTarget main = Minecraft.m_91087_().m_91385_();
        int w = main.f_83915_;
        int h = main.f_83916_;
        if (w <= 0 || h <= 0) return null;
        boolean reallocated = false;
        if (frameCopy == null) {
            frameCopy = new TextureTarget(w, h, false, Minecraft.f_91002_);
            reallocated = true;
        } else if (frameCopy.f_83915_ != w || frameCopy.f_83916_ != h) {
            frameCopy.m_83941_(w, h, Minecraft.f_91002_);
            reallocated = true;
        }
        // A new or resized target gets linear filtering and a forced fresh blit, so stale or
        // mis-sized contents are never sampled.
        if (reallocated) {
            frameCopy.m_83936_(GL11.GL_LINEAR);
            captured = false;
        }
        // captured is cleared at the start of each render tick, so this limits the copy to one
        // blit per frame.
        if (captured) return frameCopy;
        // Copy the main target's colour buffer, then rebind the main target.
        GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, main.f_83920_);
        GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, frameCopy.f_83920_);
        GlStateManager._glBlitFrameBuffer(0, 0, w, h, 0, 0, w, h, GL11.GL_COLOR_BUFFER_BIT, GL11.GL_NEAREST);
        // The main target is rebound so that the draw that follows lands in it and not in the
        // copy.
        GlStateManager._glBindFramebuffer(GL30.GL_FRAMEBUFFER, main.f_83920_);
        captured = true;
        return frameCopy;
    }

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        captured = false;
        // The copy is released once the count passes 600 render ticks without a call to
        // captureFrame. The next call will allocate it again.
        if (frameCopy != null && ++idleFrames > IDLE_FRAMES_BEFORE_RELEASE) {
            frameCopy.m_83930_();
            frameCopy = null;
            idleFrames = 0;
        }
    }

    private static void corner(BufferBuilder buf, Matrix4f mat, Vec3 rightAxis,
                               Vec3 upAxis, float half, float rx, float ry, float alpha) {
        // The offsets lie in the screen plane, so the quad always faces the camera whatever the
        // pose rotation.
        Vec3 worldPos = rightAxis.m_82490_(rx * half).m_82549_(upAxis.m_82490_(ry * half));
        // Visibility goes in the vertex alpha; the UV spans ±QUAD_SPAN.
        buf.m_252986_(mat, (float) worldPos.f_82479_, (float) worldPos.f_82480_, (float) worldPos.f_82481_)
                .m_85950_(1f, 1f, 1f, alpha).m_7421_(rx * QUAD_SPAN, ry * QUAD_SPAN).m_5752_();
    }

    /** A corner of the camera-facing quad: focal + screen-right * half * x +
     * screen-up * half * y, with a zero UV. */
    private static void insideCorner(BufferBuilder buf, Matrix4f mat, Vec3 focal,
                                     Vec3 screenRight, Vec3 screenUp, float rx, float ry) {
        Vec3 worldPos = focal.m_82549_(screenRight.m_82490_(rx * INSIDE_QUAD_HALF))
                .m_82549_(screenUp.m_82490_(ry * INSIDE_QUAD_HALF));
        buf.m_252986_(mat, (float) worldPos.f_82479_, (float) worldPos.f_82480_, (float) worldPos.f_82481_)
                .m_85950_(1f, 1f, 1f, 1f).m_7421_(0f, 0f).m_5752_();
    }

    // ---- Flat fallback --------------------------------------------------

    private void renderFlat(float r, PoseStack poseStack, MultiBufferSource buffer) {
        // For example, radius 2 gives a model scale of 6.4.
        float s = r * RADIUS_TO_SCALE;
        poseStack.m_85836_();
        poseStack.m_85841_(s, s, s);

        // The dark horizon: pure black, fully opaque, full-bright.
        VertexConsumer horizon = buffer.m_6299_(RenderType.m_110446_(texture));
        model.m_7695_(poseStack, horizon, 15728880, OverlayTexture.f_118083_,
                0f, 0f, 0f, 1f);

        // A dark translucent shell over it.
        VertexConsumer shroud = buffer.m_6299_(RenderType.m_110473_(texture));
        // The shell is nearly black and drawn translucent over the opaque core, using a separate
        // render type from the core.
        model.renderShell(poseStack, shroud, 15728880, OverlayTexture.f_118083_,
                0.02f, 0.01f, 0.04f, SHROUD_ALPHA);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(BlackHoleEntity entity) {
        return texture;
    }
}
