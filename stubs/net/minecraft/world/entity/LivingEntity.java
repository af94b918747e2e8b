// Stand-in for Minecraft 1.20.1: a living entity (a plain mob when made from EntityType.ZOMBIE):
// health, hurt cooldown, death, effects, absorption, knockback and simple ground movement.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    /** Ticks after a landed hit during which further hits are refused. */
    public static final int HURT_COOLDOWN = 10;

    private float health = 20.0F;
    private float absorption;
    private int invulnerableTime;
    private int deathTime;
    private int swings;
    private DamageSource lastDamage;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    public float m_21223_() { return health; }

    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    public float m_21233_() { return 20.0F; }

    public void m_5634_(float amount) {
        if (health > 0.0F) setHealth(health + amount);
    }

    public boolean m_21224_() { return health <= 0.0F; }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0.0F; }

    @Override
    public boolean m_271807_() { return m_6084_(); }

    @Override
    public boolean m_6094_() { return m_6084_(); }

    public DamageSource lastDamage() { return lastDamage; }

    /** Resistance takes 20% a level; absorption soaks up damage before health does. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Any hit is refused while the cooldown runs; the game sets it to 20, lets a stronger hit
        // deal its excess while above 10, and also refuses fire damage under fire resistance.
        if (m_21224_() || m_213877_() || invulnerableTime > 0) return false;
        MobEffectInstance resistance = effects.get(MobEffects.f_19606_);
        if (resistance != null) amount *= Math.max(0.0F, 1.0F - (resistance.m_19564_() + 1) * 0.2F);
        float soaked = Math.min(absorption, amount);
        absorption -= soaked;
        setHealth(health - (amount - soaked));
        invulnerableTime = HURT_COOLDOWN;
        lastDamage = source;
        return true;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces any instance of the same effect; the game merges them, keeping the higher
        // amplifier or longer duration.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public Map<MobEffect, MobEffectInstance> activeEffects() { return effects; }

    public float m_6103_() { return absorption; }

    public void m_7911_(float amount) { absorption = Math.max(0.0F, amount); }

    /** Pushes away from (x, z), and up a little when on the ground. */
    public void m_147240_(double strength, double x, double z) {
        if (strength <= 0.0) return;
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_ / 2.0 - push.f_82479_, onGround() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0 - push.f_82481_);
    }

    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.f_41583_; }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public void m_6674_(InteractionHand hand) { swings++; }

    /** How often this entity has swung a hand. */
    public int swings() { return swings; }

    /** Shows the item-break effect to watchers; nothing to keep here. */
    public void m_21190_(InteractionHand hand) {
    }

    public boolean onGround() {
        return m_20186_() <= m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(m_20185_()), (int) Math.floor(m_20189_()));
    }

    /** Burns, counts down effects and the hurt cooldown, moves with gravity, and is removed 20 ticks after death. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (invulnerableTime > 0) invulnerableTime--;
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) it.remove();
        }
        if (m_21224_() && ++deathTime >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) m_146870_();
        Vec3 motion = m_20184_();
        if (motion.m_82556_() == 0.0 && onGround()) return;
        double nx = m_20185_() + motion.f_82479_, ny = m_20186_() + motion.f_82480_, nz = m_20189_() + motion.f_82481_;
        int ground = m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(nx), (int) Math.floor(nz));
        // Only the heightmap stops falling; on the ground the game scales horizontal motion by
        // block friction times 0.91, not 0.6.
        if (ny <= ground) {
            m_6034_(nx, ground, nz);
            m_20334_(motion.f_82479_ * 0.6, 0.0, motion.f_82481_ * 0.6);
        } else {
            m_6034_(nx, ny, nz);
            m_20334_(motion.f_82479_ * 0.91, (motion.f_82480_ - 0.08) * 0.98, motion.f_82481_ * 0.91);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Set without clamping; the game passes it through setHealth.
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }
}
