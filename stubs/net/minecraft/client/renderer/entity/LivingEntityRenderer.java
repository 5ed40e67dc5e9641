// Stand-in for Minecraft's LivingEntityRenderer (host): poses the model from the entity (walk, head turned from
// the body, pitch), hands it to the buffer with its render type, then runs the layers; draws nothing itself.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>>
        extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    /** The layers added so far; for tests. */
    public List<RenderLayer<T, M>> layers() {
        return f_115291_;
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int light) {
        poseStack.m_85836_();
        // The body yaw is used as it stands, not blended with its previous tick by partialTick as
        // in the game.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.f_20883_));
        if (entity.f_20919_ > 0) {
            // A dying entity tips onto its side over its first 12 or so death ticks.
            float fall = Math.min(1.0F, (float) Math.sqrt((entity.f_20919_ + partialTick - 1.0F) / 20.0F * 1.6F));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(fall * m_6441_(entity)));
        }
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, poseStack, partialTick);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        float ageInTicks = entity.f_19797_ + partialTick;
        float swingAmount = Math.min(1.0F, entity.walkSpeedO + (entity.walkSpeed - entity.walkSpeedO) * partialTick);
        float swing = entity.walkPosition - entity.walkSpeed * (1.0F - partialTick);
        float headYaw = entity.headTurn();
        float headPitch = entity.m_146909_();
        // The attack swing is always reset to 0, whereas the game takes the entity's attack
        // progress for this frame.
        f_115290_.f_102608_ = 0.0F;
        f_115290_.m_6839_(entity, swing, swingAmount, partialTick);
        f_115290_.m_6973_(entity, swing, swingAmount, ageInTicks, headYaw, headPitch);
        boolean visible = !entity.m_20145_();
        RenderType type = m_7225_(entity, visible, false, false);
        if (type != null) {
            // The overlay is always the plain one, so hurt or dying entities get none of the
            // game's red tint.
            f_115290_.m_7695_(poseStack, buffer.m_6299_(type), light, OverlayTexture.f_118083_,
                    1.0F, 1.0F, 1.0F, 1.0F);
        }
        // Layers run for every entity here, whereas the game skips them for spectators.
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(poseStack, buffer, light, entity, swing, swingAmount, partialTick, ageInTicks, headYaw,
                    headPitch);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
    }

    protected RenderType m_7225_(T entity, boolean visible, boolean translucent, boolean glowing) {
        return visible ? f_115290_.m_103119_(m_5478_(entity)) : null;
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
    }

    /** How far a dying entity tips over, in degrees. */
    protected float m_6441_(T entity) {
        return 90.0F;
    }
}
