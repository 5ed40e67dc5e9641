// Stand-in for Minecraft's Camera (host): position and rotation of the view, with its axis vectors.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);

    /**
     * These setters are public here; in Minecraft they are protected, and setup() derives position
     * and angles from the viewing entity.
     */
    public void m_90584_(Vec3 position) {
        this.position = position;
    }

    public void m_90572_(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        rotation.rotationYXZ(-yRot * ((float) Math.PI / 180.0F), xRot * ((float) Math.PI / 180.0F), 0.0F);
        forwards.set(0.0F, 0.0F, 1.0F).rotate(rotation);
        up.set(0.0F, 1.0F, 0.0F).rotate(rotation);
        left.set(1.0F, 0.0F, 0.0F).rotate(rotation);
    }

    public Vec3 m_90583_() {
        return position;
    }

    public Quaternionf m_253121_() {
        return rotation;
    }

    public Vector3f m_253058_() {
        return forwards;
    }

    public Vector3f m_253028_() {
        return up;
    }

    public Vector3f m_252775_() {
        return left;
    }
}
