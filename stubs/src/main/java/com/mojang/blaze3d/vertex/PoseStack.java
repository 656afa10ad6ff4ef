// Stand-in for Blaze3D's com.mojang.blaze3d.vertex.PoseStack (Minecraft 1.20.1): a stack of JOML matrices, only what this mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** pushPose: the new top starts as a copy of the current one. */
    public void m_85836_() {
        Pose top = poses.getLast();
        poses.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    /** popPose. Popping the root pose is a caller bug, so it fails at once. */
    public void m_85849_() {
        if (poses.size() == 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        poses.removeLast();
    }

    /** translate(double, double, double). */
    public void m_85837_(double x, double y, double z) {
        poses.getLast().pose.translate((float) x, (float) y, (float) z);
    }

    /** scale: positions take the factors; normals take their inverses, kept at unit size. */
    public void m_85841_(float x, float y, float z) {
        Pose top = poses.getLast();
        top.pose.scale(x, y, z);
        if (x == y && y == z) {
            // A uniform scale leaves normal directions alone, except that a negative one flips them.
            if (x < 0) {
                top.normal.scale(-1F);
            }
            return;
        }
        float ix = 1F / x, iy = 1F / y, iz = 1F / z;
        float unit = (float) Math.cbrt(ix * iy * iz);
        top.normal.scale(ix / unit, iy / unit, iz / unit);
    }

    /** mulPose: rotates both the position and the normal matrix. */
    public void m_252781_(Quaternionf rotation) {
        Pose top = poses.getLast();
        top.pose.rotate(rotation);
        top.normal.rotate(rotation);
    }

    /** last: the current top pose (live, not a copy). */
    public Pose m_85850_() {
        return poses.getLast();
    }

    /** One entry of the stack: a position matrix and its normal matrix. */
    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose: the position matrix. */
        public Matrix4f m_252922_() {
            return pose;
        }

        /** normal: the normal matrix. */
        public Matrix3f m_252943_() {
            return normal;
        }
    }
}
