package com.valdevio.network;

import com.valdevio.item.RevolverItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: reload the revolver the sender is holding. Carries no payload. */
public record ReloadMessage() {

    /**
     * Empty on both sides. A field added to encode must be read here in the same order.
     */
    public static ReloadMessage decode(FriendlyByteBuf buf) {
        return new ReloadMessage();
    }

    public void encode(FriendlyByteBuf buf) {
    }

    /**
     * The reload runs on the server thread with the sending player; a message without a sender
     * does nothing.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender != null) RevolverItem.reloadHeld(sender);
        });
        // Marked handled immediately; the reload itself runs later on the server thread.
        context.setPacketHandled(true);
    }
}
