// Stand-in for Minecraft 1.20.1 (client): the client's player, kept in sync with its server player: its
// inventory, sneaking, creative mode and rotations are read from the server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final Player server;

    public LocalPlayer(ClientLevel level, Player server) {
        super(level, server.getScoreboardName());
        this.server = server;
    }

    /** The same inventory object (items, off hand and selected slot) as the server player. */
    @Override public Inventory m_150109_() { return server.m_150109_(); }

    @Override public boolean m_6144_() { return server.m_6144_(); }
    @Override public boolean m_7500_() { return server.m_7500_(); }
    @Override public float m_146908_() { return server.m_146908_(); }
    @Override public float m_146909_() { return server.m_146909_(); }

    /** The swing is also sent to the server, which swings the server player. */
    @Override
    public void m_6674_(InteractionHand hand) {
        super.m_6674_(hand);
        server.m_6674_(hand);
    }
}
