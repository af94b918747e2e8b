/*
 * Checks what loading the mod registers: items, entity types, sounds, the creative tab, the
 * network message ids and the load log line. It also checks the creative tab's name, icon,
 * position and item order. Loading happens once per run, in Game's static initializer.
 */
package com.valdevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valdevio.network.FireMessage;
import com.valdevio.network.RecoilMessage;
import com.valdevio.network.ReloadMessage;
import com.valdevio.network.ValdevioNetwork;
import com.valdevio.registry.ModCreativeTabs;
import com.valdevio.registry.ModEntities;
import com.valdevio.registry.ModItems;
import com.valdevio.registry.ModSounds;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 1 (Load) and job 2 (Creative tab). */
class LoadTest {
    @Test
    void loaderRegistersEverything() {
        // Creating a Game runs Game's static initializer, which loads the mod, before any registry
        // is read.
        new Game();
        for (String name : List.of("revolver", "explosive_revolver", "echo_revolver", "blood_revolver", "igniting_revolver", "slime_revolver", "bullet")) {
            assertTrue(ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath("valdevio", name)) != null, name);
        }
        assertEquals(ModEntities.BULLET.get(), ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.fromNamespaceAndPath("valdevio", "bullet")));
        assertEquals(ModEntities.SLIME_BLOB.get(), ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.fromNamespaceAndPath("valdevio", "slime_blob")));
        assertEquals("valdevio:item.revolver.impact", ModSounds.BULLET_IMPACT.get().toString());
        // Exactly 5 sound events are expected in the registry.
        assertEquals(5, ForgeRegistries.SOUND_EVENTS.entries().size());
        assertEquals(ModCreativeTabs.MAIN.get(), ForgeRegistries.CREATIVE_MODE_TABS.getValue(ResourceLocation.fromNamespaceAndPath("valdevio", "main")));
        // The message ids are fixed: 0 is ReloadMessage, 1 is RecoilMessage and 2 is FireMessage.
        assertEquals(Map.of(0, ReloadMessage.class, 1, RecoilMessage.class, 2, FireMessage.class), ValdevioNetwork.CHANNEL.messageIds());
        // LOAD_LOG holds only what was written to standard error while the mod loaded.
        assertTrue(Game.LOAD_LOG.contains("Valdevio initialized"), Game.LOAD_LOG);
    }

    @Test
    void creativeTabListsTheRevolversThenTheBullet() {
        var tab = ModCreativeTabs.MAIN.get();
        assertEquals("Valdevio", tab.getDisplayName().getString());
        assertEquals(ModItems.REVOLVER.get(), tab.getIconItem().m_41720_());
        assertEquals("minecraft:combat", tab.tabsBefore().get(0).location().toString());
        // The tab lists the six revolvers in this order, with the bullet last.
        assertEquals(List.of(ModItems.REVOLVER.get(), ModItems.EXPLOSIVE_REVOLVER.get(), ModItems.ECHO_REVOLVER.get(), ModItems.BLOOD_REVOLVER.get(),
                        ModItems.IGNITING_REVOLVER.get(), ModItems.SLIME_REVOLVER.get(), ModItems.BULLET.get()),
                tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
    }
}
