// Stand-in for Minecraft's TextColor (host): an RGB text colour.
package net.minecraft.network.chat;

public final class TextColor {
    private final int value;

    private TextColor(int value) {
        this.value = value & 0xFFFFFF;
    }

    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb);
    }
}
