/*
 * Holds the local player's ability cooldowns, eye timer and screen flash as static fields. Server
 * sync overwrites the counters, and tick lowers each one by 1 between syncs so the HUD keeps
 * moving. trigger sets the flash strength and colour, and the flash then fades by 0.055 per tick.
 * reset zeroes the counters and the flash but keeps the max values.
 */
package com.minetec.emperoreye.client;

import com.minetec.emperoreye.network.ScreenFxPacket;

import net.minecraft.util.Mth;

/**
 * Self state cached on the client from {@link com.minetec.emperoreye.network.SyncSelfPacket}
 * and {@link com.minetec.emperoreye.network.ScreenFxPacket}.
 */
public final class ClientState {

    /** Whether the local player has the eye. */
    public static boolean hasEye;

    /**
     * The max values start at 1, so the HUD ratios have a positive divisor before the first sync.
     */
    public static int cdEye, cdEyeMax = 1;
    public static int cdAnkle, cdAnkleMax = 1;
    public static int cdZone, cdZoneMax = 1;
    public static int cdVictory, cdVictoryMax = 1;
    public static int eyeTicksLeft, eyeTicksMax = 1;

    private static float flash, prevFlash;
    private static int flashColor = 0xFF2020;

    public static void tick() {
        prevFlash = flash;
        // A full 1.0 flash fades out in 19 ticks: 18 × 0.055 = 0.99, and the 19th step clamps to
        // 0.
        flash = Math.max(0f, flash - 0.055f);
        if (cdEye > 0) cdEye--;
        if (cdAnkle > 0) cdAnkle--;
        if (cdZone > 0) cdZone--;
        if (cdVictory > 0) cdVictory--;
        if (eyeTicksLeft > 0) eyeTicksLeft--;
    }

    public static void trigger(ScreenFxPacket.Fx fx) {
        switch (fx) {
            case EYE_OPEN -> {
                // Eye-open: a hard red strike that decays quickly.
                flash = 1.0f;
                flashColor = 0xFF1030;
            }
            case EYE_CLOSE -> {
                flash = 0.35f;
                flashColor = 0x401018;
            }
            case ANKLE_BREAK -> {
                flash = 0.45f;
                flashColor = 0xFF6020;
            }
            case ZONE_ENTER -> {
                flash = 0.9f;
                flashColor = 0xFF2D4F;
            }
            case ABSOLUTE_VICTORY -> {
                flash = 1.0f;
                flashColor = 0xFFD34D;
            }
            default -> {
            }
        }
        // Setting prevFlash to the new value makes the strike appear at full strength at once,
        // instead of interpolating up from the previous frame.
        prevFlash = flash;
    }

    public static float flash(float partialTick) {
        return Mth.m_14179_(partialTick, prevFlash, flash);
    }

    public static int flashColor() {
        return flashColor;
    }

    public static void reset() {
        hasEye = false;
        eyeTicksLeft = 0;
        cdEye = cdAnkle = cdZone = cdVictory = 0;
        flash = prevFlash = 0f;
    }

    private ClientState() {}
}
