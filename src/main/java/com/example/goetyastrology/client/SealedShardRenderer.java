/*
 * Draws the Sealed Shard item by fetching a separately registered baked model and giving it to the
 * item renderer. The light value is fixed to GLOW_LIGHT, so the caller's light is ignored. The
 * display context is also unused. The overlay and pose stack are passed through unchanged, so any
 * transform the caller has already pushed still applies.
 */
package com.example.goetyastrology.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Renders the Sealed Shard from its {@link #GEO_MODEL} at full brightness.
 */
public class SealedShardRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * This location is looked up anew on each render call rather than cached, so each frame uses
     * the model the model manager holds at that moment.
     */
    public static final ModelResourceLocation GEO_MODEL =
            new ModelResourceLocation("goetyastrology", "sealed_shard_geo", "inventory");

    private static final int GLOW_LIGHT = 0xF000F0;

    public SealedShardRenderer() {
        super(Minecraft.m_91087_().m_167982_(),
                Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(net.minecraft.world.item.ItemStack stack, ItemDisplayContext context,
                             PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        Minecraft mc = Minecraft.m_91087_();
        ItemRenderer itemRenderer = mc.m_91291_();
        BakedModel model = mc.m_91304_().m_119422_(GEO_MODEL);

        VertexConsumer glowBuffer = buffer.m_6299_(Sheets.m_110792_());
        // GLOW_LIGHT replaces the incoming light, which keeps the shard the same in dark and lit
        // surroundings.
        itemRenderer.m_115189_(model, stack, GLOW_LIGHT, overlay, poseStack, glowBuffer);
    }
}
