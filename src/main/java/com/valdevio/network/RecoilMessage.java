/*
 * Carries one float recoil strength from server to client: encode writes it as a single float,
 * decode reads it back the same way, and handle runs the kick on the main thread, only on the
 * client.
 */
package com.valdevio.network;

import com.valdevio.client.ClientRecoil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: apply a camera recoil kick of the given strength. */
public record RecoilMessage(float strength) {

    public static RecoilMessage decode(FriendlyByteBuf buf) {
        return new RecoilMessage(buf.readFloat());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeFloat(strength);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        float kick = strength;
        // The nested supplier means ClientRecoil is only reached when running on the client.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientRecoil.kick(kick)));
        context.setPacketHandled(true);
    }
}
