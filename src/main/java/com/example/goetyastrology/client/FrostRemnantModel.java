package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.FrostRemnant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * Frost Remnant: stock humanoid model with a mirrored pair of branching
 * antlers rising from the head.
 */
public class FrostRemnantModel extends HumanoidModel<FrostRemnant> {
    public static final ModelLayerLocation MODEL_LAYER = new ModelLayerLocation(
            new ResourceLocation("goetyastrology", "frost_remnant"), "main");

    public FrostRemnantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh with no deformation, so the antlers are the only
        // extra parts.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition head = mesh.m_171576_().m_171597_("head");

        // The side factor is +1 for left and -1 for right; it flips the X offset and every Z roll,
        // so the antlers mirror across the head.
        antler(head, "left", 1.0F);
        antler(head, "right", -1.0F);
        // The texture is 64 by 64; every antler cube samples the patch at (0, 0).
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * A single antler: a main beam with three tines. UVs are left at (0, 0), so
     * the whole antler uses the same texel patch.
     */
    private static void antler(PartDefinition head, String name, float side) {
        // Main beam, tilted outward and back; the side sign keeps the two
        // sides mirrored rather than parallel.
        PartDefinition beam = head.m_171599_("antler_" + name,
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.5F, -10.0F, -0.5F, 1.0F, 10.0F, 1.0F),
                PartPose.m_171423_(2.5F * side, -7.0F, 0.0F, -0.35F, 0.0F, 0.45F * side));

        // Low tine: splits off partway up, angling further out.
        beam.m_171599_("tine_" + name + "_low",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.5F, -5.0F, -0.5F, 1.0F, 5.0F, 1.0F),
                PartPose.m_171423_(0.0F, -4.0F, 0.0F, -0.5F, 0.0F, 0.8F * side));

        // Upper tines.
        beam.m_171599_("tine_" + name + "_mid",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.5F, -4.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                PartPose.m_171423_(0.0F, -7.0F, 0.0F, 0.4F, 0.0F, 1.0F * side));

        // Tines are children of the beam, so their offsets are in the beam's tilted frame: -9.5
        // sits near the tip of the 10-unit beam, and each tine adds its roll to the beam's 0.45.
        beam.m_171599_("tine_" + name + "_top",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.5F, -6.0F, -0.5F, 1.0F, 6.0F, 1.0F),
                PartPose.m_171423_(0.0F, -9.5F, 0.0F, -0.25F, 0.0F, 0.55F * side));
    }
}
