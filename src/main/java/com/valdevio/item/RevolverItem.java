/*
 * A revolver item whose six variants, chosen by a Kind value fixed at construction, share one
 * shooting, reloading and ultimate pipeline. A right-click, when level.f_46443_ is false, fires
 * the ultimate if the stored charge is full, otherwise shoots if enough rounds are loaded, and
 * otherwise reloads. The static left-click and reload helpers reach the same methods for whichever
 * hand first holds a revolver. Loaded rounds, power rounds and ultimate charge live in the stack's
 * tag under three keys and are clamped when read and written, so state between calls sits on the
 * stack and in the player's item cooldowns. Shots either spawn a BulletEntity configured for the
 * kind or, for Echo, resolve an instant piercing ray; Echo beam hits and creditUltimateHit each
 * add one charge, and fireUlt spends a full meter through one method per kind.
 */
package com.valdevio.item;

import com.valdevio.SlimeWaves;
import com.valdevio.entity.BulletEntity;
import com.valdevio.entity.SlimeWaveBlob;
import com.valdevio.network.ValdevioNetwork;
import com.valdevio.registry.ModItems;
import com.valdevio.registry.ModSounds;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Each instance is bound to one Kind, and every per-variant choice in the instance methods
 * branches on that field; the static helpers work on any revolver stack they find in the player's
 * hands.
 */
public class RevolverItem extends Item {
    /**
     * Capacity of the cylinder. getLoaded, setLoaded and the power-round accessors clamp to 0..6
     * with it, and tryReload tops the stack up to exactly this count.
     */
    public static final int CYLINDER_SIZE = 6;
    public static final int MAX_SHOTS = 250;
    public static final int IGNITING_MAX_SHOTS = 64;
    private static final String TAG_LOADED = "Loaded";

    private static final String TAG_ULTIMATE = "UltimateHits";
    private static final String TAG_POWER = "PowerRounds";
    /**
     * Charge needed for an ult. At one point per credited hit that is 100 hits, while
     * chargeUltimate adds this whole amount so one call fills the meter.
     */
    public static final int ULTIMATE_MAX = 100;
    /**
     * Damage set on each power round a Normal revolver fires after its ult.
     */
    private static final float ULT_NORMAL_DAMAGE = 20.0F;

    /**
     * Echo ult beam length in blocks; ULT_ECHO_WIDTH sets the beam spacing, with offsets of plus
     * or minus 2.5 blocks.
     */
    private static final double ULT_ECHO_RANGE = 100.0;
    private static final double ULT_ECHO_WIDTH = 5.0;
    private static final float ULT_ECHO_DAMAGE = 10.0F;

    private static final float ULT_IGNITING_DAMAGE = 18.0F;
    /**
     * 32767 ticks, which at the 20 ticks per second used by the other durations here is about 27
     * minutes of burning.
     */
    private static final int ULT_INFINITE_BURN_TICKS = 32767;
    /**
     * Fire Resistance amplifier for the Igniting ult; like the Explosive ult's Resistance,
     * amplifier 9 means level 10.
     */
    private static final int ULT_FIRE_RESIST_AMP = 9;
    private static final int ULT_FIRE_RESIST_TICKS = 20 * 60;
    /** Width of the ground fire strip dropped ahead of the Igniting ult shot. */
    private static final int ULT_FIRE_STRIP_WIDTH = 5;
    /**
     * Strip length; igniteDirectionStrip steps d from 1 to 24, one block at a time.
     */
    private static final double ULT_FIRE_STRIP_RANGE = 24.0;

    /**
     * Cooldowns are in ticks: six between normal shots and thirty after a reload. Both are set on
     * the item itself, so a reload also locks out firing for its duration.
     */
    private static final int SHOT_COOLDOWN_TICKS = 6;
    private static final int RELOAD_COOLDOWN_TICKS = 30;
    /**
     * Launch speed passed to the bullet's launch call, together with an inaccuracy of 0.35, in
     * both shoot and spawnBullet.
     */
    private static final float BULLET_SPEED = 3.0F;
    /**
     * Reach of the normal Echo beam; the block ray can stop it earlier at the first collider.
     */
    private static final double BEAM_RANGE = 32.0;
    private static final float ECHO_DAMAGE = 10.0F;
    /**
     * Echo's slower fire rate: 20 ticks between beams instead of 6.
     */
    private static final int ECHO_SHOT_COOLDOWN_TICKS = 20;
    /**
     * Burn time of a standard Igniting round; the sneaking soul round uses SOUL_BURN_TICKS, four
     * times as long (320 / 80).
     */
    private static final int BURN_TICKS = 80;

    private static final int SOUL_BURN_TICKS = 320;
    private static final float SOUL_DAMAGE = 12.0F;
    /** Slime shots barely hurt; what they do is knock the target away. */
    public static final double SLIME_KNOCKBACK = 3.2;
    public static final double ULT_SLIME_RADIUS = 25.0;
    /**
     * Damage handed to each SlimeWaveBlob that the Slime ult spawns.
     */
    public static final float ULT_SLIME_DAMAGE = 8.0F;

    /**
     * Set once in the constructor and final, so every branch on it stays the same for the item's
     * lifetime.
     */
    private final Kind kind;

    /**
     * Per-variant table read by the item through its private fields. NORMAL has neither an info
     * key nor a colour, so the tooltip skips that line for it.
     */
    public enum Kind {
        //   kind          ammo item source         cd  reload recoil info key                              color                ult key                     consumes ammo
        NORMAL     (() -> ModItems.BULLET.get(),  SHOT_COOLDOWN_TICKS, RELOAD_COOLDOWN_TICKS, 1.0F, null,                                         null,                "item.valdevio.ult.normal",     true),
        /**
         * Explosive, Echo and Slime draw vanilla items as ammo, while Normal, Blood and Igniting
         * all share the mod bullet.
         */
        EXPLOSIVE  (() -> Items.f_41996_,         SHOT_COOLDOWN_TICKS, RELOAD_COOLDOWN_TICKS, 1.7F, "item.valdevio.explosive_revolver.info",         ChatFormatting.RED,  "item.valdevio.ult.explosive",  true),
        /**
         * Echo pairs the longer ECHO_SHOT_COOLDOWN_TICKS with the shared reload cooldown.
         */
        ECHO       (() -> Items.f_220224_,        ECHO_SHOT_COOLDOWN_TICKS, RELOAD_COOLDOWN_TICKS, 1.4F, "item.valdevio.echo_revolver.info",              ChatFormatting.AQUA, "item.valdevio.ult.echo",       true),
        BLOOD      (() -> ModItems.BULLET.get(),  SHOT_COOLDOWN_TICKS, RELOAD_COOLDOWN_TICKS, 1.0F, "item.valdevio.blood_revolver.info",             ChatFormatting.DARK_RED, "item.valdevio.ult.blood", true),
        IGNITING   (() -> ModItems.BULLET.get(),  SHOT_COOLDOWN_TICKS, RELOAD_COOLDOWN_TICKS, 1.2F, "item.valdevio.igniting_revolver.info",          ChatFormatting.GOLD, "item.valdevio.ult.igniting", true),
        /**
         * Slime has the strongest recoil at 3.0, three times Normal's.
         */
        SLIME      (() -> Items.f_42518_,         SHOT_COOLDOWN_TICKS, RELOAD_COOLDOWN_TICKS, 3.0F, "item.valdevio.slime_revolver.info",              ChatFormatting.GREEN, "item.valdevio.ult.slime",     true);

        private final Supplier<Item> ammo;
        private final int shotCooldown;
        private final int reloadCooldown;
        /** Camera kick sent to the shooter's client. */
        private final float recoil;
        private final String infoKey;
        /** Color of the info line. */
        private final ChatFormatting infoColor;
        /** Translation key of the ult description line. */
        private final String ultKey;
        /**
         * All six constants pass true, so tryReload draws inventory ammo for every kind unless the
         * player passes the m_7500_ check.
         */
        private final boolean consumesAmmo;

        Kind(Supplier<Item> ammo, int shotCooldown, int reloadCooldown, float recoil, String infoKey,
             ChatFormatting infoColor, String ultKey, boolean consumesAmmo) {
            this.ammo = ammo; this.shotCooldown = shotCooldown; this.reloadCooldown = reloadCooldown; this.recoil = recoil;
            this.infoKey = infoKey; this.infoColor = infoColor; this.ultKey = ultKey; this.consumesAmmo = consumesAmmo;
        }

        /** Deferred so kinds can be built before ModItems finishes registering. */
        public Item ammoItem() { return ammo.get(); }

        public boolean consumesAmmo() { return consumesAmmo; }
    }

    /**
     * Properties go to Item unchanged; kind decides the ammo, cooldowns, shot type and ult.
     */
    public RevolverItem(Properties properties, Kind kind) {
        super(properties);
        this.kind = kind;
    }

    public Kind kind() { return kind; }
    /**
     * Resolves through the kind's supplier on every call, so it returns the registered item as it
     * is at call time.
     */
    public Item ammoItem() { return kind.ammoItem(); }

    /**
     * Right-click entry. A player already on this item's cooldown gets m_19100_ and nothing else
     * happens. Otherwise, when level.f_46443_ is false: full charge and not sneaking goes to the
     * ult; enough rounds and not sneaking goes to a shot; anything else goes to a reload. Sneaking
     * therefore always lands on tryReload here, so the two-round soul shot can only come from
     * fireHeldOnLeftClick.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);
        if (!level.f_46443_) {
            if (!player.m_6144_() && getUltimateCharge(stack) >= ULTIMATE_MAX) fireUlt(level, player, stack);
            else if (getLoaded(stack) >= shotCost(player) && !player.m_6144_()) shoot(level, player, stack);
            else tryReload(player, stack);
        }
        // Returned after a reload, or after nothing could be done, just as after a shot.
        return InteractionResultHolder.m_19096_(stack);
    }

    /** Rounds used per shot: a sneaking Igniting shot (soul flame) costs two. */
    private int shotCost(Player player) {
        // Example: an Igniting revolver holding 1 round, fired while sneaking, has a cost of 2,
        // which is more than 1, so callers reload instead of shooting.
        return kind == Kind.IGNITING && player.m_6144_() ? 2 : 1;
    }

    /**
     * Spends rounds, durability and cooldown first, then produces the shot, then sends particles
     * and the recoil packet. The loaded check is repeated so that a direct call with too few
     * rounds falls back to tryReload instead of firing.
     */
    private void shoot(Level level, Player player, ItemStack stack) {
        int loaded = getLoaded(stack);
        int cost = shotCost(player); // 1 normally; 2 for a sneaking Igniting shot
        if (loaded < cost) {
            tryReload(player, stack);
            return;
        }
        // Rounds are removed before anything is spawned; the check above already keeps the result
        // at zero or more.
        setLoaded(stack, loaded - cost);
        // Each shot also costs one point of durability; the callback plays the break effect for
        // the hand holding the revolver.
        stack.m_41622_(1, player, p -> p.m_21190_(p.m_21120_(InteractionHand.OFF_HAND) == stack ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND));
        // The cooldown is keyed on this item, so for kind.shotCooldown ticks it blocks
        // right-click, left-click and tryReload alike.
        player.m_36335_().m_41524_(this, kind.shotCooldown);

        if (kind == Kind.ECHO) { // hitscan beam
            // A 32-block beam for 10 damage with knockback 0.8. It resolves at once, so no entity
            // is spawned.
            fireEchoBeam(level, player, BEAM_RANGE, ECHO_DAMAGE, 0.8F);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 1.5F, 1.2F);
        } else {
            // The bullet gets the kind first, then the flags that apply only to some kinds. Later
            // blocks can override damage set earlier.
            BulletEntity bullet = new BulletEntity(level, player);
            bullet.setKind(kind);
            bullet.setExplosive(kind == Kind.EXPLOSIVE);
            bullet.setLifesteal(kind == Kind.BLOOD); // Blood rounds heal the shooter on hit
            if (kind == Kind.SLIME) {
                // low damage, strong knockback
                bullet.setDamage(5.0F);
                bullet.setKnockback((float) SLIME_KNOCKBACK);
                bullet.setTint(0x50D070); // slime green
            }
            if (kind == Kind.IGNITING) { // sneaking fires a soul-flame round that burns much longer
                boolean soul = player.m_6144_();
                bullet.setBurnTicks(soul ? SOUL_BURN_TICKS : BURN_TICKS);
                if (soul) {
                    bullet.setDamage(SOUL_DAMAGE);
                    bullet.setSoul(true);
                    bullet.setTint(0x4FA8FF); // soul-flame blue
                }
            }
            // Power rounds from the Normal ult. While any remain, each Normal shot fires at 20
            // damage as a super round and uses one up; reloading does not touch this counter.
            if (kind == Kind.NORMAL && getPowerRounds(stack) > 0) {
                bullet.setDamage(ULT_NORMAL_DAMAGE);
                bullet.setSuper(true);
                setPowerRounds(stack, getPowerRounds(stack) - 1);
            }
            // Spawned at the player's x and z, 0.15 below the m_20188_ height, and launched along
            // the player's current rotation.
            bullet.m_6034_(player.m_20185_(), player.m_20188_() - 0.15, player.m_20189_());
            bullet.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, BULLET_SPEED, 0.35F);
            level.m_7967_(bullet);
            // A random factor scaled by 0.12 is added to 0.94; a factor of 0.5 gives a pitch of
            // 1.0.
            float pitch = 0.94F + level.f_46441_.m_188501_() * 0.12F;
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    kind == Kind.EXPLOSIVE ? ModSounds.EXPLOSIVE_SHOT.get() : ModSounds.REVOLVER_SHOT.get(),
                    SoundSource.PLAYERS, 1.0F, pitch);
        }
        // Particles are sent only on a ServerLevel, and recoil only when the shooter is a
        // ServerPlayer.
        if (level instanceof ServerLevel server) spawnShotEffects(server, player);
        if (player instanceof ServerPlayer serverPlayer) ValdevioNetwork.sendRecoil(serverPlayer, kind.recoil);
    }

    /** Instant piercing hitscan with a visible beam trail. */
    private void fireEchoBeam(Level level, Player player, double range, float damage, float knockback) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 blockEnd = start.m_82549_(look.m_82490_(range));
        HitResult blockHit = level.m_45547_(new ClipContext(start, blockEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        Vec3 end = blockHit.m_6662_() == HitResult.Type.MISS ? blockEnd : blockHit.m_82450_();
        // Search area: the player's bounds stretched by range along look and grown by 1 on every
        // side.
        AABB search = player.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(1.0);
        Vec3 from = start;
        for (int pierce = 0; pierce < 8; pierce++) {
            // Excludes the shooter and filters on m_6084_ and m_271807_. A null result means
            // nothing more lies on the segment, which ends the loop early.
            EntityHitResult hit = ProjectileUtil.m_37304_(level, player, from, end, search, e -> e != player && e.m_6084_() && e.m_271807_());
            if (hit == null) break;
            Entity target = hit.m_82443_();
            // Knockback and charge apply only when m_6469_ returns true; a rejected hit still
            // advances the ray.
            if (target instanceof LivingEntity living && living.m_6469_(level.m_269111_().m_269285_(player), damage)) {
                living.m_147240_(knockback, -look.f_82479_, -look.f_82481_);
                living.f_19864_ = true;
                ItemStack stack = stackFor(player);
                if (stack != null) addUltimate(stack, 1);
            }
            // Restarts the segment 0.5 blocks past the hit point, so the next pass searches
            // further along the ray.
            from = hit.m_82450_().m_82549_(look.m_82490_(0.5));
        }
        if (level instanceof ServerLevel server) {
            double length = start.m_82554_(end);
            // One particle every 2 blocks, starting at 0.5. A full 32-block beam gives 16 of them,
            // at 0.5, 2.5 and so on up to 30.5, plus two at the end point.
            for (double d = 0.5; d < length; d += 2.0) {
                Vec3 p = start.m_82549_(look.m_82490_(d));
                server.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
            }
            server.m_8767_(ParticleTypes.f_235902_, end.f_82479_, end.f_82480_, end.f_82481_, 2, 0.05, 0.05, 0.05, 0);
        }
    }

    /**
     * Cosmetic server particles. A flash and smoke appear at a point 0.75 blocks out along the
     * look vector and 0.14 down, casing smoke appears one block to the player's side, and then
     * kind-specific extras are added. Igniting reads sneaking again, matching the round that shoot
     * chose.
     */
    private void spawnShotEffects(ServerLevel level, Player player) {
        Vec3 look = player.m_20154_();
        // muzzle tip, just ahead of and below the eyes
        Vec3 muzzle = player.m_146892_().m_82549_(look.m_82490_(0.75)).m_82520_(0, -0.14, 0);
        // Sideways vector built from the look's x and z, used to place the casing smoke beside the
        // player.
        Vec3 side = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();
        level.m_8767_(ParticleTypes.f_123747_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 1, 0, 0, 0, 0); // muzzle flash
        level.m_8767_(ParticleTypes.f_123744_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 4, 0.03, 0.03, 0.03, 0.02);
        level.m_8767_(ParticleTypes.f_123762_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 8, 0.06, 0.06, 0.06, 0.01);
        level.m_8767_(ParticleTypes.f_123762_, player.m_20185_() + side.f_82479_, player.m_20188_() - 0.2, player.m_20189_() + side.f_82481_, 3, 0.04, 0.02, 0.04, 0.01); // ejected casing smoke
        if (kind == Kind.EXPLOSIVE) level.m_8767_(ParticleTypes.f_123756_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 2, 0.02, 0.02, 0.02, 0);
        if (kind == Kind.ECHO) level.m_8767_(ParticleTypes.f_123746_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 3, 0.02, 0.02, 0.02, 0);
        if (kind == Kind.IGNITING) {
            boolean soul = player.m_6144_();
            if (soul) {
                level.m_8767_(ParticleTypes.f_123745_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 12, 0.05, 0.05, 0.05, 0.05);
                level.m_8767_(ParticleTypes.f_123746_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 5, 0.04, 0.04, 0.04, 0.01);
            } else {
                level.m_8767_(ParticleTypes.f_123747_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 1, 0, 0, 0, 0);
                level.m_8767_(ParticleTypes.f_123744_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 6, 0.03, 0.03, 0.03, 0.02);
            }
        }
    }

    /**
     * Tops the cylinder up to six. Returns false when the item is on cooldown, the cylinder is
     * full, or no ammo is found; in the last case the no_ammo message and the empty sound play.
     * Example: 2 loaded with 3 ammo in the inventory gives toLoad = min(4, 3) = 3, consumes 3 and
     * leaves 5 loaded.
     */
    public boolean tryReload(Player player, ItemStack stack) {
        if (player.m_36335_().m_41519_(stack.m_41720_())) return false;
        int loaded = getLoaded(stack);
        if (loaded >= CYLINDER_SIZE) return false;
        int toLoad = CYLINDER_SIZE - loaded;
        // Players who pass the m_7500_ check, and kinds that consume no ammo, skip the inventory
        // and get a full cylinder.
        if (kind.consumesAmmo && !player.m_7500_()) {
            int available = countAmmo(player, kind);
            if (available <= 0) {
                player.m_5661_(Component.m_237115_("item.valdevio.revolver.no_ammo"), true);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.REVOLVER_EMPTY.get(), SoundSource.PLAYERS, 0.7F, 1.0F);
                return false;
            }
            toLoad = Math.min(toLoad, available);
            // toLoad is already capped by what countAmmo found, so consumeAmmo can take the whole
            // amount from the same lists.
            consumeAmmo(player, kind, toLoad);
        }
        setLoaded(stack, loaded + toLoad);
        // The reload cooldown shares the item key with the shot cooldown, so firing stays locked
        // for the same 30 ticks.
        player.m_36335_().m_41524_(stack.m_41720_(), kind.reloadCooldown);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.REVOLVER_RELOAD.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
        return true;
    }

    /** Reloads the first held revolver; returns true only when a reload actually happened. */
    public static boolean reloadHeld(Player player) {
        // Hands are checked in InteractionHand order. The first revolver found decides the result,
        // and a revolver in the other hand is never tried, even when the first one cannot reload.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = player.m_21120_(hand);
            if (held.m_41720_() instanceof RevolverItem revolver) {
                return revolver.tryReload(player, held);
            }
        }
        return false;
    }

    /**
     * Left-click handler: fires the first held revolver, or reloads it when it lacks the
     * rounds for a shot. Returns false when no revolver is held or it is on cooldown.
     */
    public static boolean fireHeldOnLeftClick(Player player) {
        // Unlike the right-click path, this never checks ult charge or sneaking, so a full meter
        // is kept and a sneaking Igniting shot can fire here. It returns true after a reload
        // attempt whether or not the reload succeeded.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = player.m_21120_(hand);
            if (held.m_41720_() instanceof RevolverItem revolver) {
                if (player.m_36335_().m_41519_(revolver)) return false; // cooldown eats the press
                // not enough rounds for this shot: reload instead
                if (getLoaded(held) < revolver.shotCost(player)) {
                    revolver.tryReload(player, held);
                    return true;
                }
                revolver.shoot(player.m_9236_(), player, held);
                player.m_6674_(hand); // swing the hand
                return true;
            }
        }
        return false;
    }

    // ===== Ultimate charge =========================================================================

    public static int getUltimateCharge(ItemStack stack) {
        // Stacks without a tag read as 0, and stored values are clamped to 0..100 when read.
        return stack.m_41782_() ? Mth.m_14045_(stack.m_41783_().m_128451_(TAG_ULTIMATE), 0, ULTIMATE_MAX) : 0;
    }

    /** Fills the revolver's ult charge. */
    public static void chargeUltimate(ItemStack stack) {
        // addUltimate clamps, so adding the full maximum yields exactly 100 from any starting
        // charge.
        addUltimate(stack, ULTIMATE_MAX);
    }

    /** Charges whatever revolver the player is holding; returns how many were charged. */
    public static int chargeHeldUltimate(Player player) {
        // Stops at the first hand that holds any revolver, whatever its kind, so the result is 0
        // or 1.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = player.m_21120_(hand);
            if (held.m_41720_() instanceof RevolverItem) {
                chargeUltimate(held);
                return 1;
            }
        }
        return 0;
    }

    /**
     * Charges the held revolver and every revolver in the player's inventory.
     * Returns how many charges were applied; the held revolver is counted again
     * when the inventory scan reaches it.
     */
    public static int chargeAllRevolvers(Player player) {
        int count = chargeHeldUltimate(player);
        Inventory inv = player.m_150109_();
        // Checks every slot index below m_6643_; revolvers that are already full stay at 100.
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41720_() instanceof RevolverItem) {
                chargeUltimate(stack);
                count++;
            }
        }
        return count;
    }

    private static void addUltimate(ItemStack stack, int amount) {
        // Reads the clamped charge, adds to it and clamps again; m_41784_ supplies the tag the
        // value is written to. Example: 99 + 1 gives 100, and 100 + 1 stays 100.
        int value = Mth.m_14045_(getUltimateCharge(stack) + amount, 0, ULTIMATE_MAX);
        stack.m_41784_().m_128405_(TAG_ULTIMATE, value);
    }

    private static void clearUltimate(ItemStack stack) {
        // fireUlt calls this before any ult effect runs, so the meter is spent even when the ult
        // method returns early, as the Slime ult does on a level that is not a ServerLevel.
        if (stack.m_41782_()) stack.m_41783_().m_128473_(TAG_ULTIMATE);
    }

    /**
     * Matches by kind, not by identity: the first hand holding a revolver of this kind gets the
     * credit. Returns null when neither hand holds one, and callers then skip crediting.
     */
    private ItemStack stackFor(Player player) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41720_() instanceof RevolverItem r && r.kind == this.kind) return stack;
        }
        return null;
    }

    /** A player's bullet of this kind connected: +1 charge on the matching held revolver. */
    public static void creditUltimateHit(Entity owner, Kind kind) {
        // Owners that are not players earn nothing. For a player, the first hand holding a
        // revolver of this kind gets +1 and the loop stops.
        if (!(owner instanceof Player player)) return;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41720_() instanceof RevolverItem r && r.kind == kind) {
                addUltimate(stack, 1);
                return;
            }
        }
    }

    // ===== Ultimates ===============================================================================

    private void fireUlt(Level level, Player player, ItemStack stack) {
        clearUltimate(stack);
        player.m_36335_().m_41524_(this, kind.shotCooldown); // brief beat before the next normal shot
        switch (kind) {
            case NORMAL -> fireUltNormal(level, player, stack);
            case EXPLOSIVE -> fireUltExplosive(level, player);
            case ECHO -> fireUltEcho(level, player);
            case BLOOD -> fireUltBlood(player);
            case IGNITING -> fireUltIgniting(level, player);
            case SLIME -> fireUltSlime(level, player);
        }
        if (kind != Kind.ECHO) { // ult sound + recoil — louder than a normal shot
            float pitch = kind == Kind.EXPLOSIVE ? 0.8F : 0.86F;
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    kind == Kind.EXPLOSIVE ? ModSounds.EXPLOSIVE_SHOT.get() : ModSounds.REVOLVER_SHOT.get(),
                    SoundSource.PLAYERS, 1.2F, pitch);
        }
        if (level instanceof ServerLevel server) spawnShotEffects(server, player);
        if (player instanceof ServerPlayer serverPlayer) ValdevioNetwork.sendRecoil(serverPlayer, kind.recoil + 0.5F);
    }

    /** Normal ult: fills the cylinder with power rounds. */
    private void fireUltNormal(Level level, Player player, ItemStack stack) {
        // Both counters go to 6, so each of the next six Normal shots spends one loaded round and
        // one power round together, firing at ULT_NORMAL_DAMAGE.
        setLoaded(stack, CYLINDER_SIZE);
        setPowerRounds(stack, CYLINDER_SIZE);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.REVOLVER_RELOAD.get(), SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    /** Explosive ult: one super explosive round plus Resistance X for 15s. */
    private void fireUltExplosive(Level level, Player player) {
        // spawnBullet only aims the round, so the explosive and super flags must be set before the
        // bullet is added to the level.
        BulletEntity bullet = spawnBullet(level, player);
        bullet.setExplosive(true);
        bullet.setSuper(true);
        level.m_7967_(bullet);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 * 15, 9)); // amplifier 9 = level 10
    }

    /** Echo ult: three parallel 100-block beams, 2.5 blocks apart, that leave sculk behind. */
    private void fireUltEcho(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 right = horizontalPerpendicular(look);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 2.0F, 1.05F);
        // The sculk corridor is laid before the beams fire; neither step reads the other's result.
        if (level instanceof ServerLevel server) corruptGroundToSculk(server, eye, look);
        for (int slot = -1; slot <= 1; slot++) { // three synced beams: left, center, right
            // Slots -1, 0 and 1 give offsets of -2.5, 0 and 2.5 blocks along right. The search box
            // is shifted by the same offset, so each beam looks for entities around its own line.
            double offset = slot * ULT_ECHO_WIDTH / 2.0;
            Vec3 origin = eye.m_82549_(right.m_82490_(offset));
            AABB search = player.m_20191_().m_82369_(look.m_82490_(ULT_ECHO_RANGE)).m_82400_(1.0)
                    .m_82386_(right.f_82479_ * offset, right.f_82480_ * offset, right.f_82481_ * offset);
            fireUltEchoBeam(level, player, origin, look, search);
        }
    }

    /** One Echo laser: pierces and damages everything along its path. */
    private void fireUltEchoBeam(Level level, Player player, Vec3 start, Vec3 look, AABB search) {
        // Runs only on a ServerLevel. No block ray is cast, so end is 100 blocks out every time.
        // Each beam handles up to 64 entity hits and gives no ult charge, and a target that dies
        // from the hit leaves a Sculk Catalyst behind.
        if (level instanceof ServerLevel server) {
            Vec3 end = start.m_82549_(look.m_82490_(ULT_ECHO_RANGE));
            Vec3 from = start;
            for (int pierce = 0; pierce < 64; pierce++) {
                EntityHitResult hit = ProjectileUtil.m_37304_(level, player, from, end, search, e -> e != player && e.m_6084_() && e.m_271807_());
                if (hit == null) break;
                if (hit.m_82443_() instanceof LivingEntity living && living.m_6469_(level.m_269111_().m_269285_(player), ULT_ECHO_DAMAGE)) {
                    living.m_147240_(1.6F, -look.f_82479_, -look.f_82481_); // hefty knockback
                    living.f_19864_ = true;             // sync the knockback
                    if (living.m_21224_()) spawnSculkCatalyst(server, living.m_20183_()); // dead mobs leave a Sculk Catalyst behind
                }
                from = hit.m_82450_().m_82549_(look.m_82490_(0.5));
            }
            // One particle every 2 blocks, at 0.5, 2.5 and so on up to 98.5: 50 per beam and 150
            // for the trio.
            for (double d = 0.5; d < ULT_ECHO_RANGE; d += 2.0) {
                Vec3 p = start.m_82549_(look.m_82490_(d));
                server.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
            }
        }
    }

    /** Places a Sculk Catalyst at the dead mob's feet, or one block up if that spot is taken. */
    private void spawnSculkCatalyst(ServerLevel level, BlockPos pos) {
        // Tries the feet block, then the block above it when the feet block is not air. The
        // catalyst is placed only if the chosen block is air and m_60710_ accepts it.
        BlockPos place = pos;
        if (!level.m_8055_(place).m_60795_()) place = place.m_7494_();
        BlockState catalyst = Blocks.f_220857_.m_49966_();
        if (level.m_8055_(place).m_60795_() && catalyst.m_60710_(level, place)) {
            level.m_7731_(place, catalyst, 3);
            level.m_8767_(ParticleTypes.f_235898_,
                    place.m_123341_() + 0.5, place.m_123342_() + 0.5, place.m_123343_() + 0.5, 8, 0.15, 0.15, 0.15, 0.02);
        }
    }

    /** Replaces the corridor surface under the echo beams with sculk along the aim ray. */
    private void corruptGroundToSculk(ServerLevel level, Vec3 origin, Vec3 look) {
        // floor(5 / 2.0) = 2, so side runs from -2 to 2 for five columns per step. With d from 1
        // to 100, that is 500 column checks.
        int half = (int) Math.floor(ULT_ECHO_WIDTH / 2.0); // 5-wide corridor through the 3-beam trio
        Vec3 right = horizontalPerpendicular(look);
        BlockState sculk = Blocks.f_220855_.m_49966_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int d = 1; d <= ULT_ECHO_RANGE; d++) {
            Vec3 along = origin.m_82549_(look.m_82490_(d));
            for (int side = -half; side <= half; side++) {
                Vec3 spot = along.m_82549_(right.m_82490_(side));
                int x = Mth.m_14107_(spot.f_82479_);
                int z = Mth.m_14107_(spot.f_82481_);
                // use the ground when it lies within 3 blocks of the beam, otherwise the beam's own height
                int eyeY = Mth.m_14107_(spot.f_82480_);
                // The heightmap value minus one is taken as the ground block. Example: eye row 70
                // with heightmap 68 gives groundY 67, only 3 away, so the ground is used;
                // heightmap 66 gives 65, 5 away, so the block at row 70 is tried instead.
                int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
                if (Math.abs(groundY - eyeY) <= 3) {
                    corruptIfPossible(level, cursor, x, groundY, z, sculk);
                } else {
                    corruptIfPossible(level, cursor, x, eyeY, z, sculk);
                }
            }
        }
        level.m_8767_(ParticleTypes.f_235898_, origin.f_82479_ + look.f_82479_ * 2, origin.f_82480_ + look.f_82480_ * 2,
                origin.f_82481_ + look.f_82481_ * 2, 20, 0.5, 0.3, 0.5, 0.02);
    }

    private void corruptIfPossible(ServerLevel level, BlockPos.MutableBlockPos cursor, int x, int y, int z, BlockState sculk) {
        // The one mutable cursor is reused for every column, so its position is valid only until
        // the next call.
        cursor.m_122178_(x, y, z);
        BlockState state = level.m_8055_(cursor);
        // Air, liquids, bedrock and blocks that are already sculk are all left unchanged.
        if (state.m_60795_() || state.m_278721_() || state.m_60713_(Blocks.f_50752_)
                || state.m_60713_(Blocks.f_220855_)) return;
        // Uses flag 3, as every other block placement in this class does.
        level.m_7731_(cursor, sculk, 3);
    }

    /** Blood ult: starts the blood beam. */
    private void fireUltBlood(Player player) {
        // The Blood ult's behaviour lives in UltimateBeams; this item only triggers it after
        // fireUlt has cleared the charge.
        UltimateBeams.startBloodBeam(player);
    }

    /** Slime ult: a ring of 24 slime blobs around the player, then scheduled slime waves. */
    private void fireUltSlime(Level level, Player player) {
        // Any level that is not a ServerLevel returns before anything spawns or plays, even though
        // fireUlt has already cleared the charge.
        if (!(level instanceof ServerLevel server)) return;
        int blobCount = 24;
        for (int i = 0; i < blobCount; i++) {
            // An even ring: 2π·i/24 gives steps 15 degrees apart; for example, i = 6 gives π/2.
            double angle = (Math.PI * 2.0) * i / blobCount;
            SlimeWaveBlob blob = new SlimeWaveBlob(server, player, angle, ULT_SLIME_DAMAGE, SLIME_KNOCKBACK);
            server.m_7967_(blob);
        }
        // Waves are scheduled from the player's position at cast time, using the same blob count
        // as the ring.
        SlimeWaves.schedule(server, player.m_20182_(), blobCount, 25);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12388_, SoundSource.PLAYERS, 2.0F, 0.7F);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_215771_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    /** Igniting ult: a bullet with near-endless burn, a fire strip ahead and a minute of Fire Resistance. */
    private void fireUltIgniting(Level level, Player player) {
        // Aimed like a normal shot, then set to 18 damage and ULT_INFINITE_BURN_TICKS of burning.
        // No soul flag or tint is set here.
        BulletEntity bullet = spawnBullet(level, player);
        bullet.setDamage(ULT_IGNITING_DAMAGE);
        bullet.setBurnTicks(ULT_INFINITE_BURN_TICKS);
        level.m_7967_(bullet);
        // The strip follows the eye position and look vector captured at cast time.
        if (level instanceof ServerLevel server) igniteDirectionStrip(server, player.m_146892_(), player.m_20154_());
        // 1200 ticks of Fire Resistance at amplifier 9.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, ULT_FIRE_RESIST_TICKS, ULT_FIRE_RESIST_AMP));
    }

    /** Drops a 5-wide strip of ground fire out to 24 blocks along the aimed direction. */
    private void igniteDirectionStrip(ServerLevel level, Vec3 origin, Vec3 look) {
        // Walks columns the same way as the sculk corridor: d from 1 to 24, and side from -2 to 2
        // because integer -5/2 is -2, for 120 columns. Near the ground, fire goes on the surface
        // through placeGroundFire; otherwise it is tried at the aim line's own height.
        Vec3 right = horizontalPerpendicular(look);
        for (int d = 1; d <= ULT_FIRE_STRIP_RANGE; d++) {
            Vec3 along = origin.m_82549_(look.m_82490_(d));
            for (int side = -ULT_FIRE_STRIP_WIDTH / 2; side <= ULT_FIRE_STRIP_WIDTH / 2; side++) {
                Vec3 spot = along.m_82549_(right.m_82490_(side));
                int x = Mth.m_14107_(spot.f_82479_);
                int z = Mth.m_14107_(spot.f_82481_);
                // use the ground when it lies within 3 blocks of the aim line, otherwise the line's own height
                int eyeY = Mth.m_14107_(spot.f_82480_);
                int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
                if (Math.abs(groundY - eyeY) <= 3) {
                    placeGroundFire(level, x, z);
                } else {
                    // set fire on the aim line itself
                    BlockPos airPos = new BlockPos(x, eyeY, z);
                    BlockState state = Blocks.f_50083_.m_49966_();
                    // Fire is placed only in air where it can survive, so no block is replaced.
                    if (level.m_8055_(airPos).m_60795_() && state.m_60710_(level, airPos)) {
                        level.m_7731_(airPos, state, 3);
                        level.m_8767_(ParticleTypes.f_123744_, x + 0.5, eyeY + 0.4, z + 0.5, 2, 0.1, 0.1, 0.1, 0.01);
                    }
                }
            }
        }
    }

    /** Drops a fire block on the surface at this column, if it can survive there. */
    private void placeGroundFire(ServerLevel level, int x, int z) {
        // Uses the raw heightmap value, one above the block corruptGroundToSculk picks, so the
        // fire sits on top of the ground instead of replacing it. Only m_60710_ decides whether it
        // is placed.
        int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos pos = new BlockPos(x, groundY, z);
        BlockState fire = Blocks.f_50083_.m_49966_();
        if (!fire.m_60710_(level, pos)) return;
        level.m_7731_(pos, fire, 3);
        level.m_8767_(ParticleTypes.f_123744_, x + 0.5, groundY + 0.4, z + 0.5, 2, 0.1, 0.1, 0.1, 0.01);
    }

    /** The horizontal axis perpendicular to {@code look}. */
    private static Vec3 horizontalPerpendicular(Vec3 look) {
        // (-z, 0, x) turns the look's x and z a quarter turn; looking along (1, 0, 0) gives (0, 0,
        // 1). Aiming straight up or down leaves a near-zero vector, so (1, 0, 0) is used instead
        // of normalizing it.
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_);
        return right.m_82556_() < 0.0001 ? new Vec3(1, 0, 0) : right.m_82541_();
    }

    /** A bullet launched exactly like a normal shot (shared by the special ults). */
    private BulletEntity spawnBullet(Level level, Player player) {
        // Returns the bullet without spawning it; callers set their flags and then add it with
        // m_7967_.
        BulletEntity bullet = new BulletEntity(level, player);
        bullet.setKind(kind);
        bullet.m_6034_(player.m_20185_(), player.m_20188_() - 0.15, player.m_20189_());
        bullet.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, BULLET_SPEED, 0.35F);
        return bullet;
    }

    public static int countAmmo(Player player, Kind kind) {
        // Sums the sizes of matching stacks across f_35974_ and the offhand list. These are the
        // same two lists that consumeAmmo draws from.
        int total = 0;
        for (ItemStack s : player.m_150109_().f_35974_) if (isAmmo(s, kind)) total += s.m_41613_();
        for (ItemStack s : player.m_150109_().f_35976_) if (isAmmo(s, kind)) total += s.m_41613_(); // offhand
        return total;
    }

    private static void consumeAmmo(Player player, Kind kind, int amount) {
        // Drains stacks in list order, f_35974_ before the offhand, taking as much as each
        // matching stack holds and stopping once nothing is owed. Example: needing 3 with stacks
        // of 2 then 5 leaves them at 0 and 4.
        int remaining = amount;
        for (ItemStack s : player.m_150109_().f_35974_) { if (remaining <= 0) return; remaining = takeFrom(s, kind, remaining); }
        for (ItemStack s : player.m_150109_().f_35976_) { if (remaining <= 0) return; remaining = takeFrom(s, kind, remaining); }
    }

    private static int takeFrom(ItemStack s, Kind kind, int remaining) {
        // Returns how much is still owed; a stack that does not match leaves it unchanged.
        if (!isAmmo(s, kind)) return remaining;
        int take = Math.min(s.m_41613_(), remaining);
        s.m_41774_(take);
        return remaining - take;
    }

    private static boolean isAmmo(ItemStack s, Kind kind) {
        // Resolves the ammo supplier again on each call, once per inventory stack checked.
        return s.m_150930_(kind.ammoItem());
    }

    public static int getLoaded(ItemStack stack) {
        // Untagged stacks read as empty, and tag values outside 0..6 are clamped when read.
        return stack.m_41782_() ? Mth.m_14045_(stack.m_41783_().m_128451_(TAG_LOADED), 0, CYLINDER_SIZE) : 0;
    }

    private static void setLoaded(ItemStack stack, int value) {
        // Clamps before writing: 7 is stored as 6, and -1 as 0.
        stack.m_41784_().m_128405_(TAG_LOADED, Mth.m_14045_(value, 0, CYLINDER_SIZE));
    }

    public static int getPowerRounds(ItemStack stack) {
        // Uses the same 0..6 range as the cylinder; the Normal ult sets this to exactly six.
        return stack.m_41782_() ? Mth.m_14045_(stack.m_41783_().m_128451_(TAG_POWER), 0, CYLINDER_SIZE) : 0;
    }

    private static void setPowerRounds(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(TAG_POWER, Mth.m_14045_(value, 0, CYLINDER_SIZE));
    }

    /**
     * Adds lines in a fixed order: loaded out of 6, the kind's info line if it has one, the ammo
     * type, the two ult lines and a hint. Example: 4 loaded with 2 power rounds shows the ammo
     * line in green followed by " ⟐2"; with no power rounds it is gray.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        int loaded = getLoaded(stack);
        int power = getPowerRounds(stack);
        MutableComponent ammo = Component.m_237110_("item.valdevio.revolver.ammo", loaded, CYLINDER_SIZE);
        if (power > 0) {
            ammo.m_130940_(ChatFormatting.GREEN);
            ammo.m_7220_(Component.m_237113_(" ⟐" + power).m_130940_(ChatFormatting.GREEN));
        } else {
            ammo.m_130940_(ChatFormatting.GRAY);
        }
        tooltip.add(ammo);
        // NORMAL has a null infoKey, so it shows no info line.
        if (kind.infoKey != null) tooltip.add(Component.m_237115_(kind.infoKey).m_130940_(kind.infoColor));
        if (kind.consumesAmmo) {
            tooltip.add(Component.m_237110_("item.valdevio.revolver.ammo_type",
                    Component.m_237115_(ammoItem().m_5524_())).m_130940_(ChatFormatting.DARK_GRAY));
        }
        tooltip.add(Component.m_237115_("item.valdevio.revolver.ult").m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237115_(kind.ultKey).m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237115_("item.valdevio.revolver.hint").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
