// Stand-in for datafixerupper: builds values of one data format (e.g. NBT) for a Codec to encode into.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createFloat(float value);

    T createList(Stream<T> input);

    /** A map value from string keys, kept in the map's iteration order. */
    T createMap(Map<String, T> map);
}
