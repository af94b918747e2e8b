/*
 * Registers the client-only pieces on the mod event bus: renderers for the bullet and slime-blob
 * entities, the reload key mapping, and a model property on the igniting revolver. RELOAD_KEY is
 * public because the input handler polls the same instance for presses and turns each one into a
 * reload packet.
 */
package com.valdevio.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.valdevio.registry.ModEntities;
import com.valdevio.registry.ModItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only registrations: entity renderers, key mappings and item properties.
 */
@Mod.EventBusSubscriber(modid = "valdevio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    /**
     * The key defaults to R and conflicts only with other in-game bindings.
     */
    public static final KeyMapping RELOAD_KEY = new KeyMapping("key.valdevio.reload",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, "key.categories.valdevio");

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each renderer factory receives the provider context. The entity types come from registry
        // objects, so get() works only after registration has run.
        event.registerEntityRenderer(ModEntities.BULLET.get(), BulletRenderer::new);
        event.registerEntityRenderer(ModEntities.SLIME_BLOB.get(), SlimeBlobRenderer::new);
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(RELOAD_KEY);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // "soul" is 1 while the holder is sneaking.
        event.enqueueWork(() ->
                ItemProperties.register(ModItems.IGNITING_REVOLVER.get(),
                        ResourceLocation.fromNamespaceAndPath("valdevio", "soul"),
                        (stack, level, entity, seed) -> entity != null && entity.m_6144_() ? 1f : 0f));
    }

    private ClientSetup() {}
}
