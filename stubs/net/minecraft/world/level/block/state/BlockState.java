// Stand-in for Minecraft 1.20.1: a block state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;
    private final boolean solid, liquid, replaceable, blockEntity;

    public BlockState(Block block, boolean solid, boolean liquid, boolean replaceable, boolean blockEntity) {
        this.block = block;
        this.solid = solid;
        this.liquid = liquid;
        this.replaceable = replaceable;
        this.blockEntity = blockEntity;
    }

    public Block getBlock() { return block; }

    public boolean m_60795_() { return block == Blocks.f_50016_; }

    public boolean m_278721_() { return liquid; }

    public boolean m_155947_() { return blockEntity; }

    public boolean m_247087_() { return replaceable; }

    /** Solid blocks stop movement and rays. */
    public boolean blocksMotion() { return solid; }

    /** Fire needs a solid block below; everything else survives anywhere. */
    public boolean m_60710_(LevelReader level, BlockPos pos) {
        // Only fire is checked, needing a solid block below; Minecraft lets fire stand beside
        // flammable blocks and checks other blocks' support.
        return block != Blocks.f_50083_ || level.m_8055_(pos.below()).blocksMotion();
    }

    public boolean m_60713_(Block other) { return block == other; }

    @Override
    public String toString() { return block.name(); }
}
