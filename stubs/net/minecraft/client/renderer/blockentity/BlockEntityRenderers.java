// Stand-in for Minecraft's BlockEntityRenderers (host): the block entity renderer registry client setup fills.
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderers {
    /** Renderer provider registered for each block entity type. */
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type,
                                                         BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static Map<BlockEntityType<?>, BlockEntityRenderer<?>> m_173598_(BlockEntityRendererProvider.Context context) {
        Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new LinkedHashMap<>();
        // Unlike the game, a provider's exception is not wrapped in IllegalStateException here.
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.m_173570_(context)));
        return renderers;
    }
}
