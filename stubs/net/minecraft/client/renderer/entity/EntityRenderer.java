// Stand-in for Minecraft's EntityRenderer (host): the base renderer; draws nothing itself but counts its calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;
    /** How many times the base render ran (subclasses call super last). */
    public int baseRenders;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int light) {
        // Unlike the game, draws no name tag here.
        baseRenders++;
    }

    public abstract ResourceLocation m_5478_(T entity);

    public float shadowRadius() {
        return f_114477_;
    }
}
