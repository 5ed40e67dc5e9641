// Stand-in for Minecraft's CubeListBuilder (host): collects a part's boxes.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int u;
    private int v;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new ModelPart.Cube(u, v, x, y, z, width, height, depth, 0.0F, 0.0F, 0.0F));
        return this;
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth,
                                     CubeDeformation grow) {
        cubes.add(new ModelPart.Cube(u, v, x, y, z, width, height, depth, grow.growX, grow.growY, grow.growZ));
        return this;
    }

    List<ModelPart.Cube> cubes() {
        return cubes;
    }
}
