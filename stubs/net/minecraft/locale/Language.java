// Stand-in for Minecraft's Language (host): en_us lines read from assets/<ns>/lang/en_us.json on the
// classpath; the namespace files are tried by the segments of the key ("item.goety.x" -> goety).
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Language {
    private static final Language INSTANCE = new Language();

    private final Map<String, Map<String, String>> byNamespace = new ConcurrentHashMap<>();

    public static Language m_128107_() {
        return INSTANCE;
    }

    public String m_6834_(String key) {
        String line = find(key);
        return line != null ? line : key;
    }

    private String find(String key) {
        for (String segment : key.split("\\.")) {
            if (segment.isEmpty() || !segment.matches("[a-z0-9_.-]+")) {
                continue;
            }
            String line = byNamespace.computeIfAbsent(segment, Language::load).get(key);
            if (line != null) {
                return line;
            }
        }
        return null;
    }

    private static Map<String, String> load(String namespace) {
        Map<String, String> out = new ConcurrentHashMap<>();
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(
                        new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    out.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out;
    }
}
