// Stand-in for Minecraft's MinecraftServer (host): the integrated server with its three levels and players;
// its tick fires ServerTickEvent START/END around ticking the levels, and stopping fires ServerStopping/Stopped.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.core.DataRegistries;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private int tickCount;
    private boolean pvp = true;

    public MinecraftServer() {
        this(DataRegistries.access(), 0L);
    }

    public MinecraftServer(RegistryAccess registryAccess, long seed) {
        this.registryAccess = registryAccess;
        this.playerList = new PlayerList(this);
        ServerLifecycleHooks.setCurrentServer(this);
        // Always exactly these three levels, none loaded from disk, unlike Minecraft, which builds
        // its levels from the world's saved settings.
        for (ResourceKey<Level> key : java.util.List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(key, new ServerLevel(this, key, seed));
        }
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }
    }

    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public boolean m_129799_() {
        return pvp;
    }

    public void m_129997_(boolean pvp) {
        this.pvp = pvp;
    }

    /**
     * Unlike Minecraft's tick, this runs no autosave and ticks no connections or player list; it
     * only fires the two events and ticks each level.
     */
    public void m_5705_(BooleanSupplier hasTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, hasTime, this));
        tickCount++;
        for (ServerLevel level : levels.values()) {
            level.m_8793_(hasTime);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, hasTime, this));
    }

    /** ServerStoppingEvent, every player logged out, ServerStoppedEvent; then no longer the current server. */
    public void stopServer() {
        // Unlike Minecraft's stop, nothing is saved or closed here.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        playerList.removeAll();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        if (ServerLifecycleHooks.getCurrentServer() == this) {
            ServerLifecycleHooks.setCurrentServer(null);
        }
    }
}
