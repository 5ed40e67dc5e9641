// Stand-in for Minecraft's BlockEntityRendererProvider (host): builds a block entity renderer from the context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> m_173570_(Context context);

    /**
     * Unlike the game's context, this one has no getters and no bakeLayer, so none of the values
     * it stores can be read back.
     */
    class Context {
        private final BlockEntityRenderDispatcher dispatcher;
        private final ItemRenderer itemRenderer;
        private final EntityModelSet modelSet;
        private final Font font;

        public Context(BlockEntityRenderDispatcher dispatcher, ItemRenderer itemRenderer, EntityModelSet modelSet,
                       Font font) {
            this.dispatcher = dispatcher;
            this.itemRenderer = itemRenderer;
            this.modelSet = modelSet;
            this.font = font;
        }

    }
}
