// Stand-in for Minecraft's IllagerModel (host): head with nose, robed body, crossed arms and legs.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.monster.AbstractIllager;

public class IllagerModel<T extends AbstractIllager> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public IllagerModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    public static LayerDefinition m_170689_() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F), PartPose.f_171404_);
        head.m_171599_("nose", CubeListBuilder.m_171558_().m_171514_(24, 0)
                .m_171481_(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F), PartPose.m_171419_(0.0F, -2.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20)
                .m_171481_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F)
                .m_171514_(0, 38).m_171481_(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F), PartPose.f_171404_);
        // One bar stands for the crossed arms; Minecraft's layer builds them from several boxes
        // and also has hat, right_arm and left_arm parts, which this root lacks.
        root.m_171599_("arms", CubeListBuilder.m_171558_().m_171514_(44, 22)
                .m_171481_(-8.0F, -2.0F, -2.0F, 16.0F, 4.0F, 4.0F),
                PartPose.m_171423_(0.0F, 3.0F, -1.0F, -0.75F, 0.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 22)
                .m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 22)
                .m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /** Head follows the look angles; the legs swing with the walk. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Only the head and legs move; Minecraft's version also poses the arms by the illager's
        // arm pose and handles riding.
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
        rightLeg.f_104203_ = swing;
        leftLeg.f_104203_ = -swing;
    }
}
