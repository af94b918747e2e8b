// Stand-in for Minecraft 1.20.1 (client): an open menu; the client's screen field is null when none is open.
package net.minecraft.client.gui.screens;

public class Screen {
}
