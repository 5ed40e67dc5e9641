// Stand-in for Mojang's TextureTarget (host): an off-screen RenderTarget of the given size.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    public TextureTarget(int width, int height, boolean useDepth, boolean onOsx) {
        m_83941_(width, height, onOsx);
    }
}
