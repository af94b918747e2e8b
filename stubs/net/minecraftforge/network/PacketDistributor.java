// Stand-in for Forge 47: message targets (only one player here).
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

/**
 * Forge's ALL, SERVER and other targets are absent here.
 */
public final class PacketDistributor {
    public static final Player PLAYER = new Player();

    private PacketDistributor() {
    }

    public static final class Player {
        private Player() {
        }

        public PacketTarget with(Supplier<ServerPlayer> player) {
            return new PacketTarget(player.get());
        }
    }

    public record PacketTarget(ServerPlayer player) {
    }
}
