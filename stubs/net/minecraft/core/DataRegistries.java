// Stub-only helper (no Minecraft counterpart): the level's data-driven registries. Damage types: vanilla
// ones built in, others read from data/<ns>/damage_type/<path>.json at first lookup; cat variants from
// CatVariant.VANILLA; other registries start empty.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.animal.CatVariant;

public final class DataRegistries {
    private static final Map<ResourceKey<?>, MappedRegistry<?>> REGISTRIES = new ConcurrentHashMap<>();
    private static final RegistryAccess ACCESS = DataRegistries::registry;
    /** Vanilla damage types: id and message id. */
    private static final String[] VANILLA_DAMAGE_TYPES = {
        "in_fire", "inFire", "on_fire", "onFire", "lava", "lava", "in_wall", "inWall", "cramming", "cramming",
        "drown", "drown", "fall", "fall", "out_of_world", "outOfWorld", "generic", "generic", "magic", "magic",
        "wither", "wither", "mob_attack", "mob", "player_attack", "player", "arrow", "arrow", "thrown", "thrown",
        "mob_projectile", "mob", "fireball", "fireball", "indirect_magic", "indirectMagic", "thorns", "thorns",
        "explosion", "explosion", "player_explosion", "explosion.player", "sonic_boom", "sonic_boom",
        "outside_border", "outsideBorder", "generic_kill", "genericKill", "freeze", "freeze"
    };

    private DataRegistries() {
    }

    /** The registries every level hands out through m_9598_(). */
    public static RegistryAccess access() {
        return ACCESS;
    }

    @SuppressWarnings("unchecked")
    public static <E> MappedRegistry<E> registry(ResourceKey<? extends Registry<? extends E>> key) {
        return (MappedRegistry<E>) REGISTRIES.computeIfAbsent(key, k -> create((ResourceKey<Registry<Object>>) k));
    }

    @SuppressWarnings("unchecked")
    private static <T> MappedRegistry<T> create(ResourceKey<Registry<T>> key) {
        if (key == (Object) Registries.f_268580_) {
            MappedRegistry<DamageType> reg = new MappedRegistry<>(Registries.f_268580_, DataRegistries::loadDamageType);
            for (int i = 0; i < VANILLA_DAMAGE_TYPES.length; i += 2) {
                // Gives each built-in type an exhaustion of 0.1, while the game's data sets some
                // of them, such as in_wall and generic, to 0.0.
                reg.register(new ResourceLocation("minecraft", VANILLA_DAMAGE_TYPES[i]),
                        new DamageType(VANILLA_DAMAGE_TYPES[i + 1], 0.1F));
            }
            return (MappedRegistry<T>) reg;
        }
        MappedRegistry<T> reg = new MappedRegistry<>(key, null);
        if (key == (Object) Registries.f_257006_) {
            CatVariant.VANILLA.forEach((k, v) -> reg.register(k.m_135782_(), (T) v));
        }
        return reg;
    }

    /** Reads data/<ns>/damage_type/<path>.json; null when the file is absent. */
    private static DamageType loadDamageType(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/damage_type/" + id.m_135815_() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Reads only message_id and exhaustion, with exhaustion defaulting to 0.0. The game's
            // codec also reads scaling and rejects a file without exhaustion.
            return new DamageType(json.get("message_id").getAsString(),
                    json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
