package com.valdevio;

import com.mojang.math.Transformation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Expanding "line-hop" waves.
 *
 * A ring of ground blocks ripples outward from an origin. Each wave cell hops on a
 * server-tick schedule created when the wave is scheduled: the real block is briefly
 * replaced with air while a {@code BLOCK_DISPLAY} entity showing it rises and falls back
 * down, after which the real block is restored.
 */
@Mod.EventBusSubscriber(modid = Valdevio.MOD_ID)
public final class SlimeWaves {

    /**
     * Ticks the display interpolates upward; tickHop starts the fall once phaseTicks reaches this.
     */
    private static final int RISE_TICKS = 6;

    /**
     * Ticks spent falling before the real block is restored.
     */
    private static final int FALL_TICKS = 5;

    /**
     * Peak offset in blocks applied as the display's translation.
     */
    private static final float HOP_HEIGHT = 1.05f;

    private static final class Hop {

        final BlockPos pos;

        final BlockState state;

        /**
         * Wave tick on which this cell erupts; equals the ring distance d.
         */
        final int delay;

        Display.BlockDisplay display;

        /**
         * -1 before eruption, 0 while rising, 1 while falling.
         */
        int phase = -1;

        int phaseTicks;

        Hop(BlockPos pos, BlockState state, int delay) {
            this.pos = pos;
            this.state = state;
            this.delay = delay;
        }
    }

    private static final class Wave {

        final ServerLevel level;

        final List<Hop> hops;

        /**
         * Hops are added ring by ring with increasing d, so the last hop has the largest delay.
         */
        final int lastDelay;

        int elapsed;

        Wave(ServerLevel level, List<Hop> hops) {
            this.level = level;
            this.hops = hops;
            this.lastDelay = hops.isEmpty() ? 0 : hops.get(hops.size() - 1).delay;
        }
    }

    private static final List<Wave> WAVES = new ArrayList<>();

    private SlimeWaves() {
    }

    /**
     * Schedules a wave rippling outward from {@code origin}; the server tick event animates
     * the hops. Each ring at distance {@code d} hops {@code d} ticks after scheduling.
     */
    public static void schedule(ServerLevel level, Vec3 origin, int rays, int radius) {
        List<Hop> hops = new ArrayList<>();
        Set<Long> seen = new HashSet<>();

        // Rings start at 2 so the block under the origin and its nearest neighbours do not hop.
        for (int d = 2; d <= radius; d++) {
            // About one sample per 1.1 blocks of circumference, never fewer than 8; for d = 5 this
            // gives ceil(31.4 / 1.1) = 29 samples.
            int steps = Math.max(8, (int) Math.ceil(2.0 * Math.PI * d / 1.1));
            for (int i = 0; i < steps; i++) {
                double angle = 2.0 * Math.PI * i / steps;
                double x = origin.f_82479_ + Math.cos(angle) * d;
                double z = origin.f_82481_ + Math.sin(angle) * d;

                int bx = Mth.m_14107_(x);
                int bz = Mth.m_14107_(z);
                // Keyed on x and z only, so each column hops at most once even when samples on
                // different rings round to it.
                if (!seen.add(BlockPos.m_121882_(bx, 0, bz))) {
                    continue;
                }

                // Topmost motion-blocking block in this column.
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bx, bz) - 1;
                BlockPos pos = new BlockPos(bx, y, bz);
                BlockState state = level.m_8055_(pos);
                if (isHopable(state)) {
                    hops.add(new Hop(pos, state, d));
                }
            }
        }

        if (!hops.isEmpty()) {
            WAVES.add(new Wave(level, hops));
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Both tick phases fire; acting on END alone keeps one step per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Iterator<Wave> it = WAVES.iterator();
        while (it.hasNext()) {
            Wave wave = it.next();
            wave.elapsed++;

            for (Hop hop : wave.hops) {
                tickHop(wave, hop);
            }

            // Drop the wave once every hop has played out (with a settle margin).
            if (wave.elapsed > wave.lastDelay + 80) {
                it.remove();
            }
        }
    }

    private static void tickHop(Wave wave, Hop hop) {
        // Exact match: a hop erupts only on its own tick; if startHop bails out, display stays
        // null and the hop never animates.
        if (hop.delay == wave.elapsed) {
            // Erupt: lift the block off the ground.
            startHop(wave.level, hop);
            return;
        }
        if (hop.display == null) {
            return; // not erupted yet, or already settled
        }

        hop.phaseTicks++;
        if (hop.phase == 0 && hop.phaseTicks >= RISE_TICKS) {
            // Peak reached: start the fall back down.
            hop.phase = 1;
            hop.phaseTicks = 0;
            animate(wave.level, hop, 0f, FALL_TICKS);
        } else if (hop.phase == 1 && hop.phaseTicks >= FALL_TICKS) {
            finishHop(wave.level, hop);
        }
    }

    private static void startHop(ServerLevel level, Hop hop) {
        // Reference comparison against the captured state; any change to the block since
        // scheduling skips this cell.
        BlockState current = level.m_8055_(hop.pos);
        // The ground must still be what the wave latched onto, with nothing above it.
        if (current != hop.state || !level.m_8055_(hop.pos.m_7494_()).m_60795_()) {
            return;
        }

        // The real block is removed before the display exists, so the ground shows a gap only the
        // display fills.
        level.m_7731_(hop.pos, Blocks.f_50016_.m_49966_(), 3);

        Display.BlockDisplay display = EntityType.f_268573_.m_20615_(level);
        // Leaves the block as air if the entity cannot be created, since no finishHop will run for
        // this hop.
        if (display == null) {
            return;
        }
        display.m_6034_(hop.pos.m_123341_(), hop.pos.m_123342_(), hop.pos.m_123343_());
        level.m_7967_(display);
        hop.display = display;
        hop.phase = 0; // rising
        hop.phaseTicks = 0;

        animate(level, hop, HOP_HEIGHT, RISE_TICKS);
        level.m_8767_(ParticleTypes.f_123753_, hop.pos.m_123341_() + 0.5,
                hop.pos.m_123342_() + 0.6, hop.pos.m_123343_() + 0.5, 2, 0.15, 0.15, 0.15, 0);
    }

    private static void finishHop(ServerLevel level, Hop hop) {
        if (hop.display != null) {
            hop.display.m_146870_();
            hop.display = null;
        }

        BlockState current = level.m_8055_(hop.pos);
        // Restores the original only into air or a replaceable state, so a block placed meanwhile
        // is kept.
        if (current.m_60795_() || current.m_247087_()) {
            level.m_7731_(hop.pos, hop.state, 3);
        }
        // Otherwise the block was broken/changed by something else — leave it alone.
    }

    /** Animates the display entity to {@code height} blocks above its home over {@code durationTicks}. */
    private static void animate(Level level, Hop hop, float height, int durationTicks) {
        if (hop.display == null) {
            return;
        }

        Transformation transformation = new Transformation(
                new Vector3f(0f, height, 0f),
                new Quaternionf(),
                new Vector3f(1f, 1f, 1f),
                new Quaternionf());

        // Rebuild the display's position, rotation and block state together with the new
        // transformation and interpolation settings, then load it back into the entity.
        CompoundTag tag = new CompoundTag();

        ListTag pos = new ListTag();
        pos.add(DoubleTag.m_128500_(hop.display.m_20185_()));
        pos.add(DoubleTag.m_128500_(hop.display.m_20186_()));
        pos.add(DoubleTag.m_128500_(hop.display.m_20189_()));
        tag.m_128365_("Pos", pos);

        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(hop.display.m_146908_()));
        rotation.add(FloatTag.m_128566_(hop.display.m_146909_()));
        tag.m_128365_("Rotation", rotation);

        tag.m_128365_("block_state", NbtUtils.m_129202_(hop.state));

        Transformation.f_268620_.encodeStart(NbtOps.f_128958_, transformation)
                .result()
                .ifPresent(transformTag -> tag.m_128365_("transformation", transformTag));

        // Interpolation runs from the current translation to the new one over this many ticks,
        // starting immediately.
        tag.m_128405_("interpolation_duration", durationTicks);
        tag.m_128405_("start_interpolation", 0);

        // Loads the tag into the existing entity so it animates in place rather than being
        // respawned.
        hop.display.m_20258_(tag);
    }

    private static boolean isHopable(BlockState state) {
        if (state.m_60795_() || state.m_278721_() || state.m_155947_()) {
            return false;
        }
        return true;
    }
}
