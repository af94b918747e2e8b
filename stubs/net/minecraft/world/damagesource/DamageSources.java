// Stand-in for Minecraft 1.20.1: the built-in damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess access) {
        this.types = access.m_175515_(Registries.f_268580_);
    }

    private DamageSource source(String type, Entity direct, Entity causing) {
        return new DamageSource(types.m_246971_(ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.parse(type))), direct, causing);
    }

    public DamageSource m_269285_(Player player) { return source("player_attack", player, player); }

    /**
     * Always the explosion type here; the game uses player_explosion when both entities are
     * non-null.
     */
    public DamageSource m_269036_(Entity direct, Entity causing) { return source("explosion", direct, causing); }
}
