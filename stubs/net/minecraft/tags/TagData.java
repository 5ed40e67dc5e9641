// Stub-only helper (no Minecraft counterpart): tag contents for the stand-in game. A tag is read from
// every data/<ns>/tags/<kind>/<path>.json on the classpath (merged; "replace" drops what came before),
// with "#ns:path" references and {"id", "required"} entries. Vanilla tags the mod names are built in.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public final class TagData {
    private static final Map<String, Set<String>> BUILT_IN = new ConcurrentHashMap<>();
    private static final Map<String, Set<ResourceLocation>> RESOLVED = new ConcurrentHashMap<>();

    static {
        builtIn("damage_type", "minecraft:is_projectile", "arrow", "trident", "mob_projectile",
                "unattributed_fireball", "fireball", "wither_skull", "thrown");
        builtIn("damage_type", "minecraft:is_explosion", "fireworks", "explosion", "player_explosion",
                "bad_respawn_point");
        builtIn("damage_type", "minecraft:is_fire", "in_fire", "on_fire", "lava", "hot_floor",
                "unattributed_fireball", "fireball");
        builtIn("damage_type", "minecraft:is_fall", "fall", "stalagmite");
        builtIn("damage_type", "minecraft:witch_resistant_to", "magic", "indirect_magic", "sonic_boom", "thorns");
        builtIn("damage_type", "minecraft:bypasses_armor", "on_fire", "in_wall", "cramming", "drown",
                "fly_into_wall", "generic", "wither", "dragon_breath", "starve", "fall", "freeze", "stalagmite",
                "magic", "indirect_magic", "out_of_world", "generic_kill", "sonic_boom", "outside_border");
        builtIn("damage_type", "forge:is_magic", "magic", "indirect_magic");
    }

    private TagData() {
    }

    /** Whether the entry with this id is in the tag (references expanded). */
    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        String kind = kind(tag);
        return RESOLVED.computeIfAbsent(kind + "|" + tag.location(),
                k -> resolve(kind, tag.location(), new HashSet<>())).contains(id);
    }

    /** Folder under data/<ns>/tags/ for a tag's registry (1.20.1 layout). */
    private static String kind(TagKey<?> tag) {
        String path = tag.registry().m_135782_().m_135815_();
        return switch (path) {
            case "entity_type", "item", "block", "fluid", "game_event" -> path + "s";
            default -> path;
        };
    }

    private static void builtIn(String kind, String tag, String... ids) {
        Set<String> set = BUILT_IN.computeIfAbsent(kind + "|" + new ResourceLocation(tag), k -> new LinkedHashSet<>());
        for (String id : ids) {
            set.add(id.startsWith("#") ? id : new ResourceLocation(id).toString());
        }
    }

    private static Set<ResourceLocation> resolve(String kind, ResourceLocation tag, Set<ResourceLocation> visiting) {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (!visiting.add(tag)) {
            return out;
        }
        Set<String> entries = new LinkedHashSet<>(BUILT_IN.getOrDefault(kind + "|" + tag, Set.of()));
        for (JsonObject json : readAll("data/" + tag.m_135827_() + "/tags/" + kind + "/" + tag.m_135815_() + ".json")) {
            if (json.has("replace") && json.get("replace").getAsBoolean()) {
                entries.clear();
            }
            for (JsonElement v : json.getAsJsonArray("values")) {
                // An object entry's id is always added here, whatever its "required" flag, and a
                // reference to a tag with no files adds nothing; the game fails to load a tag
                // whose required entries are missing and skips optional ones that are missing.
                entries.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
            }
        }
        for (String entry : entries) {
            if (entry.startsWith("#")) {
                out.addAll(resolve(kind, new ResourceLocation(entry.substring(1)), visiting));
            } else {
                out.add(new ResourceLocation(entry));
            }
        }
        visiting.remove(tag);
        return out;
    }

    private static List<JsonObject> readAll(String path) {
        try {
            List<JsonObject> out = new java.util.ArrayList<>();
            Set<String> seen = new HashSet<>();
            Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (!seen.add(url.toString())) {
                    continue;
                }
                try (InputStream in = url.openStream()) {
                    out.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
            return out;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
