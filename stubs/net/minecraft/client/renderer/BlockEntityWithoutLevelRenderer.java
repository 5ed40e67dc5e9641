// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer (host): the custom item renderer base; draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final EntityModelSet entityModelSet;

    public BlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet models) {
        this.blockEntityRenderDispatcher = dispatcher;
        this.entityModelSet = models;
    }

    /**
     * Minecraft's version renders block-entity items such as chests, shields and banners here.
     */
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
                          MultiBufferSource buffer, int light, int overlay) {
    }
}
