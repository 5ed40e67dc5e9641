// Stand-in for Forge's NetworkRegistry (host): builds channels; both sides must accept the protocol version.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static class ChannelBuilder {
        private ResourceLocation channelName;
        private Supplier<String> networkProtocolVersion;
        private Predicate<String> clientAcceptedVersions;
        private Predicate<String> serverAcceptedVersions;

        public static ChannelBuilder named(ResourceLocation channelName) {
            ChannelBuilder builder = new ChannelBuilder();
            builder.channelName = channelName;
            return builder;
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.networkProtocolVersion = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAcceptedVersions = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAcceptedVersions = accepted;
            return this;
        }

        public SimpleChannel simpleChannel() {
            // The integrated client and server run the same version: it must be accepted by both.
            String version = networkProtocolVersion.get();
            // Forge does not test these predicates when the channel is built. It tests them
            // against the other side's version when a connection is made.
            if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version)) {
                throw new IllegalStateException("Channel " + channelName + " refuses its own version " + version);
            }
            return new SimpleChannel(channelName);
        }
    }
}
