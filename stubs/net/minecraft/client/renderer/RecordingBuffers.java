// Stand-in for Minecraft 1.20.1 (client): a buffer source that records what is drawn instead of drawing it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class RecordingBuffers implements MultiBufferSource {
    /** A finished vertex; position and normal are already transformed. */
    public record Vertex(Vector3f position, int r, int g, int b, int a, float u, float v, int overlay, int light, Vector3f normal) {
    }

    /** A block model drawn by the block renderer, with a copy of the pose it was drawn with. */
    public record BlockDraw(BlockState state, Matrix4f pose, int light, int overlay) {
        public Vector3f translation() { return pose.getTranslation(new Vector3f()); }
    }

    private final Map<RenderType, Recorder> buffers = new LinkedHashMap<>();
    private final List<BlockDraw> blocks = new ArrayList<>();

    @Override
    public VertexConsumer m_6299_(RenderType renderType) { return buffers.computeIfAbsent(renderType, t -> new Recorder()); }

    public void recordBlock(BlockState state, Matrix4f pose, int light, int overlay) {
        blocks.add(new BlockDraw(state, new Matrix4f(pose), light, overlay));
    }

    /** The render types drawn with, in first-use order. */
    public List<RenderType> renderTypes() { return List.copyOf(buffers.keySet()); }

    /** The finished vertices of a render type, in order (empty when none). */
    public List<Vertex> vertices(RenderType renderType) {
        Recorder recorder = buffers.get(renderType);
        return recorder == null ? List.of() : List.copyOf(recorder.done);
    }

    public List<BlockDraw> blocks() { return List.copyOf(blocks); }

    /** Keeps each vertex's elements until it ends. */
    private static final class Recorder implements VertexConsumer {
        private final List<Vertex> done = new ArrayList<>();
        private final Vector3f position = new Vector3f();
        private final Vector3f normal = new Vector3f();
        private int r, g, b, a, overlay, light;
        private float u, v;

        @Override
        public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
            matrix.transformPosition(x, y, z, position);
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) { this.r = r; this.g = g; this.b = b; this.a = a; return this; }

        @Override
        public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }

        @Override
        public VertexConsumer m_86008_(int overlay) { this.overlay = overlay; return this; }

        @Override
        public VertexConsumer m_85969_(int light) { this.light = light; return this; }

        @Override
        public VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
            matrix.transform(x, y, z, normal).normalize();
            return this;
        }

        @Override
        public void m_5752_() {
            done.add(new Vertex(new Vector3f(position), r, g, b, a, u, v, overlay, light, new Vector3f(normal)));
        }
    }
}
