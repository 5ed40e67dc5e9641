/*
 * Draws the telescope's lens as a baked model above its block. Each frame it looks up the lens
 * model, works out a bob height from level time, then pushes a pose. The pose is centred on the
 * block and turned to match the block's FACING property. The model is rendered through the shared
 * item renderer, and the pose is popped again afterwards.
 */
package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.AstralTelescopeBlock;
import com.example.goetyastrology.astrology.AstralTelescopeBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Renders the telescope's lens model slowly bobbing above the block, turned to the block's
 * {@code facing}.
 */
@OnlyIn(Dist.CLIENT)
public class AstralTelescopeRenderer implements BlockEntityRenderer<AstralTelescopeBlockEntity> {

    /**
     * The inventory variant of the lens model. It is fetched by this name on every frame.
     */
    public static final ModelResourceLocation LENS_MODEL = new ModelResourceLocation(
            "goetyastrology", "astral_telescope_lens", "inventory");

    private static final float BOB_HEIGHT = 0.035F;
    private static final float BOB_SPEED = 0.08F;

    private final ItemRenderer itemRenderer;

    public AstralTelescopeRenderer(BlockEntityRendererProvider.Context ctx) {
        this.itemRenderer = Minecraft.m_91087_().m_91291_();
    }

    @Override
    public void m_6922_(AstralTelescopeBlockEntity be, float partialTick, PoseStack pose,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        BakedModel lensModel = Minecraft.m_91087_().m_91304_().m_119422_(LENS_MODEL);

        // Slow idle bob.
        float time = (be.m_58904_() != null ? be.m_58904_().m_46467_() : 0) + partialTick;
        // Bob offset is sin(time × 0.08) × 0.035 blocks. One full cycle takes about 2π / 0.08 ≈
        // 78.5 ticks, and the height stays within ±0.035. Time is just partialTick when there is
        // no level.
        float bob = (float) Math.sin(time * BOB_SPEED) * BOB_HEIGHT;

        pose.m_85836_();
        // The order is translate to centre, rotate, translate back. This makes the turn pivot on
        // the block's centre; rotating first would swing the lens around a corner and out of the
        // block.
        pose.m_85837_(0.5, bob, 0.5);                              // center on block, lift for bob
        pose.m_252781_(Axis.f_252436_.m_252977_(-facingDegrees(be))); // align with block facing
        pose.m_85837_(-0.5, 0.0, -0.5);                            // un-center; model origin back to corner

        VertexConsumer consumer = buffers.m_6299_(Sheets.m_110790_());
        itemRenderer.m_115189_(lensModel, ItemStack.f_41583_, packedLight, packedOverlay, pose, consumer);

        // This pop matches the push above. Without it, this block's transform would leak into
        // later rendering.
        pose.m_85849_();
    }

    /** Horizontal facing angle in degrees (NORTH = 0). */
    private static float facingDegrees(AstralTelescopeBlockEntity be) {
        // A block state without FACING falls back to NORTH, which gives a 0° turn.
        Direction facing = be.m_58900_().m_61138_(AstralTelescopeBlock.FACING)
                ? be.m_58900_().m_61143_(AstralTelescopeBlock.FACING) : Direction.NORTH;
        // For example, a west-facing block gives 270, and the pose is rotated by −270°.
        return switch (facing) {
            case EAST -> 90F;
            case SOUTH -> 180F;
            case WEST -> 270F;
            default -> 0F;
        };
    }

    @Override
    public int m_142163_() {
        return 96;
    }
}
