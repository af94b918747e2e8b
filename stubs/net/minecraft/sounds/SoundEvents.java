// Stand-in for Minecraft 1.20.1: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_215771_ = vanilla("entity.warden.sonic_boom");
    public static final SoundEvent f_215762_ = vanilla("entity.warden.sonic_charge");
    public static final SoundEvent f_12388_ = vanilla("block.slime_block.break");

    private SoundEvents() {
    }

    private static SoundEvent vanilla(String path) {
        return SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
