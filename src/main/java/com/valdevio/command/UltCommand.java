/*
 * Registers an /ult command whose current and all branches both resolve an entity selector and
 * pass the targets to charge. charge asks RevolverItem to fill the ultimate on the held revolver
 * or on every revolver of each player, then reports the total it gets back.
 */
package com.valdevio.command;

import com.mojang.brigadier.CommandDispatcher;
import com.valdevio.item.RevolverItem;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** /ult current <targets> and /ult all <targets>: charge revolver ultimates (permission level 2). */
@Mod.EventBusSubscriber(modid = "valdevio")
public final class UltCommand {
    private UltCommand() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The permission check on the root node covers both branches.
        dispatcher.register(Commands.m_82127_("ult")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("current")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .executes(ctx -> charge(ctx.getSource(), EntityArgument.m_91461_(ctx, "targets"), false))))
                .then(Commands.m_82127_("all")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .executes(ctx -> charge(ctx.getSource(), EntityArgument.m_91461_(ctx, "targets"), true)))));
    }

    private static int charge(CommandSourceStack source, Collection<? extends Entity> targets, boolean all) {
        int changed = 0;
        for (Entity entity : targets) {
            // Non-player targets are skipped without counting or raising an error.
            if (entity instanceof Player player) {
                changed += all ? RevolverItem.chargeAllRevolvers(player) : RevolverItem.chargeHeldUltimate(player);
            }
        }
        if (changed > 0) {
            String key = all ? "commands.valdevio.ult.all" : "commands.valdevio.ult.current";
            // changed is reassigned inside the loop, so the message lambda needs this effectively
            // final copy.
            final int count = changed;
            // The true flag also broadcasts the success message to other operators.
            source.m_288197_(() -> Component.m_237110_(key, count), true);
        } else {
            source.m_81352_(Component.m_237115_("commands.valdevio.ult.none"));
        }
        // The total becomes the command result, so 0 means nothing was charged. For two players
        // whose calls return 1 and 0, the result is 1 and the success message is sent.
        return changed;
    }
}
