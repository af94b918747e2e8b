// Stand-in for Minecraft 1.20.1: display entities. A block display shows a block state moved by
// its transformation, interpolated over interpolation_duration ticks from start_interpolation on.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.NumericTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Display extends Entity {
    private float fromHeight;
    private float toHeight;
    private int interpolationStart;
    private int interpolationDuration;

    protected Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    /** The translation's Y shown now, between the previous and the target transformation. */
    public float shownHeight() {
        if (interpolationDuration <= 0) return toHeight;
        float progress = Math.min(1.0F, Math.max(0.0F, (f_19797_ - interpolationStart) / (float) interpolationDuration));
        return fromHeight + (toHeight - fromHeight) * progress;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.get("transformation") instanceof CompoundTag transformation) {
            ListTag translation = transformation.getList("translation");
            // Only the translation's Y is kept; Minecraft reads the whole transformation.
            float height = translation.size() == 3 ? ((NumericTag) translation.get(1)).getAsFloat() : 0.0F;
            fromHeight = shownHeight();
            toHeight = height;
        }
        interpolationDuration = tag.m_128451_("interpolation_duration");
        if (tag.m_128441_("start_interpolation")) interpolationStart = f_19797_ + tag.m_128451_("start_interpolation");
    }

    /** Only what the loader reads matters here; nothing else is saved. */
    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    public static class BlockDisplay extends Display {
        private BlockState blockState = Blocks.f_50016_.m_49966_();

        public BlockDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        public BlockState getBlockState() { return blockState; }

        @Override
        protected void m_7378_(CompoundTag tag) {
            super.m_7378_(tag);
            if (tag.m_128441_("block_state")) blockState = NbtUtils.readBlockState(tag.getCompound("block_state"));
        }
    }
}
