// Stand-in for Minecraft 1.20.1: a hit on a block, or a miss at the end of the ray.
package net.minecraft.world.phys;

/**
 * It carries no block position or face, unlike the game's.
 */
public class BlockHitResult extends HitResult {
    private final boolean miss;

    public BlockHitResult(Vec3 location, boolean miss) {
        super(location);
        this.miss = miss;
    }

    @Override
    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
