// Replacement for Curios' slot and entity data loading (outside code): reads data/<ns>/curios/slots/*.json,
// data/<ns>/curios/entities/*.json and the item tags data/curios/tags/items/<slot>.json from the classpath.
package top.theillusivec4.curios.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class CuriosData {

    private static CuriosData instance;

    /** Slot type -> base slot count. */
    final Map<String, Integer> slotSizes = new LinkedHashMap<>();
    /** Entity type id (e.g. minecraft:player) -> slot types it has. */
    final Map<String, Set<String>> entitySlots = new HashMap<>();
    /** Slot type (or "curio" for any slot) -> item ids allowed by its item tag. */
    private final Map<String, Set<String>> tagCache = new HashMap<>();

    private CuriosData() {
    }

    /**
     * The data is read once and kept for the life of the class loader. Curios reads slot and
     * entity data again on each data pack reload.
     */
    public static synchronized CuriosData get() {
        if (instance == null) {
            CuriosData data = new CuriosData();
            data.load();
            instance = data;
        }
        return instance;
    }

    public Map<String, Integer> slotSizes() {
        return slotSizes;
    }

    /** The slot types an entity type has, in load order; empty when it has none. */
    public List<String> slotsFor(String entityTypeId) {
        List<String> slots = new ArrayList<>();
        Set<String> wanted = entitySlots.getOrDefault(entityTypeId, Set.of());
        for (String slot : slotSizes.keySet()) {
            if (wanted.contains(slot)) slots.add(slot);
        }
        return slots;
    }

    /** Whether the item's id is in the item tag of the slot type, or in curios:curio (any slot). */
    public synchronized boolean allows(String slot, String itemId) {
        return tagItems(slot).contains(itemId) || tagItems("curio").contains(itemId);
    }

    private Set<String> tagItems(String slot) {
        return tagCache.computeIfAbsent(slot, s -> readTag("curios", s, new HashSet<>()));
    }

    private void load() {
        Map<String, String> slotFiles = list("curios/slots/");
        for (Map.Entry<String, String> e : slotFiles.entrySet()) {
            JsonObject json = JsonParser.parseString(e.getValue()).getAsJsonObject();
            String name = fileName(e.getKey());
            // Only size is read. Curios' slot files also take fields such as order, operation and
            // icon, and Curios sorts slot types by order rather than by file path.
            slotSizes.put(name, json.has("size") ? json.get("size").getAsInt() : 1);
        }
        Map<String, String> entityFiles = list("curios/entities/");
        for (String text : entityFiles.values()) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            boolean replace = json.has("replace") && json.get("replace").getAsBoolean();
            List<String> slots = strings(json.getAsJsonArray("slots"));
            for (String entity : strings(json.getAsJsonArray("entities"))) {
                String id = entity.contains(":") ? entity : "minecraft:" + entity;
                Set<String> set = entitySlots.computeIfAbsent(id, k -> new LinkedHashSet<>());
                if (replace) set.clear();
                set.addAll(slots);
            }
        }
    }

    /** Reads an item tag by id, following "#ns:tag" references. */
    private static Set<String> readTag(String ns, String path, Set<String> visiting) {
        Set<String> items = new HashSet<>();
        if (!visiting.add(ns + ":" + path)) return items;
        // Only the first classpath file with this path is read. The game merges a tag's files from
        // every data pack unless one of them sets replace, so entries in other jars' copies of the
        // tag are missed here.
        String text = read("data/" + ns + "/tags/items/" + path + ".json");
        if (text == null) return items;
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        if (!json.has("values")) return items;
        for (JsonElement value : json.getAsJsonArray("values")) {
            String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            if (id.startsWith("#")) {
                String ref = id.substring(1);
                int colon = ref.indexOf(':');
                String refNs = colon < 0 ? "minecraft" : ref.substring(0, colon);
                items.addAll(readTag(refNs, ref.substring(colon + 1), visiting));
            } else {
                items.add(id.contains(":") ? id : "minecraft:" + id);
            }
        }
        return items;
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) out.add(e.getAsString());
        }
        return out;
    }

    private static String fileName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.endsWith(".json") ? name.substring(0, name.length() - 5) : name;
    }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : CuriosData.class.getClassLoader();
    }

    static String read(String resource) {
        try (InputStream in = loader().getResourceAsStream(resource)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Every classpath resource data/<ns>/<dir>*.json (directories and jars), sorted by path with the
     * "curios" namespace first, mapped to its text.
     */
    static Map<String, String> list(String dir) {
        Set<String> found = new TreeSet<>((a, b) -> {
            boolean ca = a.startsWith("data/curios/");
            boolean cb = b.startsWith("data/curios/");
            return ca != cb ? (ca ? -1 : 1) : a.compareTo(b);
        });
        try {
            Enumeration<URL> roots = loader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path data = Paths.get(url.toURI());
                    try (Stream<Path> walk = Files.walk(data)) {
                        walk.filter(Files::isRegularFile).forEach(p -> {
                            String rel = "data/" + data.relativize(p).toString().replace('\\', '/');
                            if (matches(rel, dir)) found.add(rel);
                        });
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            if (matches(name, dir)) found.add(name);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        Map<String, String> out = new LinkedHashMap<>();
        for (String path : found) {
            String text = read(path);
            if (text != null) out.put(path, text);
        }
        return out;
    }

    /** data/<ns>/<dir><file>.json with exactly one namespace segment. */
    private static boolean matches(String path, String dir) {
        if (!path.startsWith("data/") || !path.endsWith(".json")) return false;
        String rest = path.substring(5);
        int slash = rest.indexOf('/');
        if (slash <= 0) return false;
        String tail = rest.substring(slash + 1);
        return tail.startsWith(dir) && tail.indexOf('/', dir.length()) < 0;
    }
}
