/*
 * Renders the moon bomber with its own model baked from a stock model layer, a 0.5 shadow radius
 * and one fixed texture.
 */
package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.MoonBomber;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MoonBomberRenderer extends HumanoidMobRenderer<MoonBomber, MoonBomberModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "goetyastrology", "textures/entity/moon_bomber.png");

    public MoonBomberRenderer(EntityRendererProvider.Context context) {
        // The mesh comes from a stock layer, not one of this mod's; unlike the frost remnant, no
        // shadow override follows.
        super(context, new MoonBomberModel(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(MoonBomber bomber) {
        // The same texture whether or not the bomber is wild.
        return TEXTURE;
    }
}
