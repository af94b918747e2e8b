// Stand-in for Minecraft 1.20.1: block states to and from tags.
package net.minecraft.nbt;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class NbtUtils {
    private NbtUtils() {
    }

    /**
     * Writes only Name; the game also writes Properties.
     */
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", state.getBlock().name());
        return tag;
    }

    public static BlockState readBlockState(CompoundTag tag) {
        return Blocks.byName(tag.getString("Name")).m_49966_();
    }
}
