package com.minetec.emperoreye.client.render;

import com.minetec.emperoreye.client.ClientEyeState;
import com.minetec.emperoreye.client.eye.EyeArt;
import com.minetec.emperoreye.client.eye.EyeTextureCache;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Draws the generated eye animation over the player's model, fully
 * lit, with an additive red glow on top. Nothing is drawn for
 * invisible players, spectators, or while the eye intensity is
 * near zero.
 */
public class EmperorEyeLayer
        extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Packed light with block and sky both at 15 (0xF0 in each half), so the eyes ignore world
     * lighting.
     */
    private static final int FULLBRIGHT = 0xF000F0;

    public EmperorEyeLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                        AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.m_20145_() || player.m_5833_()) {
            return;
        }
        float intensity = ClientEyeState.intensity(player.m_19879_(), partialTick);
        // Skips near-invisible draws, and also the texture lookup that would start rasterising.
        if (intensity <= 0.02f) {
            return;
        }
        // A zero mask also returns null here, so players without eye cells draw nothing.
        ResourceLocation[] frames = EyeTextureCache.get(ClientEyeState.mask(player.m_19879_()));
        if (frames == null) {
            // still rasterising
            return;
        }
        boolean zone = ClientEyeState.isZone(player.m_19879_());
        // keyframes advance at 0.4 per tick; the glow pulses faster in the zone
        int frame = Math.floorMod(
                Mth.m_14143_(ageInTicks * 0.4f),
                EyeArt.FRAMES);
        // beat swings between 0.6 and 1.0.
        float beat = 0.8f + 0.2f * Mth.m_14031_(ageInTicks * (zone ? 0.42f : 0.22f));

        PlayerModel<AbstractClientPlayer> model = m_117386_();
        ResourceLocation texture = frames[frame];

        // 1. the eyes themselves, fully lit
        VertexConsumer solid = buffer.m_6299_(RenderType.m_234338_(texture));
        model.m_7695_(poseStack, solid, FULLBRIGHT, OverlayTexture.f_118083_,
                1f, 1f, 1f, intensity);

        // 2. additive red glow, stronger in the zone
        VertexConsumer glow = buffer.m_6299_(RenderType.m_110488_(texture));
        // At intensity 1 and beat 1 the glow alpha peaks at 0.85 in the zone, 0.45 otherwise.
        model.m_7695_(poseStack, glow, FULLBRIGHT, OverlayTexture.f_118083_,
                1f, 0.18f, 0.24f, intensity * beat * (zone ? 0.85f : 0.45f));
    }
}
