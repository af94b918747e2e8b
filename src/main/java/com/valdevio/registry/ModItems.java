/*
 * Registers the six revolver variants and the plain bullet item under the valdevio namespace. Each
 * revolver is a RevolverItem that differs only in its name, its Kind and its two Properties calls.
 * The first call takes RevolverItem.MAX_SHOTS, or IGNITING_MAX_SHOTS for the igniting variant, and
 * the second takes a Rarity.
 */
package com.valdevio.registry;

import com.valdevio.item.RevolverItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> REGISTER =
            DeferredRegister.create(ForgeRegistries.ITEMS, "valdevio");

    /**
     * The RegistryObject is only a handle, and get() yields the item only after registration has
     * run. That is why ModCreativeTabs reads these inside lambdas.
     */
    public static final RegistryObject<Item> REVOLVER = REGISTER.register("revolver",
            () -> new RevolverItem(new Item.Properties().m_41503_(RevolverItem.MAX_SHOTS).m_41497_(Rarity.UNCOMMON), RevolverItem.Kind.NORMAL));

    public static final RegistryObject<Item> EXPLOSIVE_REVOLVER = REGISTER.register("explosive_revolver",
            () -> new RevolverItem(new Item.Properties().m_41503_(RevolverItem.MAX_SHOTS).m_41497_(Rarity.RARE), RevolverItem.Kind.EXPLOSIVE));

    /**
     * The echo revolver is the only variant given Rarity.EPIC; explosive, blood and igniting are
     * RARE, and the normal and slime revolvers are UNCOMMON.
     */
    public static final RegistryObject<Item> ECHO_REVOLVER = REGISTER.register("echo_revolver",
            () -> new RevolverItem(new Item.Properties().m_41503_(RevolverItem.MAX_SHOTS).m_41497_(Rarity.EPIC), RevolverItem.Kind.ECHO));

    public static final RegistryObject<Item> BLOOD_REVOLVER = REGISTER.register("blood_revolver",
            () -> new RevolverItem(new Item.Properties().m_41503_(RevolverItem.MAX_SHOTS).m_41497_(Rarity.RARE), RevolverItem.Kind.BLOOD));

    /**
     * This is the one entry whose first Properties call takes IGNITING_MAX_SHOTS instead of
     * MAX_SHOTS.
     */
    public static final RegistryObject<Item> IGNITING_REVOLVER = REGISTER.register("igniting_revolver",
            () -> new RevolverItem(new Item.Properties().m_41503_(RevolverItem.IGNITING_MAX_SHOTS).m_41497_(Rarity.RARE), RevolverItem.Kind.IGNITING));

    public static final RegistryObject<Item> SLIME_REVOLVER = REGISTER.register("slime_revolver",
            () -> new RevolverItem(new Item.Properties().m_41503_(RevolverItem.MAX_SHOTS).m_41497_(Rarity.UNCOMMON), RevolverItem.Kind.SLIME));

    /**
     * The bullet is a plain Item with default properties and no behaviour of its own in this code.
     */
    public static final RegistryObject<Item> BULLET = REGISTER.register("bullet",
            () -> new Item(new Item.Properties()));

    private ModItems() {
    }
}
