// Stand-in for Minecraft 1.20.1: the particle types the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = type("flame");
    public static final SimpleParticleType f_123745_ = type("soul_fire_flame");
    public static final SimpleParticleType f_123746_ = type("soul");
    public static final SimpleParticleType f_123747_ = type("flash");
    public static final SimpleParticleType f_123750_ = type("heart");
    public static final SimpleParticleType f_123753_ = type("item_slime");
    public static final SimpleParticleType f_123756_ = type("lava");
    public static final SimpleParticleType f_123759_ = type("poof");
    public static final SimpleParticleType f_123762_ = type("smoke");
    public static final SimpleParticleType f_123797_ = type("crit");
    public static final SimpleParticleType f_175830_ = type("electric_spark");
    public static final SimpleParticleType f_235898_ = type("sculk_soul");
    public static final SimpleParticleType f_235902_ = type("sonic_boom");

    private ParticleTypes() {
    }

    private static SimpleParticleType type(String path) { return new SimpleParticleType("minecraft:" + path); }
}
