// Stand-in for Minecraft 1.20.1: one source of damage.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causing;

    /**
     * The direct entity is dropped here, while Minecraft keeps it.
     */
    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) {
        this.type = type;
        this.causing = causing;
    }

    public DamageType type() { return type.value(); }

    /** The entity credited with the damage. */
    public Entity getEntity() { return causing; }
}
