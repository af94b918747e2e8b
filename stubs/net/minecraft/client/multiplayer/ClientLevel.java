// Stand-in for Minecraft 1.20.1 (client): the client's copy of the world; registries and damage sources
// are the server's, as in single player.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level server;

    public ClientLevel(Level server) {
        super(true);
        this.server = server;
    }

    @Override
    public DamageSources m_269111_() {
        return server.m_269111_();
    }

    @Override
    public RegistryAccess m_9598_() {
        return server.m_9598_();
    }
}
