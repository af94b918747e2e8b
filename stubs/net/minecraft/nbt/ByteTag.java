// Stand-in for Minecraft 1.20.1: a byte tag.
package net.minecraft.nbt;

/**
 * Lacks the game's value-based equals.
 */
public final class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) {
        this.value = value;
    }

    public static ByteTag valueOf(byte value) { return new ByteTag(value); }

    @Override
    protected Number number() { return value; }
}
