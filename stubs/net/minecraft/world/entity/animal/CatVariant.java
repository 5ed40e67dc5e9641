// Stand-in for Minecraft's CatVariant (host): a cat's coat (texture); the vanilla coats by key, for the
// cat variant registry.
package net.minecraft.world.entity.animal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record CatVariant(ResourceLocation f_218141_) {
    /**
     * Minecraft's CatVariant has no such map; it declares a key constant for each coat instead.
     */
    public static final Map<ResourceKey<CatVariant>, CatVariant> VANILLA;

    static {
        Map<ResourceKey<CatVariant>, CatVariant> map = new LinkedHashMap<>();
        for (String name : new String[] {"tabby", "black", "red", "siamese", "british_shorthair", "calico",
                "persian", "ragdoll", "white", "jellie", "all_black"}) {
            map.put(ResourceKey.m_135785_(Registries.f_257006_, new ResourceLocation("minecraft", name)),
                    new CatVariant(new ResourceLocation("minecraft", "textures/entity/cat/" + name + ".png")));
        }
        VANILLA = Collections.unmodifiableMap(map);
    }
}
