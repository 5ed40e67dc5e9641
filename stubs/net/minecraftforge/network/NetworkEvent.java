// Stand-in for Forge's NetworkEvent (host): the context a packet handler gets (sender); work is run
// at once since the stand-in game has a single thread.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The sending player for client-to-server packets, null otherwise. */
        public ServerPlayer getSender() {
            return sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
