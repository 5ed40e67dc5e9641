// Stand-in for Minecraft's ModelPart (host): real pose fields and children; rendering emits each cube's
// quads into the consumer and records the pose and colour it was drawn with.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix4f;

public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    public final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    /** The pose matrix of every draw of this part, in order (tests may clear it). */
    public final List<Matrix4f> renderedPoses = new ArrayList<>();
    /** The colour of the last draw of this part. */
    public float[] lastColour;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = new LinkedHashMap<>(children);
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return part;
    }

    public Map<String, ModelPart> children() {
        return children;
    }

    public void m_171322_(PartPose pose) {
        f_104200_ = pose.f_171405_;
        f_104201_ = pose.f_171406_;
        f_104202_ = pose.f_171407_;
        f_104203_ = pose.f_171408_;
        f_104204_ = pose.f_171409_;
        f_104205_ = pose.f_171410_;
    }

    public void m_104315_(ModelPart other) {
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
    }

    /**
     * There are no scale fields here; Minecraft's ModelPart also scales the pose in this step when
     * its scale differs from 1.
     */
    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new org.joml.Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) {
        m_104306_(poseStack, consumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                          float red, float green, float blue, float alpha) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) {
            return;
        }
        poseStack.m_85836_();
        m_104299_(poseStack);
        PoseStack.Pose pose = poseStack.m_85850_();
        renderedPoses.add(new Matrix4f(pose.m_252922_()));
        lastColour = new float[] {red, green, blue, alpha};
        for (Cube cube : cubes) {
            cube.emit(pose, consumer, light, overlay, red, green, blue, alpha);
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    /** A box in model units (1/16 block), emitted as six quads. */
    public static final class Cube {
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        public final float u, v;

        /**
         * There is no mirror flag; Minecraft's Cube swaps the X bounds of mirrored boxes.
         */
        public Cube(float u, float v, float minX, float minY, float minZ, float sizeX, float sizeY, float sizeZ,
                    float growX, float growY, float growZ) {
            this.u = u;
            this.v = v;
            this.minX = minX - growX;
            this.minY = minY - growY;
            this.minZ = minZ - growZ;
            this.maxX = minX + sizeX + growX;
            this.maxY = minY + sizeY + growY;
            this.maxZ = minZ + sizeZ + growZ;
        }

        void emit(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay,
                  float red, float green, float blue, float alpha) {
            float x0 = minX / 16.0F, y0 = minY / 16.0F, z0 = minZ / 16.0F;
            float x1 = maxX / 16.0F, y1 = maxY / 16.0F, z1 = maxZ / 16.0F;
            face(pose, consumer, light, overlay, red, green, blue, alpha, 0, -1, 0,
                    x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);
            face(pose, consumer, light, overlay, red, green, blue, alpha, 0, 1, 0,
                    x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0);
            face(pose, consumer, light, overlay, red, green, blue, alpha, 0, 0, -1,
                    x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0);
            face(pose, consumer, light, overlay, red, green, blue, alpha, 0, 0, 1,
                    x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
            face(pose, consumer, light, overlay, red, green, blue, alpha, -1, 0, 0,
                    x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
            face(pose, consumer, light, overlay, red, green, blue, alpha, 1, 0, 0,
                    x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1);
        }

        private void face(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay,
                          float red, float green, float blue, float alpha, float nx, float ny, float nz,
                          float... corners) {
            // Every face gets the whole texture, corners 0 to 1, and u and v go unused;
            // Minecraft's Cube maps each face to its own region worked out from the texture offset
            // and box size.
            float[][] uvs = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
            for (int i = 0; i < 4; i++) {
                consumer.m_252986_(pose.m_252922_(), corners[i * 3], corners[i * 3 + 1], corners[i * 3 + 2])
                        .m_85950_(red, green, blue, alpha)
                        .m_7421_(uvs[i][0], uvs[i][1])
                        .m_86008_(overlay)
                        .m_85969_(light)
                        .m_252939_(pose.m_252943_(), nx, ny, nz);
                consumer.m_5752_();
            }
        }
    }
}
