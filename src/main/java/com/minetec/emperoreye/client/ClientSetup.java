/*
 * Registers client pieces on the mod bus: the three ability key mappings, the EmperorEyeLayer and
 * ZoneAuraLayer render layers on player renderers, and the HUD overlay placed above all others.
 */
package com.minetec.emperoreye.client;

import com.minetec.emperoreye.client.render.EmperorEyeLayer;
import com.minetec.emperoreye.client.render.ZoneAuraLayer;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Uses the MOD bus because these registration events arrive there, unlike the per-tick game events
 * that ClientEvents handles.
 */
@Mod.EventBusSubscriber(modid = "emperoreye", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(KeyBinds.EMPEROR_EYE);
        event.register(KeyBinds.ANKLE_BREAK);
        event.register(KeyBinds.ZONE);
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Each skin type whose renderer is a PlayerRenderer gets both layers, the eye layer added
        // before the aura layer.
        for (String type : event.getSkins()) {
            if (event.getSkin(type) instanceof PlayerRenderer renderer) {
                renderer.m_115326_(new EmperorEyeLayer(renderer));
                renderer.m_115326_(new ZoneAuraLayer(renderer));
            }
        }
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Registered under the id emperor_eye with the shared INSTANCE.
        event.registerAboveAll("emperor_eye", EyeHudOverlay.INSTANCE);
    }

    private ClientSetup() {}
}
