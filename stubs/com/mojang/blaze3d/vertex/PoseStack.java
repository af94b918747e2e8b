// Stand-in for Minecraft 1.20.1 (client): a stack of pose and normal matrices (real JOML).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose(new Matrix4f(), new Matrix3f())));

    /** pushPose: a copy of the top pose becomes the new top. */
    public void m_85836_() { poses.push(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }

    /** popPose */
    public void m_85849_() {
        if (poses.size() == 1) throw new IllegalStateException("popPose without pushPose");
        poses.pop();
    }

    /** translate */
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    /** translate */
    public void m_252880_(float x, float y, float z) { last().pose.translate(x, y, z); }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        last().pose.rotate(rotation);
        last().normal.rotate(rotation);
    }

    /** scale: normals take the inverse scale (renormalised when drawn). */
    public void m_85841_(float x, float y, float z) {
        last().pose.scale(x, y, z);
        // Minecraft skips this for uniform positive scale and cube-root-normalises the inverse;
        // this stub does neither.
        last().normal.scale(1 / x, 1 / y, 1 / z);
    }

    /** last: the live top pose. */
    public Pose m_85850_() { return poses.peek(); }

    private Pose last() { return poses.peek(); }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        private Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose */
        public Matrix4f m_252922_() { return pose; }

        /** normal */
        public Matrix3f m_252943_() { return normal; }
    }
}
