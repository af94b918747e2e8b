// Stand-in for Minecraft 1.20.1: the blocks the mod and the flat test world use.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Blocks {
    private static final Map<String, Block> BY_NAME = new LinkedHashMap<>();

    public static final Block f_50016_ = block("air", false, false, true, false);
    public static final Block STONE = block("stone", true, false, false, false);
    public static final Block f_50752_ = block("bedrock", true, false, false, false);
    public static final Block WATER = block("water", false, true, true, false);
    public static final Block f_50083_ = block("fire", false, false, true, false);
    public static final Block f_220855_ = block("sculk", true, false, false, false);
    public static final Block f_220857_ = block("sculk_catalyst", true, false, false, true);
    public static final Block f_50374_ = block("slime_block", true, false, false, false);

    private Blocks() {
    }

    private static Block block(String path, boolean solid, boolean liquid, boolean replaceable, boolean blockEntity) {
        Block block = new Block("minecraft:" + path, solid, liquid, replaceable, blockEntity);
        BY_NAME.put(block.name(), block);
        return block;
    }

    /** The block of an id such as "minecraft:stone" or "stone"; null when unknown. */
    public static Block byName(String id) {
        return BY_NAME.get(id.contains(":") ? id : "minecraft:" + id);
    }
}
