/*
 * Forge constructs this entry point with its loading context. It attaches the four deferred
 * registers to the mod event bus, then sets up networking and logs once.
 */
package com.valdevio;

import com.valdevio.network.ValdevioNetwork;
import com.valdevio.registry.ModCreativeTabs;
import com.valdevio.registry.ModEntities;
import com.valdevio.registry.ModItems;
import com.valdevio.registry.ModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point.
 */
@Mod(Valdevio.MOD_ID)
public final class Valdevio {

    public static final String MOD_ID = "valdevio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public Valdevio(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();

        // Registries → mod bus (lifecycle / DeferredRegister events).
        ModItems.REGISTER.register(modBus);
        // Each deferred register only fires its entries once attached to the mod bus obtained
        // above, not the game bus.
        ModEntities.REGISTER.register(modBus);
        ModSounds.REGISTER.register(modBus);
        ModCreativeTabs.REGISTER.register(modBus);

        // Networking init.
        ValdevioNetwork.register();

        // Reached only after every register and the network setup have returned.
        LOGGER.info("Valdevio initialized");
    }
}
