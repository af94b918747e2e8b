/*
 * Defines the projectile a revolver fires. It is a throwable with no gravity whose traits are held
 * in synced entity data, so the shooter sets them after construction and the client can read them
 * for visuals. These traits are explosive, lifesteal, super, soul, burn time, damage, tint and
 * knockback. Each server tick adds a particle trail and removes the round once it outlives its
 * lifetime. On an entity hit it deals damage from the mod's own damage type, credited to the
 * owner, then applies lifesteal, wither, fire, knockback and Soul Fire as the flags dictate; every
 * server-side collision then either detonates or shows sparks and a sound, and removes the bullet.
 */
package com.valdevio.entity;

import com.valdevio.SoulFire;
import com.valdevio.item.RevolverItem;
import com.valdevio.registry.ModEntities;
import com.valdevio.registry.ModItems;
import com.valdevio.registry.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/** Revolver round; per-kind effects are synced flags. */
public class BulletEntity extends ThrowableItemProjectile {
    public static final float DAMAGE = 6.0F;
    public static final float EXPLOSION_POWER = 3.5F;
    public static final float SUPER_EXPLOSION_POWER = 10.0F;
    /**
     * Lifetime in ticks; the check below is a strict greater-than, so the server removes a bullet
     * on the first tick its count exceeds 60, about three seconds at the standard 20 ticks per
     * second.
     */
    private static final int MAX_LIFETIME = 60;

    /**
     * Each key is registered once against this class, and its default is set in the synced-data
     * setup override below; a trait added here also needs a line there.
     */
    private static final EntityDataAccessor<Boolean> DATA_EXPLOSIVE =
            SynchedEntityData.m_135353_(BulletEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_LIFESTEAL =
            SynchedEntityData.m_135353_(BulletEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_SUPER =
            SynchedEntityData.m_135353_(BulletEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_SOUL =
            SynchedEntityData.m_135353_(BulletEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> DATA_BURN_TICKS =
            SynchedEntityData.m_135353_(BulletEntity.class, EntityDataSerializers.f_135028_);
    /** Per-shot damage. */
    private static final EntityDataAccessor<Float> DATA_DAMAGE =
            SynchedEntityData.m_135353_(BulletEntity.class, EntityDataSerializers.f_135029_);
    /** 0xRRGGBB client tint. */
    private static final EntityDataAccessor<Integer> DATA_TINT =
            SynchedEntityData.m_135353_(BulletEntity.class, EntityDataSerializers.f_135028_);
    /** Impact push strength. Launch direction =
     *  bullet horizontal motion. 0 = no custom push. */
    private static final EntityDataAccessor<Float> DATA_KNOCKBACK =
            SynchedEntityData.m_135353_(BulletEntity.class, EntityDataSerializers.f_135029_);

    /** The revolver kind that fired this bullet. */
    private RevolverItem.Kind kind = RevolverItem.Kind.NORMAL;

    /**
     * Constructor with the entity-type signature, used when a bullet is created without a shooter;
     * every trait starts at the synced-data defaults.
     */
    public BulletEntity(EntityType<? extends BulletEntity> type, Level level) { super(type, level); }

    /**
     * Firing constructor: the shooter becomes the owner that damage, lifesteal and ultimate credit
     * are attributed to, and callers set the traits afterwards through the setters.
     */
    public BulletEntity(Level level, LivingEntity shooter) {
        super(ModEntities.BULLET.get(), shooter, level);
    }

    /**
     * Calls the parent first, then sets a default for every synced key, so a fresh bullet is a
     * NORMAL-tinted round with 6 damage, no flags, no burn and no push.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_EXPLOSIVE, false);
        this.f_19804_.m_135372_(DATA_LIFESTEAL, false);
        this.f_19804_.m_135372_(DATA_SUPER, false);
        this.f_19804_.m_135372_(DATA_SOUL, false);
        this.f_19804_.m_135372_(DATA_BURN_TICKS, 0);
        this.f_19804_.m_135372_(DATA_DAMAGE, DAMAGE);
        this.f_19804_.m_135372_(DATA_TINT, tintFor(RevolverItem.Kind.NORMAL));
        this.f_19804_.m_135372_(DATA_KNOCKBACK, 0.0F);
    }

    public void setExplosive(boolean explosive) { this.f_19804_.m_135381_(DATA_EXPLOSIVE, explosive); }
    public boolean isExplosive() { return this.f_19804_.m_135370_(DATA_EXPLOSIVE); }
    public void setLifesteal(boolean lifesteal) { this.f_19804_.m_135381_(DATA_LIFESTEAL, lifesteal); }
    public boolean isLifesteal() { return this.f_19804_.m_135370_(DATA_LIFESTEAL); }
    /** Super bullet: bigger explosion + 100% lifesteal + wither on the victim. */
    public void setSuper(boolean superCharge) { this.f_19804_.m_135381_(DATA_SUPER, superCharge); }
    public boolean isSuper() { return this.f_19804_.m_135370_(DATA_SUPER); }
    /** Soul round: soul-fire particles, and burning hits are marked with Soul Fire. */
    public void setSoul(boolean soul) { this.f_19804_.m_135381_(DATA_SOUL, soul); }
    public boolean isSoul() { return this.f_19804_.m_135370_(DATA_SOUL); }

    /** Colour the client uses for this round's look. */
    public void setTint(int rgb) { this.f_19804_.m_135381_(DATA_TINT, rgb); }
    public int getTint() { return this.f_19804_.m_135370_(DATA_TINT); }

    /** Per-kind colour (0xRRGGBB). */
    public static int tintFor(RevolverItem.Kind kind) {
        // The switch expression covers every Kind constant with no default branch, so a new kind
        // without a colour here will not compile.
        return switch (kind) {
            case NORMAL -> 0xFF8C18;
            case EXPLOSIVE -> 0xFF3018;
            case ECHO -> 0x28C8FF;
            case BLOOD -> 0xB01030;
            case IGNITING -> 0xFFC220;
            case SLIME -> 0x50D070;
        };
    }

    /** 0 = no fire; otherwise the target burns for at least this many ticks. */
    public void setBurnTicks(int ticks) { this.f_19804_.m_135381_(DATA_BURN_TICKS, ticks); }
    public int getBurnTicks() { return this.f_19804_.m_135370_(DATA_BURN_TICKS); }

    /** Damage this round deals on a hit. */
    public void setDamage(float dmg) { this.f_19804_.m_135381_(DATA_DAMAGE, dmg); }
    public float getDamage() { return this.f_19804_.m_135370_(DATA_DAMAGE); }

    public void setKnockback(float kb) { this.f_19804_.m_135381_(DATA_KNOCKBACK, kb); }
    public float getKnockback() { return this.f_19804_.m_135370_(DATA_KNOCKBACK); }

    /**
     * Stores the kind for saving and hit credit and resets the synced tint to that kind's colour,
     * so a custom setTint call must come after setKind to survive.
     */
    public void setKind(RevolverItem.Kind kind) {
        this.kind = kind;
        this.f_19804_.m_135381_(DATA_TINT, tintFor(kind));
    }

    /**
     * Writes every synced trait plus the kind as its ordinal, so the saved kind depends on the
     * declaration order of Kind's constants.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Explosive", isExplosive());
        tag.m_128379_("Lifesteal", isLifesteal());
        tag.m_128379_("Super", isSuper());
        tag.m_128379_("Soul", isSoul());
        tag.m_128405_("BurnTicks", getBurnTicks());
        tag.m_128350_("Damage", getDamage());
        tag.m_128405_("Tint", getTint());
        tag.m_128350_("Knockback", getKnockback());
        tag.m_128405_("RevolverKind", this.kind.ordinal());
    }

    /**
     * Missing boolean and burn keys read back as false and 0. Damage, Tint and Knockback fall back
     * to the same defaults the synced-data setup uses. The tint is restored as saved, not
     * recomputed from the kind.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setExplosive(tag.m_128471_("Explosive"));
        setLifesteal(tag.m_128471_("Lifesteal"));
        setSuper(tag.m_128471_("Super"));
        setSoul(tag.m_128471_("Soul"));
        setBurnTicks(tag.m_128451_("BurnTicks"));
        setDamage(tag.m_128441_("Damage") ? tag.m_128457_("Damage") : DAMAGE);
        setTint(tag.m_128441_("Tint") ? tag.m_128451_("Tint") : tintFor(RevolverItem.Kind.NORMAL));
        setKnockback(tag.m_128441_("Knockback") ? tag.m_128457_("Knockback") : 0.0F);
        int k = tag.m_128451_("RevolverKind");
        RevolverItem.Kind[] values = RevolverItem.Kind.values();
        // An ordinal outside the six Kind constants, for example 9, falls back to NORMAL instead
        // of throwing.
        this.kind = k >= 0 && k < values.length ? values[k] : RevolverItem.Kind.NORMAL;
    }

    @Override
    protected Item m_7881_() { return ModItems.BULLET.get(); }

    // Bullets fly straight: no gravity.
    @Override
    protected float m_7139_() { return 0.0F; }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Builds the spawn packet through Forge's NetworkHooks helper for modded entity types.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_8119_() {
        // The parent tick moves the bullet and may already have handled a collision; the client
        // skips the lifetime check and returns at the server-level test below.
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
            return;
        }
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        /* Light trail so bullets read in flight (every other tick, tiny cost). */
        if (this.f_19797_ % 2 == 0) {
            // Sent from the server on even ticks only (2, 4, 6 and so on): one base puff, a
            // fire-style puff for explosive or burning rounds (the soul variant when the soul flag
            // is set), and two spread particles for super rounds.
            level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1, 0, 0, 0, 0);
            if (isExplosive() || getBurnTicks() > 0) {
                level.m_8767_(isSoul() ? ParticleTypes.f_123745_ : ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        1, 0, 0, 0, 0);
            }
            if (isSuper()) {
                level.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        2, 0.05, 0.05, 0.05, 0.0);
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Effects run on the server only; the health snapshot must be taken before the damage
        // call, because lifesteal is the difference across it.
        if (this.m_9236_().f_46443_) return;

        Entity owner = this.m_19749_();
        Entity other = result.m_82443_();
        /* Lifesteal = health actually dealt: snapshot HP before the hit, then refund
         * the health lost (super = 100%, otherwise half). */
        float victimHealthBefore = other instanceof LivingEntity victim ? victim.m_21223_() : 0.0F;
        // If the target rejects the damage, the call returns false and every effect below is
        // skipped, including ultimate credit.
        boolean hit = other.m_6469_(bulletDamageSource(), getDamage());
        if (!hit || !(this.m_9236_() instanceof ServerLevel level)) return;
        // Only landed hits count toward the owner's ultimate, tagged with the firing kind.
        RevolverItem.creditUltimateHit(owner, this.kind);
        if (isLifesteal() && owner instanceof LivingEntity livingOwner
                && other instanceof LivingEntity victim) {
            // Clamped at 0 so a victim whose health rose never yields a negative heal. For
            // example, 20 HP before and 14 after gives dealt 6, so a lifesteal round heals 3 and a
            // super round heals 6.
            float dealt = Math.max(0.0F, victimHealthBefore - victim.m_21223_());
            float heal = isSuper() ? dealt : dealt / 2.0F;
            if (heal > 0.0F) {
                livingOwner.m_5634_(heal);
                // The particle count grows with the heal and is capped at 8: a heal of 3 sends 1 +
                // 3 = 4, and a heal of 6.5 sends 1 + 6 = 7.
                level.m_8767_(ParticleTypes.f_123750_, livingOwner.m_20185_(), livingOwner.m_20186_() + 2.0D,
                        livingOwner.m_20189_(), Math.min(8, 1 + (int) heal), 0.25D, 0.35D, 0.25D, 0.0D);
            }
            // Wither only reaches a victim that survived the hit; 100 ticks at amplifier 0 is five
            // seconds of the first level.
            if (isSuper() && victim.m_6084_()) {
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 0));
            }
        }
        int burnTicks = getBurnTicks();
        // Fire only ever lengthens: burnTicks 100 on a target with 40 left sets 100, while a
        // target with 200 left keeps 200. This step applies to any entity, living or not.
        if (burnTicks > 0 && other.m_20094_() < burnTicks) other.m_7311_(burnTicks);
        /* Impact kick: horizontal launch along bullet travel + a little hop. */
        float kb = getKnockback();
        if (kb > 0.0F && other instanceof LivingEntity livingVictim) {
            // The push direction uses only the bullet's horizontal velocity, dropping its vertical
            // part.
            Vec3 dir = new Vec3(this.m_20184_().f_82479_, 0.0, this.m_20184_().f_82481_);
            if (dir.m_82556_() < 1.0E-4) { /* point-blank: push away from the shooter */
                Entity shooter = this.m_19749_();
                // With no owner the push falls back to +Z; otherwise it points from the shooter's
                // x and z to the bullet's.
                dir = shooter == null ? new Vec3(0.0, 0.0, 1.0)
                        : new Vec3(this.m_20185_() - shooter.m_20185_(), 0.0, this.m_20189_() - shooter.m_20189_());
            }
            dir = dir.m_82541_();
            // For example, velocity (0.3, 0.1, 0.4) normalizes to (0.6, 0, 0.8), and with kb 1.5
            // the victim gets (0.9, 0.4, 1.2). The vertical part is at least 0.4, or the bullet's
            // own rise if that is larger. The new motion replaces the victim's motion rather than
            // adding to it.
            livingVictim.m_20334_(dir.f_82479_ * kb, Math.max(0.4D, this.m_20184_().f_82480_), dir.f_82481_ * kb);
            // Marks the victim's motion as changed so the server sends it to clients; a player
            // would not feel the push otherwise.
            livingVictim.f_19864_ = true;
        }
        // Requires both a burning round and the soul flag, and marks the target even when the fire
        // step left its burn time unchanged.
        if (burnTicks > 0 && isSoul()) {
            /* Soul round: mark the target with Soul Fire + particles. */
            SoulFire.mark(level, other, owner);
            level.m_8767_(ParticleTypes.f_123745_, other.m_20185_(),
                    other.m_20186_() + other.m_20206_() * 0.5, other.m_20189_(), 10, 0.2, 0.3, 0.2, 0.02);
            level.m_8767_(ParticleTypes.f_123746_, other.m_20185_(),
                    other.m_20186_() + other.m_20206_() * 0.5, other.m_20189_(), 3, 0.2, 0.3, 0.2, 0.0);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // The parent call routes entity hits to the handler above, so damage is already dealt
        // before any explosion; on the client the bullet is simply discarded.
        super.m_6532_(result);
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            this.m_146870_();
            return;
        }

        // Effects are placed at the collision point from the hit result, not at the bullet's own
        // position.
        Vec3 pos = result.m_82450_();
        if (isExplosive()) {
            detonate(pos);
        } else {
            /* Sparks + soft impact sound, then gone. */
            level.m_8767_(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 0.08, 0.08, 0.08, 0.25);
            if (isSoul()) level.m_8767_(ParticleTypes.f_123745_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 8, 0.08, 0.08, 0.08, 0.05);
            level.m_8767_(ParticleTypes.f_123759_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 4, 0.05, 0.05, 0.05, 0.02);
            level.m_8767_(ParticleTypes.f_123762_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 0.05, 0.05, 0.05, 0.01);
            // Pitch is 0.9 plus a random share of up to 0.3, giving a range of 0.9 to 1.2.
            level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, ModSounds.BULLET_IMPACT.get(),
                    SoundSource.PLAYERS, 0.9F, 0.9F + level.f_46441_.m_188501_() * 0.3F);
        }
        // Every server-side collision ends the bullet, explosive or not.
        this.m_146870_();
    }

    /** Revolver rounds use the mod's own damage type, credited to the owner. */
    private DamageSource bulletDamageSource() {
        return revolverDamage(this.m_9236_(), this.m_19749_());
    }

    /** The revolver-projectile damage type for any entity's attacks (slime waves). */
    public static DamageSource revolverDamage(Level level, Entity owner) {
        // Looks up the damage type by the key valdevio:bullet in the level's registry on every
        // call; the source has no direct entity and credits the owner, which may be null.
        var holder = level.m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(ResourceKey.m_135785_(
                        Registries.f_268580_,
                        ResourceLocation.fromNamespaceAndPath("valdevio", "bullet")));
        return new DamageSource(holder, null, owner);
    }

    /** Explosion at the impact point, no fire; super rounds blow bigger. */
    private void detonate(Vec3 pos) {
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        // Power is 3.5 for a normal explosive round and 10 for a super round.
        float power = isSuper() ? SUPER_EXPLOSION_POWER : EXPLOSION_POWER;
        // The bullet is the explosion's source entity and the damage is credited to the owner;
        // false turns off fire, and the BLOCK interaction mode lets the explosion affect blocks.
        level.m_254877_(this, this.m_269291_().m_269036_(this, this.m_19749_()),
                null, pos.f_82479_, pos.f_82480_, pos.f_82481_, power, false, Level.ExplosionInteraction.BLOCK);
    }
}
