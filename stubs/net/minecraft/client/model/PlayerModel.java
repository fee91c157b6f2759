// Stand-in for Minecraft's PlayerModel (the host can't be had here): draws one quad for the head's face.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;

public class PlayerModel<T extends LivingEntity> {
    public final boolean slim;

    public PlayerModel(boolean slim) { this.slim = slim; }

    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b,
                        float a) {
        Matrix4f m = pose.m_85850_().m_252922_();
        float[][] corners = {{-0.25f, 1.5f}, {0.25f, 1.5f}, {0.25f, 2f}, {-0.25f, 2f}};
        for (float[] c : corners) consumer.m_252986_(m, c[0], c[1], -0.25f).m_85950_(r, g, b, a).m_5752_();
    }
}
