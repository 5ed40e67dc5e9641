// Stand-in for Mojang's BufferUploader (host): draws nothing; records each uploaded buffer and the shader bound.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.ShaderInstance;

public class BufferUploader {
    /** Every draw made so far, in order (tests may clear it). */
    public static final List<Draw> DRAWS = new ArrayList<>();

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        DRAWS.add(new Draw(buffer, RenderSystem.getShader()));
    }

    public record Draw(BufferBuilder.RenderedBuffer buffer, ShaderInstance shader) {
    }
}
