// Stand-in for Minecraft's LivingEntityRenderer (the host can't be had here): a model and its layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.layers.RenderLayer;

public class LivingEntityRenderer<T, M> implements RenderLayerParent<T, M> {
    private final M model;
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(M model) { this.model = model; }

    @Override
    public M m_7200_() { return model; }

    public boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }
}
