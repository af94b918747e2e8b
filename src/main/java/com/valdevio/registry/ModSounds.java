/*
 * Creates five sound events in a deferred register. Each goes through the register helper, so its
 * registry path and its sound location are the same dotted string, such as item.revolver.shot. The
 * constant fields hold handles whose get() works only after registration has run.
 */
package com.valdevio.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {

    public static final DeferredRegister<SoundEvent> REGISTER =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "valdevio");

    public static final RegistryObject<SoundEvent> REVOLVER_SHOT = register("item.revolver.shot");
    public static final RegistryObject<SoundEvent> EXPLOSIVE_SHOT = register("item.revolver.shot_explosive");
    public static final RegistryObject<SoundEvent> REVOLVER_EMPTY = register("item.revolver.empty");
    public static final RegistryObject<SoundEvent> REVOLVER_RELOAD = register("item.revolver.reload");
    public static final RegistryObject<SoundEvent> BULLET_IMPACT = register("item.revolver.impact");

    /**
     * The registry name and the sound location share one path under the "valdevio" namespace. Each
     * path must have a matching sounds.json entry.
     */
    private static RegistryObject<SoundEvent> register(String path) {
        // The lambda captures path, so each supplier builds the event for its own location once
        // the register runs.
        return REGISTER.register(path, () -> SoundEvent.m_262824_(
                ResourceLocation.fromNamespaceAndPath("valdevio", path)));
    }

    private ModSounds() {
    }
}
