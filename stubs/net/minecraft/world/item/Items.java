// Stand-in for Minecraft 1.20.1: the vanilla items the mod uses, registered under minecraft:.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item AIR = vanilla("air");
    /**
     * A plain item here; Minecraft's places the TNT block.
     */
    public static final Item f_41996_ = vanilla("tnt");
    public static final Item f_220224_ = vanilla("echo_shard");
    public static final Item f_42518_ = vanilla("slime_ball");

    private Items() {
    }

    private static Item vanilla(String path) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), item);
        return item;
    }
}
