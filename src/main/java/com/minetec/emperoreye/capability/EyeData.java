package com.minetec.emperoreye.capability;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;

/**
 * All per-player Emperor's Eye state. Plain fields on purpose.
 *
 * <p>Cooldowns are ticks remaining ({@code > 0} = cooling down).
 *
 * <p>{@link #dirty} marks data that changed. The {@code lastSent*} fields are
 * the change-detection cache for network sync and are never saved.
 */
public class EyeData {

    // --- persistent ---
    public boolean eyeOpen;
    public int eyeTicksLeft;
    public int cdEye, cdAnkle, cdZone, cdVictory;
    /**
     * Used whenever no mask has been saved yet; load() falls back to it when the EyeMask key is
     * absent.
     */
    public long eyeMask = DEFAULT_MASK;
    public boolean configured;

    // --- transient (never serialized) ---
    /** Entity ids hit during the current dash. */
    public final Set<Integer> dashHits = new HashSet<>();
    /**
     * Starts true so new data is treated as changed once.
     */
    public boolean dirty = true;

    // change-detection cache for what was last sent to clients
    public boolean lastSentEyeOpen;
    public boolean lastSentZone;
    public boolean lastSentDash;
    /**
     * -1 has every bit set, so it differs from DEFAULT_MASK and a default mask is seen as changed
     * on the first comparison.
     */
    public long lastSentMask = -1L;

    /** Mask used when none was ever saved: columns 1, 2, 5 and 6 above bit 32. */
    public static final long DEFAULT_MASK = defaultMask();

    /**
     * The shift must be on 1L: an int shift of 33 wraps to 1. Result: bits 33, 34, 37 and 38, i.e.
     * 0x0000006600000000.
     */
    private static long defaultMask() {
        long m = 0L;
        for (int col : new int[]{1, 2, 5, 6}) {
            m |= 1L << (32 + col);
        }
        return m;
    }

    public void closeEye() {
        eyeOpen = false;
        eyeTicksLeft = 0;
        dirty = true;
    }

    /**
     * Each counter stops at 0 and never goes negative. eyeTicksLeft is not counted down here.
     */
    public void tickCooldowns() {
        if (cdEye > 0) cdEye--;
        if (cdAnkle > 0) cdAnkle--;
        if (cdZone > 0) cdZone--;
        if (cdVictory > 0) cdVictory--;
        if (dashTicksLeft > 0) dashTicksLeft--;
    }

    /**
     * Dash fields are not saved or copied, so they reset to 0/false on a new instance.
     */
    public int dashTicksLeft;
    public boolean dashSecondDone;

    /**
     * Copies only the fields that save() writes; dash state, dashHits and the lastSent cache are
     * left as they are. dirty is set so the copy counts as changed.
     */
    public void copyFrom(EyeData src) {
        this.eyeOpen = src.eyeOpen;
        this.eyeTicksLeft = src.eyeTicksLeft;
        this.cdEye = src.cdEye;
        this.cdAnkle = src.cdAnkle;
        this.cdZone = src.cdZone;
        this.cdVictory = src.cdVictory;
        this.eyeMask = src.eyeMask;
        this.configured = src.configured;
        this.dirty = true;
    }

    /**
     * Key names must stay in step with load(), or values read back as 0/false.
     */
    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128379_("EyeOpen", eyeOpen);
        t.m_128405_("EyeTicks", eyeTicksLeft);
        t.m_128405_("CdEye", cdEye);
        t.m_128405_("CdAnkle", cdAnkle);
        t.m_128405_("CdZone", cdZone);
        t.m_128405_("CdVictory", cdVictory);
        t.m_128356_("EyeMask", eyeMask);
        t.m_128379_("Configured", configured);
        return t;
    }

    public void load(CompoundTag t) {
        eyeOpen = t.m_128471_("EyeOpen");
        eyeTicksLeft = t.m_128451_("EyeTicks");
        cdEye = t.m_128451_("CdEye");
        cdAnkle = t.m_128451_("CdAnkle");
        cdZone = t.m_128451_("CdZone");
        cdVictory = t.m_128451_("CdVictory");
        // Only the mask is checked for presence, so a missing key gives DEFAULT_MASK rather than
        // 0.
        eyeMask = t.m_128441_("EyeMask") ? t.m_128454_("EyeMask") : DEFAULT_MASK;
        configured = t.m_128471_("Configured");
        dirty = true;
    }
}
