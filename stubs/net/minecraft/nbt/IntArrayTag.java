// Stand-in for Minecraft 1.20.1: an int-array tag (how a UUID is stored).
package net.minecraft.nbt;

/**
 * The record compares arrays by identity, while Minecraft's IntArrayTag compares contents.
 */
public record IntArrayTag(int[] value) implements Tag {
}
