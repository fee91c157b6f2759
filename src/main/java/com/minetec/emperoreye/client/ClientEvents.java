/*
 * Drives client-side updates from the Forge event bus. At the end of each client tick it advances
 * the eye, self, world-effect and downed-state caches, then turns pending ability key presses into
 * AbilityKeyPacket requests to the server. After translucent blocks are rendered, it passes the
 * pose stack, camera and partial tick to WorldFx. Logging out clears every client cache, so no
 * state carries into the next connection.
 */
package com.minetec.emperoreye.client;

import com.minetec.emperoreye.ability.AbilityType;
import com.minetec.emperoreye.client.eye.EyeTextureCache;
import com.minetec.emperoreye.client.render.DownedRenderer;
import com.minetec.emperoreye.client.render.WorldFx;
import com.minetec.emperoreye.network.AbilityKeyPacket;
import com.minetec.emperoreye.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side event hub: per-tick state updates, ability keys, world overlays.
 */
@Mod.EventBusSubscriber(modid = "emperoreye", value = Dist.CLIENT)
public final class ClientEvents {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so each tick's work happens once instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Nothing updates while f_91073_ is null.
        if (mc.f_91073_ == null) return;
        ClientEyeState.tick();
        ClientState.tick();
        WorldFx.tick();
        DownedRenderer.tick();
        // The caches above tick even when f_91074_ is null or f_91080_ is set, but key presses are
        // only turned into packets when both checks pass.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        // One queued click == one ability request; the server validates it.
        while (KeyBinds.EMPEROR_EYE.m_90859_()) {
            // The loop sends one packet per pending press, so two presses within a tick produce
            // two requests.
            ModNetwork.toServer(new AbilityKeyPacket(AbilityType.EMPEROR_EYE));
        }
        while (KeyBinds.ANKLE_BREAK.m_90859_()) {
            ModNetwork.toServer(new AbilityKeyPacket(AbilityType.ANKLE_BREAK));
        }
        while (KeyBinds.ZONE.m_90859_()) {
            ModNetwork.toServer(new AbilityKeyPacket(AbilityType.ZONE));
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            WorldFx.render(event.getPoseStack(), event.getCamera(), event.getPartialTick());
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // The caches are keyed by entity ids, and clearing them stops ids from the old session
        // from matching unrelated entities later.
        ClientEyeState.clear();
        ClientState.reset();
        WorldFx.clear();
        DownedRenderer.clear();
        EyeTextureCache.clear();
    }

    private ClientEvents() {}
}
