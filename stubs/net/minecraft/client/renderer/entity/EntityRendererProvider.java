// Stand-in for Minecraft's EntityRendererProvider (host): builds an entity renderer from the shared context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    /**
     * Only bakeLayer is offered here, whereas the game's context also hands out its item renderer,
     * font, model set and dispatchers.
     */
    class Context {
        private final EntityModelSet modelSet;
        private final ItemRenderer itemRenderer;
        private final Font font;

        public Context(EntityModelSet modelSet, ItemRenderer itemRenderer, Font font) {
            this.modelSet = modelSet;
            this.itemRenderer = itemRenderer;
            this.font = font;
        }

        public ModelPart m_174023_(ModelLayerLocation layer) {
            return modelSet.m_171103_(layer);
        }
    }
}
