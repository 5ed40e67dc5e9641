package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.Astrologer;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;

/**
 * The astrologer: the stock illager model. Its layer is registered with the inherited
 * {@code m_170689_} body layer, so only the layer location is its own.
 */
public class AstrologerModel extends IllagerModel<Astrologer> {
    /**
     * Only the location is declared here; the mesh comes from the inherited illager body layer, so
     * the texture must follow the illager layout.
     */
    public static final ModelLayerLocation MODEL_LAYER = new ModelLayerLocation(
            new ResourceLocation("goetyastrology", "astrologer"), "main");

    public AstrologerModel(ModelPart root) {
        super(root);
    }
}
