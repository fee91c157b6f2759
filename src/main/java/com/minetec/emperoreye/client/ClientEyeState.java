/*
 * Keeps one State per entity id. Server updates fill it through set, and tick fades its intensity
 * toward 1 while the eye is open and toward 0 while it is shut. A rising zone or dash flag, or a
 * falling dash flag, fires its WorldFx effect once per change. Readers get intensity interpolated
 * by partial tick plus the mask and flags; an id with no State reads as intensity 0, mask 0 and
 * false flags. A State is dropped once its entity is gone or it is fully settled.
 */
package com.minetec.emperoreye.client;

import com.minetec.emperoreye.capability.EyeData;
import com.minetec.emperoreye.client.render.WorldFx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Networked eye/zone/dash states of all nearby players, interpolated over time
 * so the eye fades open and shut instead of popping.
 */
public final class ClientEyeState {

    public static final class State {
        public boolean eyeOpen;
        public boolean zone;
        public boolean dash;
        public long mask = EyeData.DEFAULT_MASK;
        public float intensity;     // 0 closed .. 1 fully open
        /**
         * Holds the previous tick's intensity so readers can interpolate between ticks.
         */
        public float prevIntensity;
    }

    /**
     * At 0.09 per tick, a closed eye opens fully in 12 ticks (11 steps reach 0.99 and the 12th
     * clamps to 1). At 0.06 per tick, closing takes 17 ticks.
     */
    private static final float FADE_IN = 0.09f;    // eye opens snappily
    private static final float FADE_OUT = 0.06f;   // and closes gracefully

    /**
     * A concurrent map, so the removeIf pass in tick tolerates entries being added or removed at
     * the same time.
     */
    private static final Map<Integer, State> STATES = new ConcurrentHashMap<>();

    public static void set(int entityId, boolean eyeOpen, boolean zone, boolean dash, long mask) {
        // An unseen id starts with all flags false, so a first update that already has zone or
        // dash true still fires its effect.
        State s = STATES.computeIfAbsent(entityId, k -> new State());
        // Edge transitions spawn their one-shot world FX.
        if (zone && !s.zone) WorldFx.spawnShockwave(entityId);
        if (dash && !s.dash) WorldFx.startTracer(entityId);
        if (!dash && s.dash) WorldFx.endTracer(entityId);
        // The flags are overwritten only after the comparisons above, which need the previous
        // values.
        s.eyeOpen = eyeOpen;
        s.zone = zone;
        s.dash = dash;
        s.mask = mask;
    }

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        // Fading and removal happen in one pass; returning true drops the entry.
        STATES.entrySet().removeIf(e -> {
            State s = e.getValue();
            s.prevIntensity = s.intensity;
            float target = s.eyeOpen ? 1f : 0f;
            if (s.intensity < target) {
                s.intensity = Math.min(target, s.intensity + FADE_IN);
            } else if (s.intensity > target) {
                s.intensity = Math.max(target, s.intensity - FADE_OUT);
            }
            boolean gone = mc.f_91073_ == null || mc.f_91073_.m_6815_(e.getKey()) == null;
            // Both intensities must be 0, so the last faded step (prev 0.04, now 0) survives one
            // more tick before the State is removed.
            boolean settled = !s.eyeOpen && !s.zone && !s.dash && s.intensity <= 0f && s.prevIntensity <= 0f;
            return gone || settled;
        });
    }

    public static float intensity(int entityId, float partialTick) {
        State s = STATES.get(entityId);
        return s == null ? 0f : Mth.m_14179_(partialTick, s.prevIntensity, s.intensity);
    }

    public static long mask(int entityId) {
        State s = STATES.get(entityId);
        // Returns 0L rather than DEFAULT_MASK when the id has no State.
        return s == null ? 0L : s.mask;
    }

    public static boolean isZone(int entityId) {
        State s = STATES.get(entityId);
        return s != null && s.zone;
    }

    public static boolean isOpen(int entityId) {
        State s = STATES.get(entityId);
        return s != null && s.eyeOpen;
    }

    public static boolean isDashing(Entity player) {
        State s = STATES.get(player.m_19879_());
        return s != null && s.dash;
    }

    public static void clear() {
        STATES.clear();
    }

    private ClientEyeState() {}
}
