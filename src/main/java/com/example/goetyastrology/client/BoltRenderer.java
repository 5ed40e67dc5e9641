package com.example.goetyastrology.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Draws one of the "bolts": the spinning model tinted by the given colour,
 * then a larger translucent shell of the same model around it, both
 * full-bright through the same render type.
 *
 * Subclasses can override {@link #scaleFor} to size the bolt per entity.
 */
public class BoltRenderer<T extends Entity> extends EntityRenderer<T> {

    /** Shell size relative to the solid centre. */
    private static final float SHELL_SCALE = 1.15f;
    private static final float SHELL_ALPHA = 0.45f;

    private final BoltModel model;
    private final ResourceLocation texture;
    private final float red, green, blue;
    private final float scale;
    private final float spinSpeed;

    public BoltRenderer(EntityRendererProvider.Context ctx, ResourceLocation texture, int rgb,
                        float scale, float spinSpeed) {
        super(ctx);
        this.model = new BoltModel(ctx.m_174023_(BoltModel.MODEL_LAYER));
        this.texture = texture;
        // For example, 0xFF8000 unpacks to red 1.0, green about 0.502 and blue 0. Bits above the
        // low 24 are ignored.
        this.red = ((rgb >> 16) & 0xFF) / 255f;
        this.green = ((rgb >> 8) & 0xFF) / 255f;
        this.blue = (rgb & 0xFF) / 255f;
        this.scale = scale;
        this.spinSpeed = spinSpeed;
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffer, int light) {
        // The spin grows with age and has no wrap-around. For example, at age 10 with partial tick
        // 0.5 and spinSpeed 4, it is 42 degrees, with 25.2 degrees about the second axis.
        float spin = (entity.f_19797_ + partialTicks) * spinSpeed;
        // scaleFor is called on every frame, so subclasses can size the bolt from live entity
        // state.
        float s = scaleFor(entity);

        poseStack.m_85836_();
        poseStack.m_85841_(s, s, s);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spin));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(spin * 0.6f));

        VertexConsumer glow = buffer.m_6299_(RenderType.m_234338_(texture));
        model.m_7695_(poseStack, glow, 15728880, OverlayTexture.f_118083_,
                red, green, blue, 1f);

        // This scale stacks on top of s, so the shell ends up at s * 1.15 with the same rotation
        // as the centre.
        poseStack.m_85841_(SHELL_SCALE, SHELL_SCALE, SHELL_SCALE);
        // The shell reuses the glow consumer, so both passes share one render type.
        model.renderShell(poseStack, glow, 15728880, OverlayTexture.f_118083_,
                red, green, blue, SHELL_ALPHA);

        // The pop comes before super, so the parent draws without the bolt's scale and rotation.
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, light);
    }

    /** Override to size the bolt by an entity field. */
    protected float scaleFor(T entity) {
        return scale;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return texture;
    }
}
