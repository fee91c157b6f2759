// Stand-in for Minecraft's RenderLayerParent (the host can't be had here): the renderer's model.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, M> {
    M m_7200_();
}
