/*
 * Draws the comet projectile as a tumbling model in two passes through one buffer and one rotated
 * pose: a full-bright core, then a translucent copy scaled up around the same centre. The spin
 * angle comes from the entity's tick count plus the partial tick, so rotation stays smooth between
 * ticks. The pose is restored before the base renderer runs, so whatever it draws is neither spun
 * nor scaled.
 */
package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.CometProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Tumbling, spinning comet with a translucent glowing shell. The shell is a
 * scaled, concentric copy of the core mesh.
 */
public class CometRenderer extends EntityRenderer<CometProjectile> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "goetyastrology", "textures/entity/comet.png");

    /** Spin, in degrees per tick. */
    private static final float SPIN_SPEED = 14.0F;

    /**
     * The shell is drawn 15% larger than the core, at 45% alpha, with the same texture and light.
     */
    private static final float SHELL_SCALE = 1.15F;
    private static final float SHELL_ALPHA = 0.45F;

    private final CometModel model;

    public CometRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new CometModel(context.m_174023_(CometModel.MODEL_LAYER));
        // No shadow.
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(CometProjectile comet, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Example: at tick 10 with partialTicks 0.5, spin is 10.5 × 14 = 147 degrees about Y and
        // 88.2 degrees about X; the second axis turns at 60% of the first, giving a tumble rather
        // than a flat spin.
        float spin = (comet.f_19797_ + partialTicks) * SPIN_SPEED;

        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spin));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(spin * 0.6F));

        // Both the core and the shell write into this one buffer and texture.
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_234338_(TEXTURE));

        // Core, drawn full bright.
        this.model.m_7695_(poseStack, buffer, 15728880, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);

        // Outer shell: a concentric, slightly larger copy.
        poseStack.m_85841_(SHELL_SCALE, SHELL_SCALE, SHELL_SCALE);
        // The scale is applied after the rotations, so the shell stays centred on the core and
        // turns with it.
        this.model.renderShell(poseStack, buffer, 15728880, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, SHELL_ALPHA);

        // Popping before super keeps the rotations and shell scale out of the base renderer's
        // drawing and out of later entities.
        poseStack.m_85849_();
        super.m_7392_(comet, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(CometProjectile comet) {
        return TEXTURE;
    }
}
