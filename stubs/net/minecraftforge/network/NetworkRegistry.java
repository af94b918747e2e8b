// Stand-in for Forge 47: builds channels; also holds the single-player connection both sides share.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static ServerPlayer connected;

    private NetworkRegistry() {
    }

    /** The integrated server's player whose client sends to the server; set when the player joins. */
    public static void connect(ServerPlayer player) { connected = player; }

    public static ServerPlayer connectedPlayer() { return connected; }

    public static final class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) { this.version = version; return this; }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) { this.clientAccepted = accepted; return this; }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) { this.serverAccepted = accepted; return this; }

        /** Both ends of a single-player game speak the same version; a channel that refuses it cannot open. */
        public SimpleChannel simpleChannel() {
            String v = version.get();
            // Forge checks versions only on connection; here a refused version fails when the
            // channel is built.
            if (!clientAccepted.test(v) || !serverAccepted.test(v)) throw new IllegalStateException("Channel " + name + " refuses version " + v);
            return new SimpleChannel(name);
        }
    }
}
