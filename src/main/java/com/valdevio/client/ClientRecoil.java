/*
 * Keeps one shared recoil amount. kick() raises it, the client tick decays it, and the camera and
 * hand hooks read it to tilt the view and the held revolver until it reaches zero.
 */
package com.valdevio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.valdevio.item.RevolverItem;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side recoil visuals: a decaying camera kick and a tilt of the held revolver.
 */
@Mod.EventBusSubscriber(modid = "valdevio", value = Dist.CLIENT)
public final class ClientRecoil {
    private static float kick;
    private static float wobble;

    public static void kick(float amount) {
        // Kicks add up but are capped at 2.2. The sideways wobble is replaced on each call with a
        // random value of up to half the amount either way.
        kick = Math.min(2.2f, kick + amount);
        wobble = (float) (Math.random() - 0.5) * amount;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || kick <= 0) return;
        // Each end tick keeps 62% of the kick minus 0.015, clamped at zero, so 1.0 becomes 0.605
        // and then about 0.36.
        kick = Math.max(0, kick * 0.62f - 0.015f);
        wobble *= 0.55f;
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (kick <= 0) return;
        // Lowering the pitch raises the view, so a kick of 1.0 lifts it by 3.4 degrees.
        event.setPitch(event.getPitch() - kick * 3.4f);
        event.setYaw(event.getYaw() + wobble * kick * 2f);
        event.setRoll(event.getRoll() + wobble * kick * 1.5f);
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (kick <= 0 || !(event.getItemStack().m_41720_() instanceof RevolverItem)) return;
        PoseStack ps = event.getPoseStack();
        ps.m_252880_(0, kick * 0.012f, kick * 0.09f);
        ps.m_252781_(Axis.f_252529_.m_252977_(kick * 9f));
    }

    private ClientRecoil() {}
}
