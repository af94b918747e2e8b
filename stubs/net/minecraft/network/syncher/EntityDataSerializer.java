// Stand-in for Minecraft 1.20.1: how a synched value is written.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
