// Stand-in for Minecraft's Sheets (host): the block-atlas render types the mod draws item models with.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class Sheets {
    private static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    public static RenderType m_110790_() {
        return RenderType.m_110458_(BLOCK_ATLAS);
    }

    public static RenderType m_110792_() {
        return RenderType.m_110473_(BLOCK_ATLAS);
    }
}
