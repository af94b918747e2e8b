// Stand-in for Minecraft 1.20.1: an explosion that happened.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * This only records a result; the game's Explosion carries out the blast.
 */
public record Explosion(Entity source, Vec3 center, float power, boolean fire, Level.ExplosionInteraction interaction, int blocksBroken) {
}
