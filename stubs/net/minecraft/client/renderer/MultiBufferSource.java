// Stand-in for Minecraft's MultiBufferSource (host): hands out one recording buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Keeps every buffer it handed out, so tests can read what was drawn into each render type. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        /** Every getBuffer request, in order. */
        public final List<RenderType> requested = new ArrayList<>();
        /** Render types flushed by endBatch, in order. */
        public final List<RenderType> flushed = new ArrayList<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            requested.add(type);
            return buffers.computeIfAbsent(type, t -> {
                BufferBuilder builder = new BufferBuilder(256);
                builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85812_);
                return builder;
            });
        }

        /** The vertices drawn into one render type so far (empty if none). */
        public List<BufferBuilder.Vertex> vertices(RenderType type) {
            BufferBuilder builder = buffers.get(type);
            return builder == null ? List.of() : builder.vertices;
        }

        /** Forgets everything handed out so far. */
        public void clear() {
            buffers.clear();
            requested.clear();
            flushed.clear();
        }

        public void m_109911_() {
            // Only records the types; Minecraft draws and empties each buffer here.
            flushed.addAll(buffers.keySet());
        }
    }
}
