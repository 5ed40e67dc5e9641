package com.example.goetyastrology.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * Draws the worn Starcalling Hood: a hood over the head with a point falling down the back. It
 * copies the pose of the wearer's head, so it turns and nods with it.
 */
public class StarcallingHoodRenderer implements ICurioRenderer {
    /**
     * createLayer must be registered under this location before the first renderer is made, since
     * the constructor bakes it at once.
     */
    public static final ModelLayerLocation MODEL_LAYER = new ModelLayerLocation(
            new ResourceLocation("goetyastrology", "starcalling_hood"), "main");

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "goetyastrology", "textures/entity/starcalling_hood.png");

    private final ModelPart head;

    public StarcallingHoodRenderer() {
        // Baked on first use, after the layer definitions are registered.
        this.head = Minecraft.m_91087_().m_167973_().m_171103_(MODEL_LAYER).m_171324_("head");
    }

    /**
     * Only the head part is looked up; the point is reached through it, so it always turns with
     * the head.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Grown past the hat layer (0.5), so the hood sits over any skin.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.75F)),
                PartPose.f_171404_);
        // The point hangs from the back of the crown, tipped back along the neck.
        head.m_171599_("point", CubeListBuilder.m_171558_().m_171514_(32, 0)
                        .m_171481_(-2.0F, 0.0F, 0.0F, 4.0F, 6.0F, 2.0F),
                PartPose.m_171423_(0.0F, -7.0F, 4.5F, 0.6F, 0.0F, 0.0F));
        // The 8-unit head cube fills 32 by 16 at the top left, so the point's 4 by 6 by 2 cube
        // starts at column 32 and needs only 12 by 8.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(ItemStack stack, SlotContext slotContext,
            PoseStack matrixStack, RenderLayerParent<T, M> renderLayerParent, MultiBufferSource renderTypeBuffer,
            int light, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Only a humanoid wearer has a head to follow.
        if (!(renderLayerParent.m_7200_() instanceof HumanoidModel<?> wearer)) return;
        // The wearer's head pose is copied every frame, so yaw and pitch carry over, and the point
        // follows as a child.
        head.m_104315_(wearer.f_102808_);

        // Head and point are drawn from one buffer with the hood's own texture.
        VertexConsumer consumer = renderTypeBuffer.m_6299_(RenderType.m_110458_(TEXTURE));
        head.m_104301_(matrixStack, consumer, light, OverlayTexture.f_118083_);
    }
}
