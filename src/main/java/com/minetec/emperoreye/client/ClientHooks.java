/*
 * Applies each incoming packet to the client caches. Eye states go to ClientEyeState, self sync
 * and screen effects go to ClientState, downed timers go to DownedRenderer, and the editor packet
 * opens an EyeMaskScreen seeded with the mask it carries.
 */
package com.minetec.emperoreye.client;

import com.minetec.emperoreye.client.render.DownedRenderer;
import com.minetec.emperoreye.client.screen.EyeMaskScreen;
import com.minetec.emperoreye.network.DownedPacket;
import com.minetec.emperoreye.network.EyeStatePacket;
import com.minetec.emperoreye.network.OpenEditorPacket;
import com.minetec.emperoreye.network.ScreenFxPacket;
import com.minetec.emperoreye.network.SyncSelfPacket;

import net.minecraft.client.Minecraft;

/**
 * Client-side entry points for incoming packets, kept in their own class so
 * client-only classes ({@code Minecraft}) are touched only from here.
 */
public final class ClientHooks {

    public static void handleEyeState(EyeStatePacket msg) {
        ClientEyeState.set(msg.entityId(), msg.eyeOpen(), msg.zone(), msg.dash(), msg.eyeMask());
    }

    public static void handleSelfSync(SyncSelfPacket msg) {
        ClientState.hasEye = msg.hasEye();
        ClientState.cdEye = msg.cdEye();
        // Each max is clamped to at least 1, so the fill fractions in EyeHudOverlay always divide
        // by a positive number even if the server sends 0.
        ClientState.cdEyeMax = Math.max(1, msg.cdEyeMax());
        ClientState.cdAnkle = msg.cdAnkle();
        ClientState.cdAnkleMax = Math.max(1, msg.cdAnkleMax());
        ClientState.cdZone = msg.cdZone();
        ClientState.cdZoneMax = Math.max(1, msg.cdZoneMax());
        ClientState.cdVictory = msg.cdVictory();
        ClientState.cdVictoryMax = Math.max(1, msg.cdVictoryMax());
        ClientState.eyeTicksLeft = msg.eyeTicksLeft();
        ClientState.eyeTicksMax = Math.max(1, msg.eyeTicksMax());
    }

    public static void handleScreenFx(ScreenFxPacket msg) {
        ClientState.trigger(msg.fx());
    }

    public static void handleDowned(DownedPacket msg) {
        DownedRenderer.set(msg.entityId(), msg.ticks());
    }

    public static void openEditor(OpenEditorPacket msg) {
        // Passes a new EyeMaskScreen built from the packet's mask to m_91152_, in place of any
        // screen that is already shown.
        Minecraft.m_91087_().m_91152_(new EyeMaskScreen(msg.eyeMask()));
    }

    private ClientHooks() {}
}
