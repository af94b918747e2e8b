// Stand-in for Minecraft 1.20.1: a double tag.
package net.minecraft.nbt;

/**
 * Lacks the game's value-based equals.
 */
public final class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) {
        this.value = value;
    }

    public static DoubleTag m_128500_(double value) { return new DoubleTag(value); }

    @Override
    protected Number number() { return value; }
}
