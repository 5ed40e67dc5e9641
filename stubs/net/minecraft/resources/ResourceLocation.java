// Stand-in for Minecraft's ResourceLocation (host): a "namespace:path" id.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        if (!validNamespace(namespace) || !validPath(path)) {
            // Minecraft throws ResourceLocationException here; this stub throws
            // IllegalArgumentException instead.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String id) {
        this(namespaceOf(id), pathOf(id));
    }

    private static String namespaceOf(String id) {
        int i = id.indexOf(':');
        return i > 0 ? id.substring(0, i) : "minecraft";
    }

    private static String pathOf(String id) {
        int i = id.indexOf(':');
        return i >= 0 ? id.substring(i + 1) : id;
    }

    private static boolean validNamespace(String s) {
        if (s == null || s.isEmpty()) return false;
        for (char c : s.toCharArray()) {
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-')) return false;
        }
        return true;
    }

    private static boolean validPath(String s) {
        if (s == null) return false;
        for (char c : s.toCharArray()) {
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || c == '/')) return false;
        }
        return true;
    }

    /** Parses "ns:path" (default namespace minecraft); null if it is not a valid id. */
    public static ResourceLocation m_135820_(String id) {
        if (id == null) return null;
        String ns = namespaceOf(id);
        String path = pathOf(id);
        return validNamespace(ns) && validPath(path) ? new ResourceLocation(ns, path) : null;
    }

    public String m_135827_() {
        return namespace;
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
