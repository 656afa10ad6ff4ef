// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelPart: a posable part of boxes with child parts.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Sizes and the pivot (x, y, z) are in model pixels, 16 to a block; rotations in radians. */
public final class ModelPart {
    public float x;
    public float y;
    public float z;
    /** xRot */
    public float f_104203_;
    /** yRot */
    public float f_104204_;
    /** zRot */
    public float f_104205_;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** copyFrom: takes the other part's pivot and rotations. */
    public void m_104315_(ModelPart other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.f_104203_ = other.f_104203_;
        this.f_104204_ = other.f_104204_;
        this.f_104205_ = other.f_104205_;
    }

    /** Moves to the pivot, turns by z, then y, then x, and emits the boxes and then the children. */
    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay,
                       float r, float g, float b, float a) {
        pose.m_85836_();
        pose.m_85837_(x / 16F, y / 16F, z / 16F);
        if (f_104203_ != 0F || f_104204_ != 0F || f_104205_ != 0F) {
            pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
        for (Cube cube : cubes) {
            cube.emit(pose.m_85850_(), consumer, light, overlay, r, g, b, a);
        }
        for (ModelPart child : children.values()) {
            child.render(pose, consumer, light, overlay, r, g, b, a);
        }
        pose.m_85849_();
    }

    /** An axis-aligned box between two corners (pixels); each face gets the whole 0..1 uv square. */
    public static final class Cube {
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        /** A box from (x, y, z) of the given size, grown on every side by {@code grow}. */
        public Cube(float x, float y, float z, float w, float h, float d, float grow) {
            this.minX = x - grow;
            this.minY = y - grow;
            this.minZ = z - grow;
            this.maxX = x + w + grow;
            this.maxY = y + h + grow;
            this.maxZ = z + d + grow;
        }

        void emit(PoseStack.Pose pose, VertexConsumer c, int light, int overlay, float r, float g, float b, float a) {
            float x0 = minX / 16F, y0 = minY / 16F, z0 = minZ / 16F;
            float x1 = maxX / 16F, y1 = maxY / 16F, z1 = maxZ / 16F;
            int[] rgba = {(int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255)};
            Matrix4f m = pose.m_252922_();
            Matrix3f n = pose.m_252943_();
            quad(c, m, n, rgba, light, overlay, 0, 0, -1, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0);
            quad(c, m, n, rgba, light, overlay, 0, 0, 1, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
            quad(c, m, n, rgba, light, overlay, -1, 0, 0, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
            quad(c, m, n, rgba, light, overlay, 1, 0, 0, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1);
            quad(c, m, n, rgba, light, overlay, 0, -1, 0, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);
            quad(c, m, n, rgba, light, overlay, 0, 1, 0, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0);
        }

        /** Four corners given as x, y, z triples, uv (0,0) (1,0) (1,1) (0,1). */
        private static void quad(VertexConsumer c, Matrix4f m, Matrix3f n, int[] rgba, int light, int overlay,
                                 float nx, float ny, float nz, float... corners) {
            float[][] uv = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
            for (int i = 0; i < 4; i++) {
                c.m_252986_(m, corners[i * 3], corners[i * 3 + 1], corners[i * 3 + 2])
                        .m_6122_(rgba[0], rgba[1], rgba[2], rgba[3])
                        .m_7421_(uv[i][0], uv[i][1])
                        .m_86008_(overlay)
                        .m_85969_(light)
                        .m_252939_(n, nx, ny, nz)
                        .m_5752_();
            }
        }
    }
}
