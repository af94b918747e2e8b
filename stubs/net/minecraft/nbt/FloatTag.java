// Stand-in for Minecraft 1.20.1: a float tag.
package net.minecraft.nbt;

/**
 * Lacks the game's value-based equals.
 */
public final class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) {
        this.value = value;
    }

    public static FloatTag m_128566_(float value) { return new FloatTag(value); }

    @Override
    protected Number number() { return value; }
}
