package com.valdevio.item;

import com.valdevio.entity.BulletEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Server-side handler for the ultimate weapons' channeled beams. */
public final class UltimateBeams {

    private static final int BEAM_TICKS = 100;     // 5 seconds
    private static final double BEAM_RANGE = 32.0;
    private static final float BEAM_DAMAGE = 1.0F; // per tick

    /** Cap on the absorption the beam can grant. */
    private static final float MAX_ABSORPTION = 20.0F;  // 20 absorption points

    /**
     * Keyed by player UUID, with at most one beam per player. A new start replaces any running
     * beam and resets it to the full duration. Entries are only removed from tick().
     */
    private static final Map<UUID, BloodBeam> ACTIVE = new HashMap<>();

    /** Server: top the player's absorption up to min(current + gain, 20 points). */
    private static void grantAbsorption(Player player, float gain) {
        float current = 0.0F;
        MobEffectInstance absorption = player.m_21124_(MobEffects.f_19617_);
        if (absorption != null) {
            current = player.m_6103_(); // the absorption points the player has now
        }
        float target = Math.min(current + gain, MAX_ABSORPTION);
        // Example: a target of 20 gives ceil(2.5) - 1 = 2. A target of 3 gives ceil(0.375) - 1 =
        // 0.
        int amplifier = (int) Math.ceil(target / 8.0F) - 1; // 8 absorption points per amplifier
        // Only a target of exactly 0 gets here, since ceil(0) - 1 is -1.
        if (amplifier < 0) {
            amplifier = 0;
        }
        // The effect is re-applied every call with a fresh 220-tick duration, so it lasts while
        // the beam keeps feeding it.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 220, amplifier, true, false));
        // Sets the amount directly to the capped target rather than adding to it.
        player.m_7911_(target);
    }

    private UltimateBeams() {
    }

    /** Server: open a beam channel for this player. */
    public static void startBloodBeam(Player player) {
        // Starting again while a beam is active restarts the countdown; durations do not stack.
        ACTIVE.put(player.m_20148_(), new BloodBeam(BEAM_TICKS));
        Level level = player.m_9236_();
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_215762_, SoundSource.PLAYERS, 1.5F, 0.8F);
    }

    /** Server: channel the player's active beam, dropping it once it has ended. */
    public static void tick(Player player) {
        // The beam is driven on the server only. The client side returns before touching the map.
        if (player.m_9236_().f_46443_) {
            return;
        }
        BloodBeam blood = ACTIVE.get(player.m_20148_());
        if (blood == null) {
            return;
        }
        // Removal happens one call after the countdown reaches zero, so the final tick (with its
        // end sound) still runs.
        if (!player.m_6084_() || player.m_213877_() || blood.ticksLeft <= 0) {
            ACTIVE.remove(player.m_20148_());
            return;
        }
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            blood.tick(serverLevel, player);
        }
    }

    /** Blood Valdevio Ammo: a straight beam of blood. Enemies in its path take beam
     *  damage every tick for 5 s; the player heals that much, and if already at full
     *  health the healing spills over into absorption instead. */
    private static final class BloodBeam {
        private int ticksLeft;

        private BloodBeam(int ticksLeft) {
            this.ticksLeft = ticksLeft;
        }

        private void tick(ServerLevel level, Player player) {
            // Decremented first, so a BEAM_TICKS of 100 runs exactly 100 ticks, and the last one
            // sees 0.
            this.ticksLeft--;
            Vec3 eye = player.m_146892_();
            Vec3 look = player.m_20154_();
            Vec3 maxEnd = eye.m_82549_(look.m_82490_(BEAM_RANGE));

            // Blocks stop the beam.
            HitResult blocked = level.m_45547_(new ClipContext(eye, maxEnd,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            // On a miss the beam runs the full 32 blocks. Otherwise it stops at the block hit
            // point.
            Vec3 end = blocked.m_6662_() == HitResult.Type.MISS ? maxEnd : blocked.m_82450_();

            // Pierce through every enemy along the beam (one tick's worth each).
            Vec3 from = eye;
            // The search box covers the player's box stretched along the full range plus one block
            // of padding, even when a block cuts the beam short.
            AABB sweep = player.m_20191_()
                    .m_82369_(look.m_82490_(BEAM_RANGE)).m_82400_(1.0);
            // This caps the beam at 16 targets per tick, so a dense crowd cannot make one tick
            // loop without bound.
            for (int pierce = 0; pierce < 16; pierce++) {
                EntityHitResult hit = ProjectileUtil.m_37304_(level, player, from, end, sweep,
                        entity -> entity != player && entity.m_6084_() && entity.m_271807_());
                if (hit == null) {
                    break;
                }
                if (hit.m_82443_() instanceof LivingEntity living) {
                    float before = living.m_21223_();
                    // Healing follows the actual drop in health, not BEAM_DAMAGE. Armour, immunity
                    // frames or a refused hit can give 0 and no heal.
                    if (living.m_6469_(BulletEntity.revolverDamage(level, player), BEAM_DAMAGE)) {
                        float dealt = Math.max(0.0F, before - living.m_21223_());
                        if (dealt > 0.0F) {
                            // The beam heals exactly what it deals…
                            float toHeal = dealt;
                            // Health first fills up to max health. Only the remainder goes to
                            // absorption.
                            float missing = player.m_21233_() - player.m_21223_();
                            if (missing > 0.0F) {
                                float hp = Math.min(missing, toHeal);
                                player.m_5634_(hp);
                                toHeal -= hp;
                            }
                            // …and any overflow becomes absorption instead.
                            if (toHeal > 0.0F) {
                                UltimateBeams.grantAbsorption(player, toHeal);
                            }
                            level.m_8767_(ParticleTypes.f_123750_,
                                    player.m_20185_(), player.m_20186_() + 2.2, player.m_20189_(),
                                    1, 0.2, 0.2, 0.2, 0.0);
                        }
                    }
                }
                // The next search starts 0.6 blocks past this hit along the look direction, so the
                // same entity is not found again.
                from = hit.m_82450_().m_82549_(look.m_82490_(0.6));
            }
            // Visual: a dense red line along the beam.
            DustParticleOptions dust = new DustParticleOptions(new Vector3f(0.85F, 0.05F, 0.08F), 1.3F);
            double length = eye.m_82554_(end);
            // One dust puff per block from 0.5 onward. A beam shorter than 0.5 blocks draws
            // nothing.
            for (double d = 0.5; d < length; d += 1.0) {
                Vec3 p = eye.m_82549_(look.m_82490_(d));
                level.m_8767_(dust, p.f_82479_, p.f_82480_, p.f_82481_, 2, 0.02, 0.02, 0.02, 0.0);
            }
            // The end sound plays once, on the tick that reaches zero.
            if (this.ticksLeft <= 0) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_215762_, SoundSource.PLAYERS, 1.2F, 0.6F);
            }
        }
    }

}
