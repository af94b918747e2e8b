// Stand-in for Forge 47: the context a message handler receives.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** One process, one thread: the work runs now, on the main thread. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** Nothing waits on the flag in one process. */
        public void setPacketHandled(boolean handled) {
        }

        /** The sending player for a message to the server; null toward the client. */
        public ServerPlayer getSender() { return sender; }
    }
}
