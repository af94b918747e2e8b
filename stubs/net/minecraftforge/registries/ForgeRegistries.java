// Stand-in for Forge 47: the registries the mod fills, in the order the loader fires their events.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

/**
 * Only four registries exist, listed by all() in field order; Forge holds many more.
 */
public final class ForgeRegistries {
    private static final List<IForgeRegistry<?>> ALL = new ArrayList<>();

    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create(Registries.SOUND_EVENT);
    public static final IForgeRegistry<Item> ITEMS = create(Registries.ITEM);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = create(Registries.f_279569_);

    private ForgeRegistries() {
    }

    public static List<IForgeRegistry<?>> all() { return ALL; }

    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        for (IForgeRegistry<?> registry : ALL) {
            if (registry.getRegistryKey().equals(key)) return (IForgeRegistry<T>) registry;
        }
        throw new IllegalArgumentException("No registry " + key.location());
    }

    private static <T> IForgeRegistry<T> create(ResourceKey<Registry<T>> key) {
        Map<ResourceLocation, T> byId = new LinkedHashMap<>();
        Map<T, ResourceLocation> ids = new HashMap<>();
        IForgeRegistry<T> registry = new IForgeRegistry<>() {
            @Override public ResourceKey<Registry<T>> getRegistryKey() { return key; }
            @Override public void register(ResourceLocation id, T value) {
                if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
                ids.put(value, id);
            }
            // An unknown id gives null here; Forge's defaulted registries such as ITEMS give their
            // default entry instead.
            @Override public T getValue(ResourceLocation id) { return byId.get(id); }
            @Override public ResourceLocation getKey(T value) { return ids.get(value); }
            @Override public Map<ResourceLocation, T> entries() { return byId; }
        };
        ALL.add(registry);
        return registry;
    }
}
