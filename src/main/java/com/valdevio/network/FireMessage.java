package com.valdevio.network;

import com.valdevio.item.RevolverItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: a left-click with a revolver; the server fires or reloads it. No payload. */
public record FireMessage() {

    /**
     * Nothing is read, matching encode, which writes nothing. Any field added must be written and
     * read in the same order.
     */
    public static FireMessage decode(FriendlyByteBuf buf) {
        return new FireMessage();
    }

    public void encode(FriendlyByteBuf buf) {
    }

    /**
     * The shot runs on the server thread with the sending player; a message without a sender
     * does nothing.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender != null) RevolverItem.fireHeldOnLeftClick(sender);
        });
        // Marked handled at once; the queued shot runs later on the server thread.
        context.setPacketHandled(true);
    }
}
