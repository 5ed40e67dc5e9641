// Stand-in for Minecraft's Style (host): immutable colour, bold and italic of chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, false, false);

    private final TextColor color;
    private final boolean bold;
    private final boolean italic;

    private Style(TextColor color, boolean bold, boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public Style m_131148_(TextColor c) {
        return new Style(c, bold, italic);
    }

    public Style m_131140_(ChatFormatting format) {
        Integer rgb = format.m_126665_();
        return m_131148_(rgb == null ? null : TextColor.m_131266_(rgb));
    }

    /** Applies a colour, bold, italic or RESET; other styles are ignored here. */
    public Style m_131157_(ChatFormatting f) {
        return switch (f) {
            case BOLD -> new Style(color, true, italic);
            case ITALIC -> new Style(color, bold, true);
            case RESET -> f_131099_;
            default -> f.m_126665_() != null ? m_131140_(f) : this;
        };
    }
}
