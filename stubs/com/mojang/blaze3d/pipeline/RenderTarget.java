// Stand-in for Mojang's RenderTarget (host): a framebuffer's size and ids; no GL memory behind it.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    private static int nextId = 1;

    public int f_83915_;
    public int f_83916_;
    public int f_83920_ = -1;
    protected int colorTextureId = -1;
    public int filterMode;

    protected RenderTarget() {
    }

    public void m_83941_(int width, int height, boolean onOsx) {
        m_83930_();
        f_83915_ = width;
        f_83916_ = height;
        f_83920_ = nextId++;
        colorTextureId = nextId++;
    }

    public void m_83930_() {
        f_83920_ = -1;
        colorTextureId = -1;
    }

    public void m_83936_(int filterMode) {
        this.filterMode = filterMode;
    }

    public int m_83975_() {
        return colorTextureId;
    }
}
