// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource: hands out a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    /** getBuffer: the consumer for the given render type. */
    VertexConsumer m_6299_(RenderType type);

    /**
     * The implementation a caller creates (stand-in: {@code new MultiBufferSource.BufferSource()}).
     * Nothing is drawn: every finished vertex is kept, per render type, in {@link #vertices}.
     */
    class BufferSource implements MultiBufferSource {
        /** Finished vertices by render type, in the order the types were first asked for. */
        public final Map<RenderType, List<Vertex>> vertices = new LinkedHashMap<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return new Recorder(vertices.computeIfAbsent(type, t -> new ArrayList<>()));
        }

        /** The vertices given to a render type so far (empty when none). */
        public List<Vertex> vertices(RenderType type) {
            return vertices.getOrDefault(type, List.of());
        }
    }

    /** One recorded vertex: position and normal already transformed, the rest as called. */
    final class Vertex {
        public float x, y, z;
        public int r, g, b, a;
        public float u, v;
        public int overlay;
        public int light;
        public float nx, ny, nz;

        @Override
        public String toString() {
            return "Vertex(" + x + ", " + y + ", " + z + " rgba " + r + "," + g + "," + b + "," + a
                    + " uv " + u + "," + v + " light " + light + ")";
        }
    }

    /** Builds one vertex at a time; m_5752_ (endVertex) appends it to the list. */
    final class Recorder implements VertexConsumer {
        private final List<Vertex> out;
        private Vertex current;

        Recorder(List<Vertex> out) {
            this.out = out;
        }

        @Override
        public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
            Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
            current = new Vertex();
            current.x = p.x;
            current.y = p.y;
            current.z = p.z;
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) {
            vertex().r = r;
            current.g = g;
            current.b = b;
            current.a = a;
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            vertex().u = u;
            current.v = v;
            return this;
        }

        @Override
        public VertexConsumer m_86008_(int overlay) {
            vertex().overlay = overlay;
            return this;
        }

        @Override
        public VertexConsumer m_85969_(int light) {
            vertex().light = light;
            return this;
        }

        @Override
        public VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
            Vector3f n = matrix.transform(new Vector3f(x, y, z));
            vertex().nx = n.x;
            current.ny = n.y;
            current.nz = n.z;
            return this;
        }

        @Override
        public void m_5752_() {
            out.add(vertex());
            current = null;
        }

        /** The vertex being built; an attribute given before any position is a caller bug. */
        private Vertex vertex() {
            if (current == null) {
                throw new IllegalStateException("vertex attribute given before vertex(...)");
            }
            return current;
        }
    }
}
