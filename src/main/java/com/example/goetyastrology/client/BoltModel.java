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
 * The bolt shared by the solar bolt, the corrupted star, the asteroid and the black hole's flat
 * fallback: a cube with a smaller cube turned corner-on inside it, centred on the origin.
 */
public class BoltModel extends Model {
    /**
     * Every user of the bolt shares this layer, so changing its mesh or its 64 by 64 texture size
     * changes all of them at once.
     */
    public static final ModelLayerLocation MODEL_LAYER = new ModelLayerLocation(
            new ResourceLocation("goetyastrology", "bolt"), "main");

    private final ModelPart root;

    public BoltModel(ModelPart root) {
        // The factory is applied to the texture the caller supplies, so every part gets the one
        // render type chosen here.
        super(RenderType::m_234338_);
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The core spans 10 units (5 either side of the origin); the black hole's flat fallback
        // scales it by 3.2 per block of radius, so it then spans the horizon's diameter.
        root.m_171599_("core", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-5.0F, -5.0F, -5.0F, 10.0F, 10.0F, 10.0F),
                PartPose.f_171404_);
        // The facet is turned 45 degrees on two axes, so its corners poke through the core's faces
        // and the spinning bolt glints.
        root.m_171599_("facet", CubeListBuilder.m_171558_().m_171514_(0, 20)
                        .m_171481_(-3.5F, -3.5F, -3.5F, 7.0F, 7.0F, 7.0F),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, (float) Math.PI / 4.0F, (float) Math.PI / 4.0F, 0.0F));
        // At 64 by 64 the 10-unit core cube takes a 40 by 20 area at the top left, so the facet's
        // 7-unit cube starts at row 20 and takes 28 by 14 below it.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        // Every argument goes to the root, so core and facet always share one light, overlay and
        // tint.
        root.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha);
    }

    /**
     * The shell: the same mesh again. The caller scales the pose first, so the shell sits around
     * the core.
     */
    public void renderShell(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                            float red, float green, float blue, float alpha) {
        // The shell differs from the body only by the pose and colour the caller passes, so the
        // mesh must stay centred on the origin for the scaling to wrap it evenly.
        root.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha);
    }
}
