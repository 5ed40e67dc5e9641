package com.example.goetyastrology.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Renders the Staff of Starlight as a three-part composite.
 *
 * <ul>
 *   <li><b>Base</b> ({@link #BASE_MODEL}) — the static part of the staff,
 *       rendered with the incoming light.</li>
 *   <li><b>Core</b> ({@link #CORE_MODEL})  — spun around the Y axis through
 *       the point (0.53125, 0.53125) at {@link #SPIN_SPEED} degrees per tick.</li>
 *   <li><b>Glow</b> ({@link #GLOW_MODEL})  — spun together with the core and
 *       rendered at {@link #GLOW_LIGHT}.</li>
 * </ul>
 */
public class StarlightStaffRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * All three locations are looked up at render time and must be registered as additional models
     * to resolve.
     */
    public static final ModelResourceLocation BASE_MODEL =
            new ModelResourceLocation("goetyastrology", "starlight_staff_base", "inventory");

    public static final ModelResourceLocation CORE_MODEL =
            new ModelResourceLocation("goetyastrology", "starlight_staff_core", "inventory");

    public static final ModelResourceLocation GLOW_MODEL =
            new ModelResourceLocation("goetyastrology", "starlight_staff_glow", "inventory");

    /** Degrees per game tick. */
    private static final float SPIN_SPEED = 3.0f;

    /** Full-bright light override for emissive parts. */
    private static final int GLOW_LIGHT = 0xF000F0;

    public StarlightStaffRenderer() {
        super(Minecraft.m_91087_().m_167982_(),
                Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(net.minecraft.world.item.ItemStack stack, ItemDisplayContext context,
                             PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        Minecraft mc = Minecraft.m_91087_();
        ItemRenderer itemRenderer = mc.m_91291_();
        // Models are looked up every frame, so a model reload takes effect without rebuilding the
        // renderer.
        BakedModel base = mc.m_91304_().m_119422_(BASE_MODEL);
        BakedModel core = mc.m_91304_().m_119422_(CORE_MODEL);
        BakedModel glow = mc.m_91304_().m_119422_(GLOW_MODEL);

        // ----------------------------------------------------------------
        // 1) Base part — rendered without any transform.
        // ----------------------------------------------------------------
        VertexConsumer baseBuffer = buffer.m_6299_(Sheets.m_110792_());
        // Base uses the caller's light so it shades like a normal item.
        itemRenderer.m_115189_(base, stack, light, overlay, poseStack, baseBuffer);

        // ----------------------------------------------------------------
        // 2) Core part — spins around Y about the pivot (0.53125, 0.53125)
        // in the item's X/Z plane.
        // ----------------------------------------------------------------
        poseStack.m_85836_();
        // Translate, rotate, translate back: this spins about the pivot rather than the model
        // origin; 0.53125 is 8.5 of 16 model units.
        poseStack.m_85837_(0.53125, 0, 0.53125);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spinDegrees(mc)));
        poseStack.m_85837_(-0.53125, 0, -0.53125);
        VertexConsumer coreBuffer = buffer.m_6299_(Sheets.m_110792_());
        itemRenderer.m_115189_(core, stack, light, overlay, poseStack, coreBuffer);
        // Glow on top of the spinning core.
        VertexConsumer glowBuffer = buffer.m_6299_(Sheets.m_110792_());
        // Drawn under the same pushed pose as the core so the glow stays aligned with it while
        // spinning.
        itemRenderer.m_115189_(glow, stack, GLOW_LIGHT, overlay, poseStack, glowBuffer);
        // Must pair with the push above, or the rotation leaks into whatever renders next.
        poseStack.m_85849_();
    }

    private static float spinDegrees(Minecraft mc) {
        float partial = mc.m_91296_();
        // With no world loaded, wall-clock time in 50 ms steps stands in for game ticks, so the
        // spin keeps running in menus.
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : System.nanoTime() / 50_000_000L;
        // Time is first wrapped to 360 ticks, a whole number of turns, so the float keeps the
        // partial tick. Example: tick 125 with partial 0.5 gives 125.5 * 3 = 376.5, which wraps
        // to 16.5 degrees.
        return ((time % 360L + partial) * SPIN_SPEED) % 360.0f;
    }
}
