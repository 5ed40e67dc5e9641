// Stand-in for Minecraft's ClientLevel (host): the client's copy of a level. In the integrated stand-in game it
// is a view of the server level it was opened on (as entity tracking and chunk sync would keep it): blocks,
// block entities, time, weather and the server's entities are read from there (other players as client
// copies kept current from theirs); the client's own entities (the local player, anything added here) live
// in this level. Sky darkness is the client's own.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ClientLevel extends Level {
    private Level server;
    private final Map<Player, RemotePlayer> remotes = new WeakHashMap<>();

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
            Set<UUID> own = new HashSet<>();
            all.forEach(e -> own.add(e.m_20148_()));
            for (Entity e : server.entityList()) {
                // The player this client plays as is its own local player here.
                if (!(e instanceof Player p)) all.add(e);
                else if (!own.contains(p.m_20148_())) all.add(remote(p));
            }
        }
        return all;
    }

    /** The client copy of another player: where it is and looks, its walk, tick count and effects. */
    private RemotePlayer remote(Player player) {
        RemotePlayer copy = remotes.computeIfAbsent(player, p -> new RemotePlayer(this, p.m_36316_()));
        // Copies take the server player's position at once; in Minecraft a remote player glides
        // there over a few ticks.
        copy.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        copy.m_146922_(player.m_146908_());
        copy.m_146926_(player.m_146909_());
        copy.f_20885_ = player.f_20885_;
        copy.f_20883_ = player.f_20883_;
        copy.f_19797_ = player.f_19797_;
        copy.walkPosition = player.walkPosition;
        copy.walkSpeed = player.walkSpeed;
        copy.walkSpeedO = player.walkSpeedO;
        for (MobEffectInstance effect : player.m_21220_()) {
            MobEffectInstance had = copy.m_21124_(effect.m_19544_());
            if (had == null || had.m_19564_() != effect.m_19564_()) copy.m_147215_(new MobEffectInstance(effect), null);
        }
        for (MobEffectInstance had : List.copyOf(copy.m_21220_())) {
            if (!player.m_21023_(had.m_19544_())) copy.m_21195_(had.m_19544_());
        }
        return copy;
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
