package com.example.goetyastrology.client;

import com.Polarice3.Goety.common.entities.neutral.AbstractWraith;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * A hovering, legless wraith: head, body with a trailing robe, and two arms. The arms hang and
 * sway while idle and are thrust forward at the target while the wraith is firing.
 */
public class CelestialConfuserModel<T extends AbstractWraith> extends HierarchicalModel<T> {
    public static final ModelLayerLocation MODEL_LAYER = new ModelLayerLocation(
            new ResourceLocation("goetyastrology", "celestial_confuser"), "main");

    private static final float DEG_TO_RAD = (float) Math.PI / 180.0F;
    /** Idle arm angle: hanging slightly forward. */
    private static final float IDLE_ARM_PITCH = -0.35F;

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart robe;
    private final ModelPart rightArm;
    private final ModelPart leftArm;

    /**
     * These names must match those built in createBodyLayer; the robe is looked up under the body,
     * not the root, so it moves with the body.
     */
    public CelestialConfuserModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.robe = body.m_171324_("robe");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16)
                        .m_171481_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F),
                PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        // The robe hangs from the bottom of the body in place of legs and trails back a little.
        body.m_171599_("robe", CubeListBuilder.m_171558_().m_171514_(0, 32)
                        .m_171481_(-4.0F, 0.0F, -2.0F, 8.0F, 10.0F, 4.0F),
                PartPose.m_171423_(0.0F, 12.0F, 0.0F, 0.2F, 0.0F, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16)
                        .m_171481_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.m_171419_(-5.0F, 4.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16)
                        .m_171481_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.m_171419_(5.0F, 4.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Head angles arrive in degrees and part angles are radians, so 90 degrees becomes about
        // 1.571.
        head.f_104204_ = netHeadYaw * DEG_TO_RAD;
        head.f_104203_ = headPitch * DEG_TO_RAD;

        // The whole figure bobs gently, about one cycle every 63 ticks.
        float bob = Mth.m_14031_(ageInTicks * 0.1F);
        // These bases repeat the layer pivots, 2 for head and body and 4 for the arms, and this
        // pose overwrites them every frame, so keep the two in step; the bob adds at most one unit
        // either way.
        head.f_104201_ = 2.0F + bob;
        body.f_104201_ = 2.0F + bob;
        rightArm.f_104201_ = 4.0F + bob;
        leftArm.f_104201_ = 4.0F + bob;

        // The robe streams further back the faster the wraith moves.
        robe.f_104203_ = 0.2F + Math.min(limbSwingAmount, 1.0F) * 0.6F;

        // Every arm angle is set in both branches, so nothing from one state lingers when firing
        // starts or stops.
        if (entity.isFiring()) {
            // Both arms thrust forward along the line of sight, spread slightly apart.
            float aim = -(float) Math.PI / 2.0F + head.f_104203_;
            // A quarter turn back from the head's pitch swings the hanging arms up to where the
            // head looks: a level head gives about -1.571 rad, straight ahead.
            rightArm.f_104203_ = aim;
            leftArm.f_104203_ = aim;
            // The yaw spread is 0.15 rad either side of the head's yaw, about 8.6 degrees.
            rightArm.f_104204_ = -0.15F + head.f_104204_;
            leftArm.f_104204_ = 0.15F + head.f_104204_;
            rightArm.f_104205_ = 0.0F;
            leftArm.f_104205_ = 0.0F;
        } else {
            // Idle: the arms hang forward and sway out of step with each other.
            float sway = Mth.m_14031_(ageInTicks * 0.08F) * 0.1F;
            // The sway is at most 0.1 rad and repeats about every 79 ticks; adding it to one arm
            // and taking it from the other keeps the arms opposite.
            rightArm.f_104203_ = IDLE_ARM_PITCH + sway;
            leftArm.f_104203_ = IDLE_ARM_PITCH - sway;
            rightArm.f_104204_ = 0.0F;
            leftArm.f_104204_ = 0.0F;
            // Each arm has a small opposite roll while idle; the firing branch sets it back to
            // zero.
            rightArm.f_104205_ = 0.1F;
            leftArm.f_104205_ = -0.1F;
        }
    }
}
