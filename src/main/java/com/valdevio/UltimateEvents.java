/*
 * Runs at the end of each player tick and advances that player's ultimate beams every tick.
 * Particle work is throttled to every eighth tick and spawns only through a ServerLevel. A
 * sneaking player holding an IGNITING revolver in either hand gets a small burst at the muzzle. A
 * revolver in either hand whose ultimate charge has reached ULTIMATE_MAX draws an aura around the
 * player.
 */
package com.valdevio;

import com.valdevio.item.RevolverItem;
import com.valdevio.item.UltimateBeams;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Per-player tick: advances ultimate beams, emits particles in front of a sneaking player
 * holding an igniting revolver, and shows an aura around players holding a fully charged
 * revolver.
 */
@Mod.EventBusSubscriber(modid = Valdevio.MOD_ID)
public final class UltimateEvents {

    private UltimateEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;
        // Called before the early return below, so beams advance on every tick regardless of the
        // throttle.
        UltimateBeams.tick(player);

        // Lets through only ticks whose counter is a multiple of 8, such as 0, 8 and 16.
        if (player.m_9236_().f_46443_ || player.f_19797_ % 8 != 0) {
            return;
        }

        // Sneaking with an igniting revolver in either hand puts particles at its muzzle.
        boolean sneakingSoul = false;
        // The loop stops at the first match, so two igniting revolvers still give a single burst.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41720_() instanceof RevolverItem revolver
                    && revolver.kind() == RevolverItem.Kind.IGNITING) {
                if (player.m_6144_()) {
                    sneakingSoul = true;
                    break;
                }
            }
        }
        if (sneakingSoul && player.m_9236_() instanceof ServerLevel level) {
            Vec3 look = player.m_20154_();
            // Muzzle point: 0.75 blocks along the look vector from the eye position, then 0.14
            // blocks down.
            Vec3 grip = player.m_146892_()
                    .m_82549_(look.m_82490_(0.75))
                    .m_82520_(0, -0.14, 0);
            level.m_8767_(ParticleTypes.f_123745_, grip.f_82479_, grip.f_82480_, grip.f_82481_,
                    2, 0.08, 0.08, 0.08, 0.01);
        }

        // Highlight an ULTIMATE-ready aura on the holder.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            // Uses >= so any charge at or above the cap counts as ready.
            if (stack.m_41720_() instanceof RevolverItem
                    && RevolverItem.getUltimateCharge(stack) >= RevolverItem.ULTIMATE_MAX) {
                if (player.m_9236_() instanceof ServerLevel level) {
                    level.m_8767_(ParticleTypes.f_175830_, player.m_20185_(),
                            player.m_20186_() + 1.05, player.m_20189_(), 5, 0.3, 0.35, 0.3, 0.02);
                    level.m_8767_(ParticleTypes.f_123797_, player.m_20185_(),
                            player.m_20186_() + 1.05, player.m_20189_(), 2, 0.25, 0.3, 0.25, 0.01);
                }
                // Stops after the first ready revolver, so holding two does not double the aura.
                break;
            }
        }
    }
}
