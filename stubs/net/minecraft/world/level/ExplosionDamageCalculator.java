// Stand-in for Minecraft 1.20.1: custom explosion rules (null means the defaults).
package net.minecraft.world.level;

public class ExplosionDamageCalculator {
}
