// Stand-in for Mojang's VertexConsumer (host): the vertex sink; the stand-in's BufferBuilder records what it gets.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_7122_(int u, int v);

    VertexConsumer m_7120_(int u, int v);

    VertexConsumer m_5601_(float x, float y, float z);

    void m_5752_();

    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    default VertexConsumer m_85969_(int packedLight) {
        return m_7120_(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF);
    }

    default VertexConsumer m_86008_(int packedOverlay) {
        return m_7122_(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF);
    }

    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f v = pose.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(v.x(), v.y(), v.z());
    }

    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        Vector3f n = normal.transform(new Vector3f(x, y, z));
        return m_5601_(n.x(), n.y(), n.z());
    }

    /** Forge's bulk quad put: each of the quad's four vertices is transformed by the pose and tinted. */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float[] brightness, float red, float green,
                             float blue, float alpha, int[] lightmap, int packedOverlay, boolean readExistingColor) {
        int[] data = quad.m_111303_();
        Vector3f normal = quad.normal();
        for (int i = 0; i < 4; i++) {
            int base = i * BakedQuad.STRIDE;
            float x = Float.intBitsToFloat(data[base]);
            float y = Float.intBitsToFloat(data[base + 1]);
            float z = Float.intBitsToFloat(data[base + 2]);
            float r = red * brightness[i];
            float g = green * brightness[i];
            float b = blue * brightness[i];
            if (readExistingColor) {
                int c = data[base + 3];
                r *= (c & 0xFF) / 255.0F;
                g *= (c >> 8 & 0xFF) / 255.0F;
                b *= (c >> 16 & 0xFF) / 255.0F;
            }
            float u = Float.intBitsToFloat(data[base + 4]);
            float v = Float.intBitsToFloat(data[base + 5]);
            // Light is lightmap[i] unchanged and one normal serves all four vertices; Forge's
            // version merges in the light and normals baked into each vertex's data.
            m_252986_(pose.m_252922_(), x, y, z).m_85950_(r, g, b, alpha).m_7421_(u, v)
                    .m_86008_(packedOverlay).m_85969_(lightmap[i])
                    .m_252939_(pose.m_252943_(), normal.x(), normal.y(), normal.z());
            m_5752_();
        }
    }
}
