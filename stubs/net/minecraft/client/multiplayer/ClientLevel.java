// Stand-in for Minecraft's ClientLevel (host): the client's copy of a level: the same stand-in Level (blocks,
// entities, time) marked client-side, with the sky values the client draws from.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, long seed) {
        super(dimension, Level.typeOf(dimension), true, registryAccess, seed);
    }

    /** Entities to draw this frame: every entity in the level that is not removed. */
    public Iterable<Entity> m_104735_() {
        return List.copyOf(entities.stream().filter(e -> !e.m_213877_()).toList());
    }

    /** Block entities to draw this frame. */
    public Iterable<BlockEntity> blockEntities() {
        return List.copyOf(blockEntities.values());
    }

    /** Star brightness from the sun's angle: 0 by day, up to 0.5 deep in the night. */
    public float m_104811_(float partialTick) {
        float angle = m_46942_(partialTick) * (float) (Math.PI * 2.0);
        float dark = 1.0F - ((float) Math.cos(angle) * 2.0F + 0.25F);
        dark = Math.max(0.0F, Math.min(1.0F, dark));
        return dark * dark * 0.5F;
    }
}
