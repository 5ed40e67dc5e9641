// Stand-in for Minecraft's ClientLevel (host): the client's copy of a level. In the integrated stand-in game it
// is a view of the server level it was opened on (as entity tracking and chunk sync would keep it): blocks,
// block entities, time, weather and the server's entities are read from there; the client's own entities
// (the local player, anything added here) live in this level. Sky darkness is the client's own.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ClientLevel extends Level {
    private Level server;

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, long seed) {
        super(dimension, Level.typeOf(dimension), true, registryAccess, seed);
    }

    /** Makes this level a client view of the given server level. */
    public void mirror(Level server) {
        this.server = server;
        m_46465_();
    }

    /** Entities this client ticks itself (not the server's). */
    public List<Entity> ownEntities() {
        return super.entityList();
    }

    @Override
    public List<Entity> entityList() {
        List<Entity> all = new ArrayList<>(super.entityList());
        if (server != null) {
            all.addAll(server.entityList());
        }
        return all;
    }

    /** Entities to draw this frame. */
    public Iterable<Entity> m_104735_() {
        return entityList();
    }

    /** Block entities to draw this frame. */
    public Iterable<BlockEntity> blockEntities() {
        return server != null ? server.blockEntityList() : blockEntityList();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return server != null ? server.m_8055_(pos) : super.m_8055_(pos);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return server != null ? server.m_7702_(pos) : super.m_7702_(pos);
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return server != null ? server.m_6924_(type, x, z) : super.m_6924_(type, x, z);
    }

    @Override
    public long m_46468_() {
        return server != null ? server.m_46468_() : super.m_46468_();
    }

    @Override
    public long m_46467_() {
        return server != null ? server.m_46467_() : super.m_46467_();
    }

    @Override
    public float m_46722_(float partialTick) {
        return server != null ? server.m_46722_(partialTick) : super.m_46722_(partialTick);
    }

    /** Star brightness from the sun's angle: 0 by day, up to 0.5 deep in the night. */
    public float m_104811_(float partialTick) {
        float angle = m_46942_(partialTick) * (float) (Math.PI * 2.0);
        float dark = 1.0F - ((float) Math.cos(angle) * 2.0F + 0.25F);
        dark = Math.max(0.0F, Math.min(1.0F, dark));
        return dark * dark * 0.5F;
    }
}
