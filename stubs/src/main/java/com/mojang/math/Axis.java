// Stand-in for Minecraft 1.20.1's com.mojang.math.Axis: the axis rotations this mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** XP: the positive x axis. */
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);
    /** YP: the positive y axis. */
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
    /** ZP: the positive z axis. */
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    /** A rotation of the given radians about this axis. */
    Quaternionf rotation(float radians);

    /** rotationDegrees. */
    default Quaternionf m_252977_(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
