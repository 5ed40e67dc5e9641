/*
 * Binds five packet classes to one Forge SimpleChannel, each packet carrying at most one value.
 * register() must run on both sides before any send helper is used, since it ties each class to a
 * numeric id and its encode, decode and handle functions. The static send helpers choose the
 * target (the server, one player or every player in a dimension) and build the packet; each
 * handler queues its work onto the main thread and marks the packet handled. Client-bound handlers
 * reach client classes only through DistExecutor, so those classes are touched only on a client.
 */
package com.example.goetyastrology;

import com.example.goetyastrology.astrology.AstralTelescopeBlockEntity;
import com.example.goetyastrology.client.ClientEclipse;
import com.example.goetyastrology.client.ClientItemActivation;
import com.example.goetyastrology.client.ClientScreenCut;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Single SimpleChannel shared between client→server (halo toggle,
 * telescope observation) and server→client (item activation, eclipse
 * state, screen cut) packets.
 */
public final class ModNetwork {

    /**
     * Both accepted-version checks compare against this exact string, so a client and a server
     * built with different values refuse each other's channel.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("goetyastrology", "main"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals)
            .simpleChannel();

    private ModNetwork() {}

    /** Wire every packet. */
    public static void register() {
        // Ids come from registration order, 0 for HaloTogglePacket up to 4 for
        // TelescopeObservePacket; both sides must run this same sequence, because reordering or
        // inserting a packet shifts every later id and a peer with another order would decode
        // bytes with the wrong class.
        int id = 0;
        CHANNEL.registerMessage(
                id++,
                HaloTogglePacket.class,
                HaloTogglePacket::encode,
                HaloTogglePacket::decode,
                HaloTogglePacket::handle);
        CHANNEL.registerMessage(
                id++,
                ItemActivationPacket.class,
                ItemActivationPacket::encode,
                ItemActivationPacket::decode,
                ItemActivationPacket::handle);
        CHANNEL.registerMessage(
                id++,
                EclipseSyncPacket.class,
                EclipseSyncPacket::encode,
                EclipseSyncPacket::decode,
                EclipseSyncPacket::handle);
        CHANNEL.registerMessage(
                id++,
                ScreenCutPacket.class,
                ScreenCutPacket::encode,
                ScreenCutPacket::decode,
                ScreenCutPacket::handle);
        CHANNEL.registerMessage(
                id++,
                TelescopeObservePacket.class,
                TelescopeObservePacket::encode,
                TelescopeObservePacket::decode,
                TelescopeObservePacket::handle);
    }

    /** Client helper — asks the server to observe through the telescope at pos. */
    public static void sendTelescopeObservation(net.minecraft.core.BlockPos pos) {
        // The server-side handler redoes the reach and block entity checks, so the client only has
        // to pick the position.
        CHANNEL.sendToServer(new TelescopeObservePacket(pos));
    }

    /** Server helper — sends a screen cut to one player. */
    public static void sendScreenCut(ServerPlayer player, float angle) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new ScreenCutPacket(angle));
    }

    /** Server helper — shows an item activation to one player. */
    public static void sendItemActivation(ServerPlayer player, ItemStack stack) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ItemActivationPacket(stack));
    }

    /** Server helper — flip the client eclipse flag in a dimension. */
    public static void sendEclipseState(net.minecraft.server.level.ServerLevel level,
                                        boolean active) {
        // Targets every player in the level's dimension, taken from the method reference the
        // distributor calls when sending; the ServerPlayer overload below reaches a single player
        // instead.
        CHANNEL.send(PacketDistributor.DIMENSION.with(level::m_46472_),
                new EclipseSyncPacket(active));
    }

    /** Server helper — sync the eclipse flag to a single player. */
    public static void sendEclipseState(ServerPlayer player, boolean active) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new EclipseSyncPacket(active));
    }

    /** Client → server: observe through an astral telescope. */
    public static final class TelescopeObservePacket {
        /** Rejects far-away block targets (squared distance). */
        private static final double REACH_SQR = 36.0D;

        private final net.minecraft.core.BlockPos pos;

        public TelescopeObservePacket(net.minecraft.core.BlockPos pos) {
            this.pos = pos;
        }

        public static void encode(TelescopeObservePacket pkt,
                                  FriendlyByteBuf buf) {
            buf.m_130064_(pkt.pos);
        }

        public static TelescopeObservePacket decode(FriendlyByteBuf buf) {
            return new TelescopeObservePacket(buf.m_130135_());
        }

        public static void handle(TelescopeObservePacket pkt,
                                  Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            // Work is queued onto the main server thread because network handlers run on a network
            // thread where touching the level is not allowed.
            ctx.enqueueWork(() -> {
                ServerPlayer sp = ctx.getSender();
                // getSender() is null when the packet arrived on the client, so a telescope packet
                // sent the wrong way does nothing.
                if (sp == null) return;
                if (!(sp.m_9236_() instanceof ServerLevel level)) return;
                // The player's squared distance to the position is compared with 36, i.e. 6
                // blocks: a target 5 blocks away gives 25 and passes, one 7 blocks away gives 49
                // and is dropped without any reply.
                if (sp.m_20238_(net.minecraft.world.phys.Vec3.m_82512_(pkt.pos))
                        > REACH_SQR) return;
                // Stops on a further level check for the position before the block entity there is
                // read.
                if (!level.m_46749_(pkt.pos)) return;
                net.minecraft.world.level.block.entity.BlockEntity be =
                        level.m_7702_(pkt.pos);
                // Any other block entity, or none, is ignored, so observe runs only on a
                // telescope.
                if (be instanceof AstralTelescopeBlockEntity telescope) {
                    telescope.observe(level, sp);
                }
            });
            // Marked handled at once; the queued work runs later, so nothing inside it is reported
            // back to the sender.
            ctx.setPacketHandled(true);
        }
    }

    /** Client → server: toggle the halo skill. */
    public static final class HaloTogglePacket {
        /**
         * Carries no data: the sender from the context is the only input, so encode writes nothing
         * and decode returns a fresh empty packet.
         */
        public static void encode(HaloTogglePacket pkt, FriendlyByteBuf buf) {}

        public static HaloTogglePacket decode(FriendlyByteBuf buf) {
            return new HaloTogglePacket();
        }

        public static void handle(HaloTogglePacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            ctx.enqueueWork(
                    () -> {
                        ServerPlayer sp = ctx.getSender();
                        if (sp != null) {
                            // A null sender, as on the client, skips the toggle entirely.
                            HaloSkill.toggle(sp);
                        }
                    });
            ctx.setPacketHandled(true);
        }
    }

    /** Server → client: show an item activation. */
    public static final class ItemActivationPacket {
        private final ItemStack stack;

        public ItemActivationPacket(ItemStack stack) {
            this.stack = stack;
        }

        public static void encode(ItemActivationPacket pkt, FriendlyByteBuf buf) {
            // The stack is written to the buffer and read back on the receiving side by decode.
            buf.m_130055_(pkt.stack);
        }

        public static ItemActivationPacket decode(FriendlyByteBuf buf) {
            return new ItemActivationPacket(buf.m_130267_());
        }

        public static void handle(ItemActivationPacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            // Passing a supplier of a runnable keeps ClientItemActivation from being loaded unless
            // this runs on the client; the eclipse and screen cut handlers follow the same
            // pattern.
            ctx.enqueueWork(
                    () -> DistExecutor.unsafeRunWhenOn(
                            Dist.CLIENT,
                            () -> () -> ClientItemActivation.show(pkt.stack)));
            ctx.setPacketHandled(true);
        }
    }

    /** Server → client: the eclipse flag changed. */
    public static final class EclipseSyncPacket {
        private final boolean active;

        public EclipseSyncPacket(boolean active) {
            this.active = active;
        }

        public static void encode(EclipseSyncPacket pkt, FriendlyByteBuf buf) {
            // One boolean on the wire, handed unchanged to ClientEclipse.onStateChanged.
            buf.writeBoolean(pkt.active);
        }

        public static EclipseSyncPacket decode(FriendlyByteBuf buf) {
            return new EclipseSyncPacket(buf.readBoolean());
        }

        public static void handle(EclipseSyncPacket pkt,
                                  Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientEclipse.onStateChanged(pkt.active)));
            ctx.setPacketHandled(true);
        }
    }

    /** Server → client: show the screen cut effect at the given angle. */
    public static final class ScreenCutPacket {
        private final float angle;

        public ScreenCutPacket(float angle) {
            this.angle = angle;
        }

        public static void encode(ScreenCutPacket pkt, FriendlyByteBuf buf) {
            // The angle travels as a float and reaches ClientScreenCut.show unchanged, so any unit
            // or range is decided there.
            buf.writeFloat(pkt.angle);
        }

        public static ScreenCutPacket decode(FriendlyByteBuf buf) {
            return new ScreenCutPacket(buf.readFloat());
        }

        public static void handle(ScreenCutPacket pkt,
                                  Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientScreenCut.show(pkt.angle)));
            ctx.setPacketHandled(true);
        }
    }
}
