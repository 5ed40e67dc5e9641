// Stand-in for Forge's ViewportEvent (host): camera angle and fog colour hooks of a rendered frame.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    private final Camera camera;
    private final double partialTick;

    /**
     * The renderer argument is dropped in this stub; Forge's event keeps it and returns it from
     * getRenderer.
     */
    public ViewportEvent(GameRenderer renderer, Camera camera, double partialTick) {
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public Camera getCamera() {
        return camera;
    }

    public double getPartialTick() {
        return partialTick;
    }

    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public ComputeCameraAngles(GameRenderer renderer, Camera camera, double partialTick,
                                   float yaw, float pitch, float roll) {
            super(renderer, camera, partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        /**
         * Unlike Forge's event, this stub has no setter for pitch, so listeners can only change
         * yaw and roll.
         */
        public float getPitch() {
            return pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red;
        private float green;
        private float blue;

        public ComputeFogColor(Camera camera, float partialTick, float red, float green, float blue) {
            // Passes a null renderer, where Forge passes the client's game renderer.
            super(null, camera, partialTick);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public float getGreen() {
            return green;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public float getBlue() {
            return blue;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }
}
