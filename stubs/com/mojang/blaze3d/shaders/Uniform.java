// Stand-in for Mojang's Uniform (host): keeps the last values set, for tests.
package com.mojang.blaze3d.shaders;

public class Uniform {
    public float[] values = new float[0];

    public Uniform(String name) {
    }

    public void m_5985_(float x) {
        values = new float[] {x};
    }

    public void m_7971_(float x, float y) {
        values = new float[] {x, y};
    }

    public void m_5805_(float x, float y, float z, float w) {
        values = new float[] {x, y, z, w};
    }
}
