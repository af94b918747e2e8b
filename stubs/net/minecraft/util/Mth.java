// Stand-in for Minecraft 1.20.1: maths helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int m_14107_(double value) { return (int) Math.floor(value); }

    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
}
