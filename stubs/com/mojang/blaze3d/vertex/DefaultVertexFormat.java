// Stand-in for Mojang's DefaultVertexFormat (host): the vertex formats the mod names.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class DefaultVertexFormat {
    public static final VertexFormat f_85812_ = new VertexFormat("NEW_ENTITY",
            List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal"));
    public static final VertexFormat f_85815_ = new VertexFormat("POSITION_COLOR", List.of("Position", "Color"));
    public static final VertexFormat f_85818_ = new VertexFormat("POSITION_COLOR_TEX",
            List.of("Position", "Color", "UV0"));
}
