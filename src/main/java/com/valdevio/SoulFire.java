/*
 * Tracks soul-fire victims in a UUID-keyed map: mark adds or replaces an entry, and the
 * end-of-server-tick handler re-resolves each victim in its stored level. The entry is dropped
 * once the entity is missing, removed, or its remaining-fire value reaches zero. Otherwise it
 * checks that value to deal damage and spawn particles, resolving the attacker anew on each damage
 * tick.
 */
package com.valdevio;

import com.valdevio.entity.BulletEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Soul fire damage over time: while a marked living entity is still burning, it takes 1
 * damage every 20 ticks of remaining fire and emits particles as it burns.
 */
@Mod.EventBusSubscriber(modid = Valdevio.MOD_ID)
public final class SoulFire {

    /**
     * Holds ids rather than entity references, so an entity that has left the level simply fails
     * the lookup and its entry is dropped.
     */
    private record Burn(ServerLevel level, UUID victimId, @Nullable UUID attackerId) {
    }

    private static final Map<UUID, Burn> BURNS = new HashMap<>();

    private SoulFire() {
    }

    /**
     * Non-living victims are ignored; marking the same victim again replaces its entry, so the
     * latest attacker wins and a victim is never tracked twice.
     */
    public static void mark(ServerLevel level, Entity victim, @Nullable Entity attacker) {
        if (!(victim instanceof LivingEntity)) {
            return;
        }
        BURNS.put(victim.m_20148_(), new Burn(level, victim.m_20148_(),
                attacker == null ? null : attacker.m_20148_()));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // An explicit iterator lets entries be removed during the walk without a
        // concurrent-modification failure.
        Iterator<Map.Entry<UUID, Burn>> iterator = BURNS.entrySet().iterator();
        while (iterator.hasNext()) {
            Burn burn = iterator.next().getValue();
            Entity entity = burn.level().m_8791_(burn.victimId());
            if (entity == null || entity.m_213877_() || entity.m_20094_() <= 0) {
                iterator.remove();
                continue;
            }

            // A fire value of zero was already removed above, so damage only lands on positive
            // multiples of 20, such as 40 or 20.
            if (entity.m_20094_() % 20 == 0) {
                entity.m_6469_(BulletEntity.revolverDamage(burn.level(), attackerOf(burn)), 1f);
            }

            if (entity.m_20094_() % 10 == 0) {
                burn.level().m_8767_(ParticleTypes.f_123745_,
                        entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(),
                        2, 0.15, 0.25, 0.15, 0.02);
            }
        }
    }

    /**
     * Yields null when no attacker was recorded or it can no longer be found or was removed, so
     * the damage is then built with a null attacker.
     */
    @Nullable
    private static Entity attackerOf(Burn burn) {
        if (burn.attackerId() == null) {
            return null;
        }
        Entity attacker = burn.level().m_8791_(burn.attackerId());
        return attacker == null || attacker.m_213877_() ? null : attacker;
    }
}
