// Stand-in for Minecraft 1.20.1 (client): the game options the mod and the client read.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class Options {
    /** hideGui (F1) */
    public boolean f_92062_;

    /** The attack key (left mouse button). */
    public final KeyMapping keyAttack = new KeyMapping("key.attack", KeyConflictContext.IN_GAME, InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
}
