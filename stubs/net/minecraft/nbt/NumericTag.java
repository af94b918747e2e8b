// Stand-in for Minecraft 1.20.1: a number tag.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected abstract Number number();

    public int getAsInt() { return number().intValue(); }

    public float getAsFloat() { return number().floatValue(); }

    public double getAsDouble() { return number().doubleValue(); }

    /**
     * Omits the game's b, f, d suffixes.
     */
    @Override
    public String toString() { return number().toString(); }
}
