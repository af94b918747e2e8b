/*
 * Sets up one SimpleChannel named valdevio:main and registers three message types on it. Reload
 * and fire requests travel from client to server and carry no arguments at the send site, while
 * recoil goes from the server to one chosen player. register must run before any send method is
 * used, because a send looks up the message class registered there.
 */
package com.valdevio.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's simple network channel: client→server reload and fire requests,
 *  server→client camera recoil. */
public final class ValdevioNetwork {

    /**
     * Both sides accept only this exact string, so a client and server whose protocol strings
     * differ are refused the channel.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(ResourceLocation.fromNamespaceAndPath("valdevio", "main"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals)
            .simpleChannel();

    private ValdevioNetwork() {
    }

    public static void register() {
        // Ids go out in registration order: reload gets 0, recoil 1 and fire 2, the last taking id
        // without incrementing. Both sides must register in this same order, or a message is
        // decoded as the wrong type.
        int id = 0;
        CHANNEL.messageBuilder(ReloadMessage.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ReloadMessage::encode)
                .decoder(ReloadMessage::decode)
                .consumerMainThread(ReloadMessage::handle)
                .add();
        CHANNEL.messageBuilder(RecoilMessage.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(RecoilMessage::encode)
                .decoder(RecoilMessage::decode)
                .consumerMainThread(RecoilMessage::handle)
                .add();
        CHANNEL.messageBuilder(FireMessage.class, id, NetworkDirection.PLAY_TO_SERVER)
                .encoder(FireMessage::encode)
                .decoder(FireMessage::decode)
                .consumerMainThread(FireMessage::handle)
                .add();
    }

    public static void sendReload() {
        CHANNEL.sendToServer(new ReloadMessage());
    }

    public static void sendFire() {
        CHANNEL.sendToServer(new FireMessage());
    }

    public static void sendRecoil(ServerPlayer player, float strength) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new RecoilMessage(strength));
    }
}
