// Stand-in for Minecraft 1.20.1: the integrated server: one world, its commands and its tick loop.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkRegistry;

public class MinecraftServer {
    private final ServerLevel level = new ServerLevel();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public ServerLevel overworld() { return level; }

    /** A player joins at the given spot; the single-player client's messages come from them. */
    public ServerPlayer join(String name, int permissionLevel, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.permissionLevel = permissionLevel;
        player.m_6034_(x, y, z);
        level.m_7967_(player);
        NetworkRegistry.connect(player);
        return player;
    }

    /** Runs a command typed by the player (without the slash); its feedback goes to the player's chat. */
    public int runCommand(ServerPlayer player, String command) {
        CommandSourceStack source = new CommandSourceStack(level, player, player.permissionLevel);
        int result;
        try {
            result = dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            result = 0;
        }
        source.getSuccesses().forEach(c -> player.m_5661_(c, false));
        source.getFailures().forEach(c -> player.m_5661_(c, false));
        return result;
    }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
