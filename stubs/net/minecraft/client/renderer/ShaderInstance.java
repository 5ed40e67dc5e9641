// Stand-in for Minecraft's ShaderInstance (host): no GL here, so a shader program can never be compiled:
// the constructor fails with IOException as the game does when a shader cannot be loaded.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final String name;
    private final VertexFormat format;
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation id, VertexFormat format) throws IOException {
        String path = "shaders/core/" + id.m_135815_() + ".json";
        ResourceLocation file = new ResourceLocation(id.m_135827_(), path);
        if (provider.m_213713_(file).isEmpty()) {
            throw new FileNotFoundException("Shader definition missing: " + file);
        }
        throw new IOException("Cannot compile shader " + id + ": no OpenGL in the stand-in game");
    }

    /** The built-in shaders the stand-in game knows by name (no program behind them). */
    ShaderInstance(String name, VertexFormat format) {
        this.name = name;
        this.format = format;
    }

    public Uniform m_173356_(String name) {
        return uniforms.computeIfAbsent(name, Uniform::new);
    }

    @Override
    public String toString() {
        return "ShaderInstance[" + name + "]";
    }
}
