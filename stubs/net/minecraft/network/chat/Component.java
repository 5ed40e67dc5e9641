// Stand-in for Minecraft's Component (host): chat text (literal or translatable) with style and siblings.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents m_214077_();

    Style m_7383_();

    /** The plain text with siblings, translations resolved from the en_us files. */
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(new LiteralContents(text));
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(new TranslatableContents(key));
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
