// Stand-in for Minecraft's GuiGraphics (host): draws nothing; records every fill, blit and string with the pose
// it was drawn under.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Records each draw with a copy of the current pose instead of rendering it, unlike Minecraft,
 * whose GuiGraphics draws to the screen.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    /** Everything drawn, in order. */
    public final List<Draw> draws = new ArrayList<>();
    public int flushes;

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
        draws.add(new Draw("fill", null, null, x1, y1, x2, y2, colour, snapshot()));
    }

    public void m_280398_(ResourceLocation texture, int x, int y, int z, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        // u, v and the texture size are ignored here; the real blit uses them to pick the texture
        // region.
        draws.add(new Draw("blit", texture, null, x, y, x + width, y + height, z, snapshot()));
    }

    public int m_280056_(Font font, String text, int x, int y, int colour, boolean shadow) {
        draws.add(new Draw("string", null, text, x, y, x + font.m_92895_(text), y + font.f_92712_, colour, snapshot()));
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, colour, shadow);
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int colour) {
        String s = text.getString();
        m_280056_(font, s, centreX - font.m_92895_(s) / 2, y, colour, true);
    }

    public void m_280262_() {
        flushes++;
        bufferSource.m_109911_();
    }

    private Matrix4f snapshot() {
        return new Matrix4f(pose.m_85850_().m_252922_());
    }

    /**
     * One draw: kind ("fill", "blit", "string"), texture (blit), text (string), rectangle, colour (for blit
     * the z level) and the pose matrix.
     */
    public record Draw(String kind, ResourceLocation texture, String text, int x1, int y1, int x2, int y2,
                       int colour, Matrix4f pose) {
    }
}
