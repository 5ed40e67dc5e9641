// Stand-in for Forge's RegistryManager (host): every registry by name, Forge's and the vanilla-only ones
// (creative tabs, structure types...) that DeferredRegister reaches through a Registries key.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();

    // The order RegisterEvent is fired in: vanilla's registry creation order (so mob effects and entity types
    // come before items, attributes after them), then any other registry by name.
    private static final List<String> ORDER = List.of("game_event", "sound_event", "fluid", "mob_effect", "block",
            "enchantment", "entity_type", "item", "potion", "particle_type", "block_entity_type", "menu",
            "recipe_type", "recipe_serializer", "attribute", "structure_piece", "structure_type", "creative_mode_tab");

    private final Map<ResourceLocation, ForgeRegistry<?>> registries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <V> ForgeRegistry<V> getRegistry(ResourceLocation name) {
        // An unknown name creates an empty registry here, while Forge's RegistryManager returns
        // null for it.
        return (ForgeRegistry<V>) registries.computeIfAbsent(name, n -> new ForgeRegistry<V>(n));
    }

    public <V> ForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        return getRegistry(key.m_135782_());
    }

    /** All registries, in the order their RegisterEvent fires. */
    public synchronized List<ForgeRegistry<?>> getRegistriesInOrder() {
        List<ForgeRegistry<?>> list = new ArrayList<>(registries.values());
        list.sort((a, b) -> rank(a) != rank(b) ? Integer.compare(rank(a), rank(b))
                : a.getRegistryName().toString().compareTo(b.getRegistryName().toString()));
        return list;
    }

    private static int rank(ForgeRegistry<?> registry) {
        int i = ORDER.indexOf(registry.getRegistryName().m_135815_());
        return i < 0 ? ORDER.size() : i;
    }
}
