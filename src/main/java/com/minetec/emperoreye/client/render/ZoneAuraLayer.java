/*
 * Adds a translucent red, slowly scrolling shell around the player model whenever ClientEyeState
 * marks the player as in the zone and the player is not invisible.
 */
package com.minetec.emperoreye.client.render;

import com.minetec.emperoreye.EmperorEye;
import com.minetec.emperoreye.client.ClientEyeState;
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
 * A faint red aura around players in the zone: the player model,
 * slightly enlarged, drawn with a scrolling energy-swirl texture and
 * a breathing pulse.
 */
public class ZoneAuraLayer
        extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation AURA =
            EmperorEye.id("textures/entity/aura.png");

    public ZoneAuraLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                        AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!ClientEyeState.isZone(player.m_19879_()) || player.m_20145_()) {
            return;
        }
        // The u offset wraps every 250 ticks, and the v offset, moving at half that speed, every
        // 500.
        float time = ageInTicks * 0.004f;
        // a breathing pulse
        float pulse = 0.82f + 0.18f * Mth.m_14031_(ageInTicks * 0.16f);

        PlayerModel<AbstractClientPlayer> model = m_117386_();

        // The push and pop keep the 1.02 scale and the small downward shift from reaching later
        // layers; the shift is applied after scaling, in the enlarged space.
        poseStack.m_85836_();
        poseStack.m_85841_(1.02f, 1.02f, 1.02f);
        poseStack.m_252880_(0f, -0.018f, 0f);
        // the texture scrolls slowly, twice as fast along u as along v
        VertexConsumer halo = buffer.m_6299_(RenderType.m_110436_(AURA, time % 1f, time * 0.5f % 1f));
        // pulse swings between 0.64 and 1 with a period of about 39 ticks, so the alpha passed
        // here ranges from about 0.083 to 0.13; unlike a full-bright pass, this one uses the
        // world's packedLight.
        model.m_7695_(poseStack, halo, packedLight, OverlayTexture.f_118083_,
                1f, 0.04f, 0.09f, 0.13f * pulse);
        poseStack.m_85849_();
    }
}
