// Stand-in for Minecraft's ItemBlockRenderTypes (host): the block render-layer table, kept for tests.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    /** Render layer chosen for each block; blocks not listed draw solid. */
    public static final Map<Block, RenderType> TYPES = new HashMap<>();

    public static void setRenderLayer(Block block, RenderType type) {
        TYPES.put(block, type);
    }
}
