// Stand-in for Mojang's VertexFormat (host): a named list of element names.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final String name;
    private final List<String> elements;

    public VertexFormat(String name, List<String> elements) {
        this.name = name;
        this.elements = List.copyOf(elements);
    }

    public List<String> elements() {
        return elements;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Names only; Mojang's modes also carry their GL primitive type and vertex counts.
     */
    public enum Mode {
        LINES,
        LINE_STRIP,
        DEBUG_LINES,
        DEBUG_LINE_STRIP,
        TRIANGLES,
        TRIANGLE_STRIP,
        TRIANGLE_FAN,
        QUADS
    }
}
