// Stand-in for Minecraft 1.20.1: a int tag.
package net.minecraft.nbt;

/**
 * Lacks the game's value-based equals.
 */
public final class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) {
        this.value = value;
    }

    public static IntTag valueOf(int value) { return new IntTag(value); }

    @Override
    protected Number number() { return value; }
}
