// Stand-in for Mojang's MainTarget (host): the game's main framebuffer, sized like the window.
package com.mojang.blaze3d.pipeline;

public class MainTarget extends RenderTarget {
    public MainTarget(int width, int height) {
        m_83941_(width, height, false);
    }
}
