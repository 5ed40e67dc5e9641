// Stand-in for Minecraft's Language (host): the en_us lines of every assets/<ns>/lang/en_us.json in the
// classpath's directories, merged into one table as the game merges its resource packs.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();

    private volatile Map<String, String> table;

    public static Language m_128107_() {
        return INSTANCE;
    }

    public String m_6834_(String key) {
        if (table == null) {
            table = load();
        }
        return table.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> out = new HashMap<>();
        try {
            Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                // Reads only assets roots that are directories, so lang files inside jars are
                // skipped, unlike the game.
                if ("file".equals(url.getProtocol())) {
                    read(Path.of(url.toURI()), out);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static void read(Path assets, Map<String, String> out) throws IOException {
        try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
            for (Path namespace : namespaces) {
                Path file = namespace.resolve("lang/en_us.json");
                if (!Files.isRegularFile(file)) {
                    continue;
                }
                try (InputStream in = Files.newInputStream(file)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(
                            new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                        // When a key appears in several files, the last one read wins, in no set
                        // order; the game instead lets the higher-priority pack win.
                        out.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }
    }
}
