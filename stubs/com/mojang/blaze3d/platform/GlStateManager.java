// Stand-in for Mojang's GlStateManager (host): no GL; blend factors and the framebuffer calls, recorded.
package com.mojang.blaze3d.platform;

import com.mojang.blaze3d.systems.RenderSystem;

public class GlStateManager {
    public static void _glBindFramebuffer(int target, int framebuffer) {
        RenderSystem.CALLS.add("_glBindFramebuffer(" + target + ", " + framebuffer + ")");
    }

    public static void _glBlitFrameBuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0,
                                          int dstX1, int dstY1, int mask, int filter) {
        // Logs only the far corners; origins, mask and filter are ignored.
        RenderSystem.CALLS.add("_glBlitFrameBuffer(" + srcX1 + "x" + srcY1 + " -> " + dstX1 + "x" + dstY1 + ")");
    }

    public enum SourceFactor {
        ONE,
        SRC_ALPHA,
        ZERO
    }

    public enum DestFactor {
        ONE,
        ONE_MINUS_SRC_ALPHA,
        ZERO
    }
}
