/*
 * Builds and draws a three-piece garment for a curio slot. createLayer defines a body piece with a
 * child skirt and two sleeve pieces. The constructor fetches the baked parts for that layer from
 * the client's model set, and render poses them from the wearer's humanoid model before drawing
 * them with one texture. The layer must be registered under MODEL_LAYER before a renderer is
 * built, because the constructor looks it up there. The parts are held for the renderer's life, so
 * every render call overwrites their pose before drawing.
 */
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
 * Draws the worn Star Robe: a robe over the torso with a long skirt, and sleeves over both arms.
 * Each piece copies the pose of the wearer's matching part, so the robe follows the body.
 */
public class StarRobeRenderer implements ICurioRenderer {
    /**
     * Both createLayer's registration and the constructor's lookup must use this same key.
     */
    public static final ModelLayerLocation MODEL_LAYER = new ModelLayerLocation(
            new ResourceLocation("goetyastrology", "star_robe"), "main");

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "goetyastrology", "textures/entity/star_robe.png");

    private final ModelPart body;
    private final ModelPart rightArm;
    private final ModelPart leftArm;

    public StarRobeRenderer() {
        // Baked on first use, after the layer definitions are registered.
        ModelPart root = Minecraft.m_91087_().m_167973_().m_171103_(MODEL_LAYER);
        // These names must match those given in createLayer. The skirt is not fetched because it
        // is a child of body and is drawn with it.
        this.body = root.m_171324_("body");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Grown past the skin (0.5) and past each other, so the layers never z-fight.
        CubeDeformation robe = new CubeDeformation(0.5F);
        // The body box is 8 wide, 12 tall and 4 deep, hanging down from its pivot and grown 0.5 on
        // every side.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16)
                        .m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, robe),
                PartPose.f_171404_);
        // The skirt hangs below the waist down to the ankles.
        body.m_171599_("skirt", CubeListBuilder.m_171558_().m_171514_(0, 32)
                        .m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, robe.m_171469_(0.25F)),
                PartPose.m_171419_(0.0F, 12.0F, 0.0F));
        // Sleeve boxes start 3 units inboard of the right pivot and 1 unit of the left one. With
        // pivots at x = -5 and x = 5, they span x -8 to -4 and 4 to 8, one on each side of the
        // body.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16)
                        .m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, robe.m_171469_(0.05F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16)
                        .m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, robe.m_171469_(0.05F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // UV offsets are read against a 64 by 64 sheet. Both sleeves start at 40,16, so they draw
        // from the same patch of the texture.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Only the wearer's model is read; the stack, slot and animation arguments go unused.
     */
    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(ItemStack stack, SlotContext slotContext,
            PoseStack matrixStack, RenderLayerParent<T, M> renderLayerParent, MultiBufferSource renderTypeBuffer,
            int light, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Only a humanoid wearer has a body and arms to follow.
        if (!(renderLayerParent.m_7200_() instanceof HumanoidModel<?> wearer)) return;
        // The poses are copied before drawing. Otherwise the shared parts would still hold
        // whatever pose the previous call left on them.
        body.m_104315_(wearer.f_102810_);
        rightArm.m_104315_(wearer.f_102811_);
        leftArm.m_104315_(wearer.f_102812_);

        // A single buffer serves all three pieces, since they share TEXTURE and its render type.
        VertexConsumer consumer = renderTypeBuffer.m_6299_(RenderType.m_110458_(TEXTURE));
        body.m_104301_(matrixStack, consumer, light, OverlayTexture.f_118083_);
        rightArm.m_104301_(matrixStack, consumer, light, OverlayTexture.f_118083_);
        leftArm.m_104301_(matrixStack, consumer, light, OverlayTexture.f_118083_);
    }
}
