// Stand-in for Minecraft's PlayerList (host): the server's players; fires the login, logout,
// respawn and dimension-change events, and keeps each player's data from logout to its next login.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> saved = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) {
            if (p.m_20148_().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public void placeNewPlayer(ServerPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
        CompoundTag data = saved.get(player.m_20148_());
        if (data != null) {
            player.load(data);
        }
        player.m_9236_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void m_11286_(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        // Kept only in memory here, unlike Minecraft, which writes player data to disk.
        saved.put(player.m_20148_(), player.m_20240_(new CompoundTag()));
        players.remove(player);
        player.m_146870_();
    }

    /** Logs every player out (the server is stopping). */
    public void removeAll() {
        for (ServerPlayer player : new ArrayList<>(players)) {
            m_11286_(player);
        }
    }

    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        // Respawns in the dead player's own level at the constructor's position, unlike Minecraft,
        // which uses the bed or world spawn.
        ServerLevel level = (ServerLevel) old.m_9236_();
        ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
        player.m_9015_(old, keepEverything);
        players.remove(old);
        old.m_146870_();
        players.add(player);
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
    }
}
