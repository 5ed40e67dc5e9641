// Stand-in for Minecraft's BlockEntityRenderDispatcher (host): holds the block entity renderers built from
// the registry and hands a block entity to its renderer.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    public Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> m_112265_(E blockEntity) {
        return (BlockEntityRenderer<E>) renderers.get(blockEntity.m_58903_());
    }

    public <E extends BlockEntity> void m_112267_(E blockEntity, float partialTick, PoseStack poseStack,
                                                  MultiBufferSource buffer) {
        BlockEntityRenderer<E> renderer = m_112265_(blockEntity);
        if (renderer != null) {
            renderer.m_6922_(blockEntity, partialTick, poseStack, buffer, 15728880, OverlayTexture.f_118083_);
        }
    }
}
