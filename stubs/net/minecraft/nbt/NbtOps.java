// Stand-in for Minecraft 1.20.1: DynamicOps building NBT tags (FloatTag, ListTag, CompoundTag).
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    /** INSTANCE */
    public static final NbtOps f_128958_ = new NbtOps();

    protected NbtOps() {}

    @Override
    public Tag createFloat(float value) {
        return FloatTag.m_128566_(value);
    }

    @Override
    public Tag createList(Stream<Tag> input) {
        // Always a ListTag; the game packs byte, int or long streams into array tags.
        ListTag list = new ListTag();
        input.forEach(list::add);
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach(tag::m_128365_);
        return tag;
    }
}
