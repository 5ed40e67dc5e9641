// Stand-in for Minecraft's EntityModelSet (host): the registered layer definitions, baked on request.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    /** Every known layer; vanilla's player layer plus those given by RegisterLayerDefinitions. */
    public final Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();

    public EntityModelSet() {
        // Only the player layer is here; vanilla fills every layer on reload.
        roots.put(ModelLayers.f_171162_,
                LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, false), 64, 64));
    }

    public ModelPart m_171103_(ModelLayerLocation layer) {
        LayerDefinition definition = roots.get(layer);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        return definition.m_171564_();
    }
}
