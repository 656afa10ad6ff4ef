// Stand-in for Blaze3D's com.mojang.blaze3d.vertex.VertexConsumer (Minecraft 1.20.1): the vertex calls this mod makes.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Each call sets one attribute of the vertex being built and returns this consumer; m_5752_ ends
 * the vertex. The recording implementation is MultiBufferSource.BufferSource's.
 */
public interface VertexConsumer {
    /** vertex(Matrix4f, x, y, z): starts a vertex at the position transformed by the matrix. */
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

    /** color(int r, int g, int b, int a), each 0..255. */
    VertexConsumer m_6122_(int r, int g, int b, int a);

    /** uv: texture coordinates. */
    VertexConsumer m_7421_(float u, float v);

    /** overlayCoords(int). */
    VertexConsumer m_86008_(int overlay);

    /** uv2(int): packed light. */
    VertexConsumer m_85969_(int light);

    /** normal(Matrix3f, x, y, z): the normal transformed by the matrix. */
    VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z);

    /** endVertex. */
    void m_5752_();
}
