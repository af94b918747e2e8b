// Stand-in for Minecraft 1.20.1: a registry's read side.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    /** Throws when the key is not registered. */
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
