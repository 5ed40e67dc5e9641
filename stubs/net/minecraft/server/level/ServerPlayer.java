// Stand-in for Minecraft's ServerPlayer (host): the server side of a player and its connection; dimension
// teleport, the respawn copy (restoreFrom fires PlayerEvent.Clone), and what the game's network sends its client.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    /** The client playing as this player, if one is connected (the integrated client sets it). */
    public Client client;

    /** What the server sends a player's client: changes to its effects, sounds and particles near it. */
    public interface Client {
        void effect(MobEffectInstance effect, boolean removed);

        void sound(Level.PlayedSound sound);

        void particles(Level.Particle particles);
    }

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 64, 0), 0.0F, profile);
        this.f_8924_ = server;
    }

    /** Stand-in convenience for the host and tests: an offline-style player with a name-derived UUID. */
    public ServerPlayer(ServerLevel level, String name) {
        this(level.m_7654_(), level, new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) this.m_9236_();
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level == this.m_9236_()) {
            this.m_7678_(x, y, z, yRot, xRot);
            return;
        }
        ResourceKey<Level> from = this.m_9236_().m_46472_();
        this.setLevel(level);
        this.m_7678_(x, y, z, yRot, xRot);
        level.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, level.m_46472_()));
    }

    /** Copies what survives a respawn from the old player, then fires PlayerEvent.Clone. */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        // Without keepEverything no inventory or experience carries over here, even under the
        // keepInventory gamerule Minecraft honours; the ender chest is never copied.
        if (keepEverything) {
            this.m_150109_().m_36006_(old.m_150109_());
            this.m_21153_(old.m_21223_());
            this.f_36078_ = old.f_36078_;
            this.f_36079_ = old.f_36079_;
            this.f_36080_ = old.f_36080_;
        }
        this.m_150110_().f_35937_ = old.m_150110_().f_35937_;
        this.m_150110_().f_35934_ = old.m_150110_().f_35934_;
        CompoundTag oldData = old.getPersistentData();
        if (oldData.m_128441_("PlayerPersisted")) {
            this.getPersistentData().m_128365_("PlayerPersisted", oldData.m_128469_("PlayerPersisted").m_6426_());
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !keepEverything));
    }

    @Override
    protected void m_147190_(MobEffectInstance instance, Entity source) {
        super.m_147190_(instance, source);
        if (client != null) client.effect(instance, false);
    }

    @Override
    protected void m_141973_(MobEffectInstance instance, boolean reapply, Entity source) {
        super.m_141973_(instance, reapply, source);
        if (client != null) client.effect(instance, false);
    }

    @Override
    protected void m_7285_(MobEffectInstance instance) {
        super.m_7285_(instance);
        if (client != null) client.effect(instance, true);
    }
}
