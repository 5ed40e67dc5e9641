package com.example.goetyastrology.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * The comet: a rocky core with two smaller lumps stuck to it, centred on the origin so it tumbles
 * in place.
 */
public class CometModel extends Model {
    /**
     * The comet's own layer, kept apart from the bolt's, with a 32 by 32 texture.
     */
    public static final ModelLayerLocation MODEL_LAYER = new ModelLayerLocation(
            new ResourceLocation("goetyastrology", "comet"), "main");

    private final ModelPart root;

    public CometModel(ModelPart root) {
        // The factory is applied to the texture the caller supplies, so all three parts share one
        // render type.
        super(RenderType::m_234338_);
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The core reaches 4 units from the origin on every axis; both lump pivots sit 3 units
        // out, inside it.
        root.m_171599_("core", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                PartPose.f_171404_);
        // The lumps sit half inside the core on opposite sides, each turned a little, so the
        // outline is uneven from every side.
        root.m_171599_("lump_upper", CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
                PartPose.m_171423_(3.0F, -3.0F, 1.5F, 0.4F, 0.3F, 0.0F));
        root.m_171599_("lump_lower", CubeListBuilder.m_171558_().m_171514_(16, 16)
                        .m_171481_(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F),
                PartPose.m_171423_(-3.0F, 3.0F, -2.0F, 0.0F, 0.5F, 0.35F));
        // The 8-unit core uses a 32 by 16 strip, so both lumps start at row 16: the 4-unit lump
        // takes 16 by 8 at column 0 and the 3-unit lump 12 by 6 at column 16.
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        // Every argument goes to the root, so core and lumps share one light, overlay and tint.
        root.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha);
    }

    /**
     * The shell: the same mesh again. The caller scales the pose first, so the shell sits around
     * the core.
     */
    public void renderShell(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                            float red, float green, float blue, float alpha) {
        // Only the caller's pose and colour set the shell apart from the body, so the mesh must
        // stay centred on the origin for the scaling to wrap it evenly.
        root.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha);
    }
}
