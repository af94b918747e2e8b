package com.valdevio.client;

import com.valdevio.item.RevolverItem;
import com.valdevio.network.ValdevioNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sends reload and fire requests to the server; an attack with a revolver in the main hand
 * is cancelled locally and sent as a fire packet instead.
 */
@Mod.EventBusSubscriber(modid = "valdevio", value = Dist.CLIENT)
public final class ClientInput {
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Drain every queued press so rapid taps within one frame each send a reload.
        while (ClientSetup.RELOAD_KEY.m_90859_()) {
            ValdevioNetwork.sendReload();
        }
    }

    @SubscribeEvent
    public static void onClickInput(InputEvent.InteractionKeyMappingTriggered event) {
        // Only attack clicks are taken over; use and pick-block pass through unchanged.
        if (!event.isAttack()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        ItemStack stack = mc.f_91074_.m_21205_();
        if (!(stack.m_41720_() instanceof RevolverItem)) return;
        // Cancelling stops the vanilla melee swing and hit; firing is decided by the server from
        // the packet.
        event.setCanceled(true);
        event.setSwingHand(false);
        ValdevioNetwork.sendFire();
    }

    private ClientInput() {}
}
