// Stand-in for Forge's SimpleChannel (host): each message is encoded to a FriendlyByteBuf with its
// discriminator, decoded again and handed to its handler on the receiving side at once. Client-to-server
// packets come from the integrated client's player; server-to-client ones reach the client if the local
// player is among the targets. Every delivery is recorded for tests.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** The server-side player the integrated client is connected as; set by the host. */
    public static Supplier<ServerPlayer> clientPlayer = () -> null;

    public record Delivery(NetworkDirection direction, Object message, ServerPlayer player) {
    }

    private record MessageType<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Integer, MessageType<?>> byId = new HashMap<>();
    private final Map<Class<?>, MessageType<?>> byType = new HashMap<>();
    public final List<Delivery> deliveries = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255 || byId.containsKey(index) || byType.containsKey(messageType)) {
            throw new IllegalArgumentException("Bad or duplicate message " + index + " " + messageType + " on " + name);
        }
        MessageType<M> type = new MessageType<>(index, messageType, encoder, decoder, messageConsumer);
        byId.put(index, type);
        byType.put(messageType, type);
    }

    public List<Class<?>> getMessageTypes() {
        List<Class<?>> list = new ArrayList<>();
        for (int i = 0; i < 256; i++) {
            if (byId.containsKey(i)) list.add(byId.get(i).type());
        }
        return list;
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = clientPlayer.get();
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer local = clientPlayer.get();
        for (ServerPlayer player : target.getPlayers()) {
            // Only the integrated client exists: others' copies go nowhere.
            if (local == null || player == local) {
                deliver(message, NetworkDirection.PLAY_TO_CLIENT, player);
                // With no local player, only the first target gets the packet and the rest are
                // skipped, while Forge sends a copy to each target.
                if (local == null) return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer player) {
        MessageType<M> type = (MessageType<M>) byType.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(type.id());
        type.encoder().accept(message, buf);
        MessageType<M> received = (MessageType<M>) byId.get((int) buf.readUnsignedByte());
        M decoded = received.decoder().apply(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + received.type() + " on " + name);
        }
        deliveries.add(new Delivery(direction, decoded, player));
        NetworkEvent.Context context = new NetworkEvent.Context(direction == NetworkDirection.PLAY_TO_SERVER ? player : null);
        // The handler runs at once, on the sending thread and inside this call. In Forge it runs
        // later, on the receiving side's network thread.
        received.handler().accept(decoded, () -> context);
    }
}
