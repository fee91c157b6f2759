// Stand-in for Mojang's BufferBuilder (the host can't be had here): records each vertex's position and colour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    /** x, y, z, r, g, b, a of each finished vertex. */
    public final List<float[]> vertices = new ArrayList<>();
    private final float[] current = new float[7];

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
        current[0] = p.x;
        current[1] = p.y;
        current[2] = p.z;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        current[3] = r;
        current[4] = g;
        current[5] = b;
        current[6] = a;
        return this;
    }

    @Override
    public void m_5752_() { vertices.add(current.clone()); }
}
