// Stand-in for Minecraft 1.20.1: a world over flat ground (bedrock at y -64, stone up to y 63, air
// above). It holds changed blocks and entities, and records sounds so a run can show them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelReader {
    public static final int MIN_Y = -64;
    public static final int GROUND_TOP = 63;

    public final boolean f_46443_;
    /**
     * Seeded with 0, so every run repeats; Minecraft gives each level an unpredictable random
     * source.
     */
    public final RandomSource f_46441_ = RandomSource.create(0L);

    private final Map<BlockPos, BlockState> changed = new LinkedHashMap<>();
    private final Map<Long, Integer> columnTop = new HashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<Explosion> explosions = new ArrayList<>();

    public record Sound(SoundEvent sound, Vec3 pos, float volume, float pitch) {
    }

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public static BlockState groundAt(int y) {
        if (y < MIN_Y || y > GROUND_TOP) return Blocks.f_50016_.m_49966_();
        return (y == MIN_Y ? Blocks.f_50752_ : Blocks.STONE).m_49966_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = changed.get(pos);
        return state != null ? state : groundAt(pos.m_123342_());
    }

    /**
     * The flags are ignored, so no neighbour updates or client syncing happen as they would in
     * Minecraft.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.immutable();
        if (m_8055_(key) == state) return false;
        changed.put(key, state);
        columnTop.merge(BlockPos.m_121882_(key.m_123341_(), 0, key.m_123343_()), key.m_123342_(), Math::max);
        return true;
    }

    /** Blocks that differ from the flat ground, in the order they were first changed. */
    public Map<BlockPos, BlockState> changedBlocks() {
        Map<BlockPos, BlockState> differ = new LinkedHashMap<>();
        changed.forEach((pos, state) -> { if (state != groundAt(pos.m_123342_())) differ.put(pos, state); });
        return differ;
    }

    /** The first free Y above the column's top block that blocks motion or holds a liquid. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int y = Math.max(GROUND_TOP, columnTop.getOrDefault(BlockPos.m_121882_(x, 0, z), MIN_Y));
        for (; y >= MIN_Y; y--) {
            BlockState state = m_8055_(new BlockPos(x, y, z));
            if (state.blocksMotion() || state.m_278721_()) return y + 1;
        }
        return MIN_Y;
    }

    /** Walks the blocks the segment crosses and stops at the first solid one. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from, to = context.to;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy, tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1 - frac(from.f_82479_) : frac(from.f_82479_));
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1 - frac(from.f_82480_) : frac(from.f_82480_));
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1 - frac(from.f_82481_) : frac(from.f_82481_));
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            // A solid block is hit as a full cube; Minecraft tests the block's actual collision
            // shape.
            if (m_8055_(pos).blocksMotion()) {
                Optional<Vec3> hit = new AABB(x, y, z, x + 1, y + 1, z + 1).clip(from, to);
                if (hit.isPresent()) return new BlockHitResult(hit.get(), false);
            }
            if (tx > 1 && ty > 1 && tz > 1) return new BlockHitResult(to, true);
            if (tx <= ty && tx <= tz) { x += sx; tx += tdx; }
            else if (ty <= tz) { y += sy; ty += tdy; }
            else { z += sz; tz += tdz; }
        }
    }

    private static double frac(double v) { return v - Math.floor(v); }

    public boolean m_7967_(Entity entity) {
        entities.put(entity.m_20148_(), entity);
        return true;
    }

    /** Live entities, in the order they were added. */
    public List<Entity> allEntities() {
        return entities.values().stream().filter(e -> !e.m_213877_()).toList();
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return allEntities().stream().filter(e -> e != except && e.m_20191_().intersects(box) && filter.test(e)).toList();
    }

    /**
     * Only recorded, and except is ignored, while a Minecraft server leaves that player out.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, new Vec3(x, y, z), volume, pitch));
    }

    public List<Sound> sounds() { return sounds; }

    public abstract DamageSources m_269111_();

    public abstract RegistryAccess m_9598_();

    /**
     * Records the explosion; unless the interaction is NONE it breaks every block but bedrock and
     * liquids within power / 2 + 0.5 of the centre. Living entities within twice the power are hurt
     * and pushed, less with distance.
     */
    public Explosion m_254877_(Entity source, DamageSource damage, ExplosionDamageCalculator calculator,
                               double x, double y, double z, float power, boolean fire, ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        int broken = 0;
        // Blocks break in a plain sphere regardless of blast resistance or game rules; Minecraft
        // casts rays weakened by each block's resistance, and MOB explosions break nothing there
        // when mob griefing is off.
        if (interaction != ExplosionInteraction.NONE) {
            double r = power / 2.0 + 0.5;
            for (int bx = (int) Math.floor(x - r); bx <= x + r; bx++)
                for (int by = (int) Math.floor(y - r); by <= y + r; by++)
                    for (int bz = (int) Math.floor(z - r); bz <= z + r; bz++) {
                        BlockPos pos = new BlockPos(bx, by, bz);
                        BlockState state = m_8055_(pos);
                        if (center.m_82554_(new Vec3(bx + 0.5, by + 0.5, bz + 0.5)) > r || state.m_60795_()
                                || state.m_278721_() || state.m_60713_(Blocks.f_50752_)) continue;
                        m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                        broken++;
                    }
        }
        double reach = power * 2.0;
        for (Entity e : m_6249_(source, new AABB(center, center).m_82400_(reach), e -> e instanceof LivingEntity)) {
            double distance = e.m_20182_().m_82554_(center);
            if (distance > reach) continue;
            double impact = 1.0 - distance / reach;
            // Same damage formula as Minecraft but without its exposure factor, so walls never
            // shield an entity; fire and the calculator are ignored too.
            e.m_6469_(damage, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            Vec3 push = e.m_20182_().m_82520_(-x, -y, -z).m_82541_().m_82490_(impact);
            Vec3 motion = e.m_20184_();
            e.m_20334_(motion.f_82479_ + push.f_82479_, motion.f_82480_ + push.f_82480_, motion.f_82481_ + push.f_82481_);
        }
        Explosion explosion = new Explosion(source, center, power, fire, interaction, broken);
        explosions.add(explosion);
        return explosion;
    }

    public List<Explosion> explosions() { return explosions; }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT
    }
}
