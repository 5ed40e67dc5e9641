/*
 * Renders the frost remnant with its antlered humanoid model and one fixed texture, uniformly
 * enlarged before each draw.
 */
package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.FrostRemnant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FrostRemnantRenderer
        extends HumanoidMobRenderer<FrostRemnant, FrostRemnantModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "goetyastrology", "textures/entity/frost_remnant.png");

    public FrostRemnantRenderer(EntityRendererProvider.Context context) {
        super(context, new FrostRemnantModel(context.m_174023_(FrostRemnantModel.MODEL_LAYER)), 0.5F);
        // Replaces the 0.5 shadow radius passed above with a wider 0.6 to suit the larger body.
        this.f_114477_ = 0.6F;
    }

    @Override
    protected void m_7546_(FrostRemnant entity, PoseStack poseStack, float partialTick) {
        // Applied to the pose before the model draws. A 32-pixel (2-block) humanoid comes out
        // about 2.84 blocks tall.
        poseStack.m_85841_(1.42F, 1.42F, 1.42F);
    }

    @Override
    public ResourceLocation m_5478_(FrostRemnant entity) {
        return TEXTURE;
    }
}
