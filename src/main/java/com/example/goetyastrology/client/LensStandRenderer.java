/*
 * Draws the lens stand's in-progress item as a small item that spins and bobs above the block.
 * Nothing is drawn while the stand's stack is empty. The motion comes from level game time plus
 * the partial tick, so every stand in a level turns in step.
 */
package com.example.goetyastrology.client;

import com.example.goetyastrology.LensStandBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-only BlockEntityRenderer for the Lens Stand:
 * Renders the item currently being processed above the stand.
 */

@OnlyIn(Dist.CLIENT)
public class LensStandRenderer implements BlockEntityRenderer<LensStandBlockEntity> {

    /**
     * Taken from the client instance rather than from the provider context.
     */
    private final ItemRenderer itemRenderer;

    public LensStandRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = Minecraft.m_91087_().m_91291_();
    }

    @Override
    public void m_6922_(LensStandBlockEntity be, float partialTick, PoseStack pose,
                        MultiBufferSource buffers, int packedLight, int packedOverlay) {
        ItemStack stack = be.getProcessingItem();
        // An empty stack returns before the pose is pushed, so no push or pop happens.
        if (stack.m_41619_()) return;

        // Slow spin and a small bob, driven by game time plus partialTick.
        long gameTime = be.m_58904_() != null ? be.m_58904_().m_46467_() : 0L;
        // At 4 degrees per tick the item makes one turn every 90 ticks. Without a level, time
        // stays 0 and only the partial tick moves it.
        float angle = (gameTime + partialTick) * 4.0F;
        // The bob is 0.03 blocks each way, with one cycle about every 63 ticks (2π / 0.1).
        float bob = (float) Math.sin((gameTime + partialTick) * 0.1F) * 0.03F;

        pose.m_85836_();
        // Centred on the block horizontally, 0.68 blocks up, plus the bob.
        pose.m_85837_(0.5, 0.68 + bob, 0.5);
        // The scale comes before the rotation, so the item turns in place about the translated
        // point.
        pose.m_85841_(0.3F, 0.3F, 0.3F);
        pose.m_252781_(Axis.f_252436_.m_252977_(angle));

        itemRenderer.m_269128_(stack, ItemDisplayContext.FIXED, packedLight, packedOverlay,
                pose, buffers, be.m_58904_(), 0);

        // Matches the push above, so the level's later block entities are unaffected.
        pose.m_85849_();
    }
}
