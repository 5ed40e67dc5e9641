// Stand-in for Mojang's BufferBuilder (host): draws nothing; records every finished vertex for tests.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    /** Every vertex ended into this builder (cleared by begin). */
    public final List<Vertex> vertices = new ArrayList<>();
    private Vertex pending = new Vertex();
    private boolean building;
    private VertexFormat.Mode mode = VertexFormat.Mode.QUADS;
    private VertexFormat format;

    public BufferBuilder(int capacity) {
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) {
            throw new IllegalStateException("Already building!");
        }
        this.building = true;
        this.mode = mode;
        this.format = format;
        this.vertices.clear();
        this.pending = new Vertex();
    }

    public RenderedBuffer m_231175_() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        building = false;
        RenderedBuffer done = new RenderedBuffer(mode, format, List.copyOf(vertices));
        vertices.clear();
        return done;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        pending.x = (float) x;
        pending.y = (float) y;
        pending.z = (float) z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        pending.red = red / 255.0F;
        pending.green = green / 255.0F;
        pending.blue = blue / 255.0F;
        pending.alpha = alpha / 255.0F;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        // Keeps the floats as given; Mojang's builder turns them into 0 to 255 bytes, so colours
        // here are not rounded to steps of 1/255.
        pending.red = red;
        pending.green = green;
        pending.blue = blue;
        pending.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        pending.u = u;
        pending.v = v;
        pending.hasUv = true;
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        pending.overlay = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        pending.light = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        pending.nx = x;
        pending.ny = y;
        pending.nz = z;
        return this;
    }

    @Override
    public void m_5752_() {
        // Takes any vertex as it stands, with unset fields left at the defaults (white, zero);
        // Mojang's throws when not every element of the format was filled.
        vertices.add(pending);
        pending = new Vertex();
    }

    /** One recorded vertex: position after the pose, colour, UV, overlay, light and normal. */
    public static final class Vertex {
        public float x, y, z;
        public float red = 1.0F, green = 1.0F, blue = 1.0F, alpha = 1.0F;
        public float u, v;
        public boolean hasUv;
        public int overlay, light;
        public float nx, ny, nz;

        @Override
        public String toString() {
            return String.format("(%.3f, %.3f, %.3f) rgba(%.2f, %.2f, %.2f, %.2f) uv(%.2f, %.2f)",
                    x, y, z, red, green, blue, alpha, u, v);
        }
    }

    /** What end() hands to the uploader: the mode, the format and the vertices. */
    public static final class RenderedBuffer {
        public final VertexFormat.Mode mode;
        public final VertexFormat format;
        public final List<Vertex> vertices;

        RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
            this.mode = mode;
            this.format = format;
            this.vertices = vertices;
        }
    }
}
