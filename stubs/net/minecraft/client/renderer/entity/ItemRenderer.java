// Stand-in for Minecraft's ItemRenderer (host): puts a baked model's quads into the consumer and records every
// item draw (model or stack, light, overlay, pose) for tests.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;

public class ItemRenderer {
    /** Every draw, in order; tests may clear it. */
    public final List<Draw> draws = new ArrayList<>();
    private final ModelManager modelManager;

    public ItemRenderer(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public void m_115189_(BakedModel model, ItemStack stack, int light, int overlay, PoseStack poseStack,
                          VertexConsumer consumer) {
        draws.add(new Draw(model, stack, null, light, overlay, new Matrix4f(poseStack.m_85850_().m_252922_())));
        RandomSource random = RandomSource.m_216327_();
        float[] brightness = {1.0F, 1.0F, 1.0F, 1.0F};
        int[] lights = {light, light, light, light};
        random.m_188584_(42L);
        // Only the quads asked for with no side are drawn, whereas the game also draws each
        // direction's quads, reseeding with 42 before each.
        for (BakedQuad quad : model.m_213637_(null, null, random)) {
            consumer.putBulkData(poseStack.m_85850_(), quad, brightness, 1.0F, 1.0F, 1.0F, 1.0F, lights, overlay, true);
        }
    }

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffer, Level level, int seed) {
        if (stack.m_41619_()) {
            return;
        }
        // Items with their own item renderer (Forge's client extensions) are drawn by it.
        IClientItemExtensions extensions = IClientItemExtensions.of(stack);
        if (extensions != IClientItemExtensions.DEFAULT) {
            BlockEntityWithoutLevelRenderer custom = extensions.getCustomRenderer();
            if (custom != null && custom.getClass() != BlockEntityWithoutLevelRenderer.class) {
                draws.add(new Draw(null, stack, context, light, overlay, new Matrix4f(poseStack.m_85850_().m_252922_())));
                custom.m_108829_(stack, context, poseStack, buffer, light, overlay);
                return;
            }
        }
        // The model's display transform for the context is never applied, and every item goes to
        // the block-atlas cutout no-cull type with untinted quads, whereas the game transforms the
        // pose first and picks the render type from the stack.
        BakedModel model = modelManager.m_119422_(ModelManager.itemModel(stack));
        draws.add(new Draw(model, stack, context, light, overlay, new Matrix4f(poseStack.m_85850_().m_252922_())));
        VertexConsumer consumer = buffer.m_6299_(Sheets.m_110790_());
        RandomSource random = RandomSource.m_216327_();
        float[] brightness = {1.0F, 1.0F, 1.0F, 1.0F};
        int[] lights = {light, light, light, light};
        random.m_188584_(seed);
        for (BakedQuad quad : model.m_213637_(null, null, random)) {
            consumer.putBulkData(poseStack.m_85850_(), quad, brightness, 1.0F, 1.0F, 1.0F, 1.0F, lights, overlay, true);
        }
    }

    /** One item draw: the model (or null), the stack, the display context (null for raw model draws). */
    public record Draw(BakedModel model, ItemStack stack, ItemDisplayContext context, int light, int overlay,
                       Matrix4f pose) {
    }
}
