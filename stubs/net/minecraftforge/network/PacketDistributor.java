// Stand-in for Forge's PacketDistributor (host): picks the players a server-to-client packet goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> List.of(s.get()));
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(s -> {
        ResourceKey<Level> dimension = s.get();
        List<ServerPlayer> players = new ArrayList<>();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            for (ServerLevel level : server.m_129785_()) {
                if (!level.m_46472_().equals(dimension)) continue;
                for (Object player : level.m_6907_()) {
                    players.add((ServerPlayer) player);
                }
            }
        }
        return players;
    });

    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(input));
    }

    public static final class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        private PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        /** The receiving players, worked out when the packet is sent. */
        public List<ServerPlayer> getPlayers() {
            return players.get();
        }
    }
}
