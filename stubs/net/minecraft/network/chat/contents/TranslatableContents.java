// Stand-in for Minecraft's TranslatableContents (host): a translation key with arguments, resolved
// against the en_us language files on the classpath (the key itself when none has it).
package net.minecraft.network.chat.contents;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String m_237508_() {
        return key;
    }

    @Override
    public String text() {
        String pattern = Language.m_128107_().m_6834_(key);
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(pattern);
        int next = 0;
        int last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            if ("%".equals(m.group(2))) {
                out.append('%');
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An index with no argument keeps its placeholder while the rest is filled;
                // Minecraft shows the whole pattern unfilled.
                out.append(index >= 0 && index < args.length ? argText(args[index]) : m.group());
            }
            last = m.end();
        }
        out.append(pattern.substring(last));
        return out.toString();
    }

    private static String argText(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }
}
