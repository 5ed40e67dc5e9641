// Stand-in for Minecraft's BakedQuad (host): four packed vertices (x, y, z, colour, u, v, light, normal).
package net.minecraft.client.renderer.block.model;

import org.joml.Vector3f;

public class BakedQuad {
    /** Ints per vertex in the packed data. */
    public static final int STRIDE = 8;

    protected final int[] f_111292_;
    protected final int f_111293_;

    /**
     * The game's constructor also takes the face direction, sprite and shade flag; this stub keeps
     * only these two.
     */
    public BakedQuad(int[] vertices, int tintIndex) {
        this.f_111292_ = vertices;
        this.f_111293_ = tintIndex;
    }

    /** A quad from four corners (x, y, z each) with UVs 0..1, white and unlit. */
    public static BakedQuad of(float[] corners) {
        float[][] uvs = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        int[] data = new int[4 * STRIDE];
        for (int i = 0; i < 4; i++) {
            data[i * STRIDE] = Float.floatToRawIntBits(corners[i * 3]);
            data[i * STRIDE + 1] = Float.floatToRawIntBits(corners[i * 3 + 1]);
            data[i * STRIDE + 2] = Float.floatToRawIntBits(corners[i * 3 + 2]);
            data[i * STRIDE + 3] = -1;
            data[i * STRIDE + 4] = Float.floatToRawIntBits(uvs[i][0]);
            data[i * STRIDE + 5] = Float.floatToRawIntBits(uvs[i][1]);
        }
        return new BakedQuad(data, -1);
    }

    public int[] m_111303_() {
        return f_111292_;
    }

    /** The face normal, from the first three corners. */
    public Vector3f normal() {
        Vector3f a = corner(0);
        Vector3f b = corner(1);
        Vector3f c = corner(2);
        Vector3f n = new Vector3f(c).sub(b).cross(new Vector3f(a).sub(b));
        return n.lengthSquared() == 0 ? new Vector3f(0, 1, 0) : n.normalize();
    }

    private Vector3f corner(int i) {
        return new Vector3f(Float.intBitsToFloat(f_111292_[i * STRIDE]),
                Float.intBitsToFloat(f_111292_[i * STRIDE + 1]),
                Float.intBitsToFloat(f_111292_[i * STRIDE + 2]));
    }
}
