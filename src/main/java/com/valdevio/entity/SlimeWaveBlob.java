/*
 * Implements a ground-skimming wave spawned by a player. The server-side constructor turns a yaw
 * into a horizontal unit direction and places the blob two blocks ahead of the owner on the
 * terrain surface. Each server tick it advances one block, snaps to the ground height, then
 * damages and launches living entities in a small box around it. A synced age counter drives both
 * the range limit and the client hop animation through hopOffset. Damage, knockback, direction,
 * range and the owner's UUID are plain fields saved to and restored from NBT.
 */
package com.valdevio.entity;

import com.valdevio.item.RevolverItem;
import com.valdevio.registry.ModEntities;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A slime blob that skims the ground in a straight line up to maxRadius blocks,
 *  hopping as it goes; anything it meets takes bullet damage and is launched
 *  along its path. It follows the terrain's height at every step. */
public class SlimeWaveBlob extends Entity {
    private static final double MOVE_SPEED = 1.0D;     /* blocks per tick */
    private static final double HOP_HEIGHT = 0.75D;    /* peak hop height */
    private static final int HOP_PERIOD = 6;           /* ticks per bunny hop */

    private static final EntityDataAccessor<Integer> DATA_AGE =
            SynchedEntityData.m_135353_(SlimeWaveBlob.class, EntityDataSerializers.f_135028_);

    private Vec3 direction = Vec3.f_82478_;            /* horizontal, unit */
    /**
     * The constructor never changes the range, so only saved data can give a blob a range other
     * than this default.
     */
    private double maxRadius = RevolverItem.ULT_SLIME_RADIUS;
    private float damage = RevolverItem.ULT_SLIME_DAMAGE; /* 4 hearts on contact */
    private double knockbackPower = RevolverItem.SLIME_KNOCKBACK; /* horizontal launch speed */
    /**
     * The owner is kept as a UUID and resolved on each use, so no entity reference is held across
     * saves.
     */
    private UUID ownerId;

    public SlimeWaveBlob(EntityType<? extends SlimeWaveBlob> type, Level level) {
        super(type, level);
    }

    /**
     * Yaw is in radians from +X toward +Z. Yaw 0 gives direction (1, 0, 0) and yaw π/2 gives (0,
     * 0, 1), so with the owner at x 10 and yaw 0 the blob starts at x 12.
     */
    public SlimeWaveBlob(ServerLevel level, Player owner, double yaw, float damage, double knockback) {
        this(ModEntities.SLIME_BLOB.get(), level);
        this.damage = damage;
        this.knockbackPower = knockback;
        this.ownerId = owner.m_20148_();
        this.direction = new Vec3(Math.cos(yaw), 0.0D, Math.sin(yaw));
        double startDist = 2.0D; /* visible launch gap in front of the caster */
        double sx = owner.m_20185_() + direction.f_82479_ * startDist;
        double sz = owner.m_20189_() + direction.f_82481_ * startDist;
        this.m_6034_(sx, groundAt(level, sx, sz), sz);
    }

    @Override
    protected void m_8097_() { this.f_19804_.m_135372_(DATA_AGE, 0); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        if (!(this.m_9236_() instanceof ServerLevel level)) return;

        // Age rises before the range check: with maxRadius 12 the blob moves at ages 1 to 12 and
        // is removed at age 13 without moving.
        int age = this.f_19804_.m_135370_(DATA_AGE) + 1;
        this.f_19804_.m_135381_(DATA_AGE, age);
        if (age * MOVE_SPEED > maxRadius) {
            this.m_146870_();
            return;
        }
        /* March along the ground: new position, terrain height underneath. */
        double nx = this.m_20185_() + direction.f_82479_ * MOVE_SPEED;
        double nz = this.m_20189_() + direction.f_82481_ * MOVE_SPEED;
        // Height comes from the heightmap column, so the blob steps straight up walls and down
        // ledges within one tick instead of colliding.
        this.m_6034_(nx, groundAt(level, nx, nz), nz);

        launchVictims(level);

        /* Trail: occasional slime motes kicked off the blob. */
        if (age % 2 == 0) {
            level.m_8767_(ParticleTypes.f_123753_, this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(),
                    2, 0.15, 0.1, 0.15, 0.0);
        }
    }

    /**
     * Coordinates are floored to the block column, and the result is the height of the surface at
     * that column, ignoring leaves.
     */
    private static double groundAt(ServerLevel level, double x, double z) {
        return level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mth.m_14107_(x), Mth.m_14107_(z));
    }

    private void launchVictims(ServerLevel level) {
        // A zero-size box at the blob's position is grown by 0.9, 1.2 and 0.9 on each side, giving
        // 1.8 by 2.4 by 1.8 blocks. A victim still inside on the next tick is tested again.
        AABB box = new AABB(this.m_20182_(), this.m_20182_()).m_82377_(0.9D, 1.2D, 0.9D);
        Entity owner = owner();
        // The filter drops the owner and any dead or non-living entity, so the cast to
        // LivingEntity below cannot fail.
        for (Entity victim : level.m_6249_(this, box,
                e -> e != owner && e.m_6084_() && e instanceof LivingEntity)) {
            if (victim.m_6469_(BulletEntity.revolverDamage(this.m_9236_(), owner), damage)) {
                LivingEntity living = (LivingEntity) victim;
                // Only when the damage is accepted, the victim's motion is replaced by the wave
                // direction times knockbackPower, with a fixed 0.5 upward part.
                living.m_20334_(direction.f_82479_ * knockbackPower, 0.5D, direction.f_82481_ * knockbackPower);
                living.f_19864_ = true;
            }
        }
    }

    /**
     * Returns null when no owner was recorded or the UUID matches no entity in this level.
     */
    private Entity owner() {
        if (ownerId == null) return null;
        return this.m_9236_() instanceof ServerLevel level ? level.m_8791_(ownerId) : null;
    }

    /** Bunny hop: 0..HOP_HEIGHT over each period (renderer reads this + age). */
    public double hopOffset() {
        // With a period of 6, age 0 gives 0, age 1 gives sin(π/6)·0.75 = 0.375, and age 3 peaks at
        // 0.75.
        double phase = (this.f_19804_.m_135370_(DATA_AGE) % HOP_PERIOD) / (double) HOP_PERIOD;
        return Math.abs(Math.sin(Math.PI * phase)) * HOP_HEIGHT;
    }

    @Override
    public boolean m_5829_() { return false; }

    @Override
    public boolean m_6094_() { return false; }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Each missing key keeps the field's current value, which after the type constructor is
        // the class default.
        maxRadius = tag.m_128441_("MaxRadius") ? tag.m_128459_("MaxRadius") : maxRadius;
        damage = tag.m_128441_("Damage") ? tag.m_128457_("Damage") : damage;
        knockbackPower = tag.m_128441_("Knockback") ? tag.m_128459_("Knockback") : knockbackPower;
        this.f_19804_.m_135381_(DATA_AGE, tag.m_128451_("Age"));
        double dx = tag.m_128459_("DirX"), dz = tag.m_128459_("DirZ");
        // A stored direction of zero leaves the current direction unchanged instead of overwriting
        // it.
        if (dx != 0.0 || dz != 0.0) direction = new Vec3(dx, 0.0, dz);
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
        // A blob saved beyond its range is removed as soon as it loads.
        if (this.f_19804_.m_135370_(DATA_AGE) * MOVE_SPEED > maxRadius) this.m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.f_19804_.m_135370_(DATA_AGE));
        tag.m_128347_("MaxRadius", maxRadius);
        tag.m_128350_("Damage", damage);
        tag.m_128347_("Knockback", knockbackPower);
        tag.m_128347_("DirX", direction.f_82479_);
        tag.m_128347_("DirZ", direction.f_82481_);
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
    }
}
