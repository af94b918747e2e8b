// Stand-in for Minecraft 1.20.1: an affine transform (translation, left rotation, scale, right rotation) and its codec.
package com.mojang.math;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class Transformation {
    private final Vector3f translation;
    private final Quaternionf leftRotation;
    private final Vector3f scale;
    private final Quaternionf rightRotation;

    /** Null parts read as the identity. */
    public Transformation(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
        this.translation = translation == null ? new Vector3f() : new Vector3f(translation);
        this.leftRotation = leftRotation == null ? new Quaternionf() : new Quaternionf(leftRotation);
        this.scale = scale == null ? new Vector3f(1f, 1f, 1f) : new Vector3f(scale);
        this.rightRotation = rightRotation == null ? new Quaternionf() : new Quaternionf(rightRotation);
    }

    /**
     * CODEC: a map of float lists, in this order: {@code translation: [x,y,z], left_rotation: [x,y,z,w],
     * scale: [x,y,z], right_rotation: [x,y,z,w]}.
     */
    public static final Codec<Transformation> f_268620_ = new Codec<>() {
        // Only encoding is written here; Minecraft's codec also decodes the same four fields back
        // into a Transformation.
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Transformation t) {
            Map<String, T> map = new LinkedHashMap<>();
            map.put("translation", floats(ops, t.translation.x, t.translation.y, t.translation.z));
            map.put("left_rotation", floats(ops, t.leftRotation.x, t.leftRotation.y, t.leftRotation.z, t.leftRotation.w));
            map.put("scale", floats(ops, t.scale.x, t.scale.y, t.scale.z));
            map.put("right_rotation", floats(ops, t.rightRotation.x, t.rightRotation.y, t.rightRotation.z, t.rightRotation.w));
            return DataResult.success(ops.createMap(map));
        }
    };

    private static <T> T floats(DynamicOps<T> ops, float... values) {
        Stream.Builder<T> list = Stream.builder();
        for (float v : values) list.add(ops.createFloat(v));
        return ops.createList(list.build());
    }
}
