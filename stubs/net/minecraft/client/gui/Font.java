// Stand-in for Minecraft's Font (host): fixed-width metrics (6 pixels a character, 9 a line); draws nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int f_92712_ = 9;

    /**
     * Every character is 6 pixels wide here; vanilla measures each glyph.
     */
    public int m_92895_(String text) {
        return text.length() * 6;
    }

}
