// Stand-in for Minecraft's MutableComponent (host): chat text with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents m_214077_() {
        return contents;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(contents.text());
        for (Component sibling : siblings) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    public MutableComponent m_130948_(Style s) {
        this.style = s;
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        this.style = style.m_131157_(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) {
            m_130940_(f);
        }
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String toString() {
        // Returns the plain text, where Minecraft's toString describes contents, style and
        // siblings.
        return getString();
    }
}
