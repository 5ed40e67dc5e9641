// Stand-in for Minecraft's IllagerRenderer (host): a mob renderer with the illager model, scaled like vanilla.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.world.entity.monster.AbstractIllager;

public abstract class IllagerRenderer<T extends AbstractIllager> extends MobRenderer<T, IllagerModel<T>> {
    /**
     * Adds no head layer, unlike the game.
     */
    protected IllagerRenderer(EntityRendererProvider.Context context, IllagerModel<T> model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    @Override
    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }
}
