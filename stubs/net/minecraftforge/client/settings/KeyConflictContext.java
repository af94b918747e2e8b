// Stand-in for Forge 47 (client): when a key mapping takes presses.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    /** Only while no screen is open. */
    IN_GAME;

    @Override
    public boolean isActive() {
        Minecraft mc = Minecraft.m_91087_();
        return mc == null || mc.f_91080_ == null;
    }
}
