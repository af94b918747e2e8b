/*
 * Draws a revolver readout at the lower right of the screen after the GUI renders, but only while
 * either hand holds a revolver. onRenderGui picks the stack with heldRevolver and reads the loaded
 * rounds, power rounds, ultimate charge and carried ammo from RevolverItem. It then stacks up to
 * three rows through drawRow, all right-aligned on one x and ROW_HEIGHT apart.
 */
package com.valdevio.client;

import com.valdevio.item.RevolverItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Draws loaded + carried ammo and the held revolver's ult charge in the bottom right corner. */
@Mod.EventBusSubscriber(modid = "valdevio", value = Dist.CLIENT)
public final class AmmoHud {
    private static final int FULL_COLOR = 0xFFFFFF;
    private static final int EMPTY_COLOR = 0xFF6B6B;
    private static final int ULT_CHARGING_COLOR = 0x9C9CB4;
    private static final int ULT_READY_COLOR = 0xFFD700;
    private static final int ICON_SIZE = 16;
    private static final int ROW_HEIGHT = 14;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Skips drawing when there is no local player, when the hide-GUI option is set, or while a
        // screen is open.
        if (player == null || mc.f_91066_.f_92062_ || mc.f_91080_ != null) return;

        ItemStack stack = heldRevolver(player);
        if (stack.m_41619_()) return;

        GuiGraphics g = event.getGuiGraphics();
        Font font = mc.f_91062_;
        // The anchor sits 5 px from the right edge and 40 px above the bottom. With a scaled
        // height of 240, the rows start at y 186, 200 and 214.
        int right = event.getWindow().m_85445_() - 5;
        int bottom = event.getWindow().m_85446_() - 40;

        RevolverItem revolver = (RevolverItem) stack.m_41720_();
        int loaded = RevolverItem.getLoaded(stack);
        int reserve = RevolverItem.countAmmo(player, revolver.kind());
        int charge = RevolverItem.getUltimateCharge(stack);
        boolean ready = charge >= RevolverItem.ULTIMATE_MAX;

        // Top row: the ultimate charge percentage.
        drawRow(g, font, stack, charge + "%", right, bottom - ROW_HEIGHT,
                ready ? ULT_READY_COLOR : ULT_CHARGING_COLOR);

        // Loaded power rounds tint the loaded count gold.
        int powerRounds = RevolverItem.getPowerRounds(stack);
        // Power rounds take priority: gold whenever any are loaded, otherwise white for a
        // non-empty cylinder and red for zero.
        int loadedColor = powerRounds > 0 ? ULT_READY_COLOR
                : loaded > 0 ? FULL_COLOR : EMPTY_COLOR;
        drawRow(g, font, stack, loaded + "/" + RevolverItem.CYLINDER_SIZE,
                right, bottom, loadedColor);

        // The reserve row appears only for ammo-consuming kinds and for players outside creative
        // mode.
        if (revolver.kind().consumesAmmo() && !player.m_7500_()) {
            ItemStack ammoIcon = new ItemStack(revolver.ammoItem());
            drawRow(g, font, ammoIcon, Integer.toString(reserve), right, bottom + ROW_HEIGHT,
                    reserve > 0 ? FULL_COLOR : EMPTY_COLOR);
        }
    }

    private static void drawRow(GuiGraphics g, Font font,
                                ItemStack icon, String text, int right, int top, int color) {
        // With right at 315 and a 20 px string, the text starts at x 295 and the 16 px icon at
        // 277, leaving a 2 px gap. The text is drawn 5 px lower, with a shadow.
        int textWidth = font.m_92895_(text);
        int textX = right - textWidth;
        g.m_280056_(font, text, textX, top + 5, color, true);
        g.m_280480_(icon, textX - ICON_SIZE - 2, top);
    }

    private static ItemStack heldRevolver(LocalPlayer player) {
        // Hands are checked in enum order, so a main-hand revolver wins over an off-hand one. An
        // empty stack tells the caller to draw nothing.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41720_() instanceof RevolverItem) return stack;
        }
        return ItemStack.f_41583_;
    }

    private AmmoHud() {}
}
