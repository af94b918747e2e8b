// Stand-in for Minecraft 1.20.1 (client): kinds of input a key mapping is bound to.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /**
     * Minecraft's also has SCANCODE.
     */
    public enum Type {
        KEYSYM,
        MOUSE
    }

    private InputConstants() {
    }
}
