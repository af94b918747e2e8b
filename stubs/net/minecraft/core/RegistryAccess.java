// Stand-in for Minecraft 1.20.1: the data-driven registries of a world.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryAccess {
    private final Map<ResourceLocation, Map<ResourceLocation, Object>> registries = new HashMap<>();

    public <E> void add(ResourceKey<? extends Registry<E>> registry, ResourceLocation id, E value) {
        registries.computeIfAbsent(registry.location(), k -> new HashMap<>()).put(id, value);
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<E>> registry) {
        Map<ResourceLocation, Object> entries = registries.get(registry.location());
        if (entries == null) throw new IllegalStateException("Missing registry: " + registry.location());
        return key -> {
            Object value = entries.get(key.location());
            if (value == null) throw new IllegalStateException("Missing key in " + registry.location() + ": " + key.location());
            // Builds a new Reference on each lookup; the game's registry returns the one it
            // stores.
            return new Holder.Reference<>(key, (E) value);
        };
    }
}
