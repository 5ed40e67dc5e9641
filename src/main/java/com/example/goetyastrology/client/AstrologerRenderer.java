/*
 * Draws the astrologer with Minecraft's illager renderer. It builds an AstrologerModel from the
 * model layer baked for AstrologerModel.MODEL_LAYER and uses one fixed texture.
 */
package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.Astrologer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Renders the astrologer with its own model and texture. */
@OnlyIn(Dist.CLIENT)
public class AstrologerRenderer extends IllagerRenderer<Astrologer> {

    private static final ResourceLocation TEXTURE =
        new ResourceLocation("goetyastrology", "textures/entity/astrologer.png");

    public AstrologerRenderer(EntityRendererProvider.Context ctx) {
        // The third argument, 0.5, is passed to the illager renderer's constructor.
        super(ctx, new AstrologerModel(ctx.m_174023_(AstrologerModel.MODEL_LAYER)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(Astrologer entity) {
        // Every astrologer gets the same texture, whatever its state.
        return TEXTURE;
    }
}
