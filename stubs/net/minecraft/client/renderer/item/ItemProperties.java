// Stand-in for Minecraft 1.20.1 (client): the item model properties registered per item.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<String, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static synchronized void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name.toString(), property);
    }

    /** The property registered for the item under that name, or null. */
    public static synchronized ClampedItemPropertyFunction get(Item item, ResourceLocation name) {
        // Unlike the game, properties shared by every item are not found here.
        return PROPERTIES.getOrDefault(item, Map.of()).get(name.toString());
    }
}
