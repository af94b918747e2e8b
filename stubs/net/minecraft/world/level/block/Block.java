// Stand-in for Minecraft 1.20.1: a block type with the few properties the world needs. Each block
// has a single state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    final boolean solid;
    final boolean liquid;
    final boolean replaceable;
    final boolean blockEntity;
    private final BlockState defaultState;

    Block(String name, boolean solid, boolean liquid, boolean replaceable, boolean blockEntity) {
        this.name = name;
        this.solid = solid;
        this.liquid = liquid;
        this.replaceable = replaceable;
        this.blockEntity = blockEntity;
        this.defaultState = new BlockState(this, solid, liquid, replaceable, blockEntity);
    }

    public BlockState m_49966_() { return defaultState; }

    public String name() { return name; }

    @Override
    public String toString() { return name; }
}
