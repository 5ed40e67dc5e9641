// Stand-in for Minecraft's EntityRenderers (host): the entity renderer registry client setup fills; the host
// (and tests) read it and build the renderers from it.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    /** Renderer provider registered for each entity type. */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Builds every registered renderer; a missing layer definition fails here, as in the game. */
    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        PROVIDERS.forEach((type, provider) -> {
            try {
                renderers.put(type, provider.m_174009_(context));
            } catch (Exception e) {
                throw new IllegalStateException("Failed to create model for " + type, e);
            }
        });
        return renderers;
    }
}
