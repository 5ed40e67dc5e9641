// Stand-in for Mojang's VertexSorting (host): named sort orders, only recorded.
package com.mojang.blaze3d.vertex;

public interface VertexSorting {
    VertexSorting f_276633_ = new VertexSorting() {
        @Override
        public String toString() {
            return "ORTHOGRAPHIC_Z";
        }
    };
}
