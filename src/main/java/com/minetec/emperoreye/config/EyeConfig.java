/*
 * Builds one Forge config spec that holds every tunable number for the eye and its three
 * abilities. The static block passes the constructor to the builder, which defines each value
 * under a named section opened by push and closed by pop. The result is a pair: CFG holds the
 * typed value handles that other code reads, and SPEC is the finished spec built from the same
 * definitions. Each numeric entry has a default and an inclusive range.
 */
package com.minetec.emperoreye.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Every number of the Eye and its abilities lives here.
 */
public class EyeConfig {

    /**
     * Holder of the value handles; each field gives the current setting, and out-of-range file
     * entries fall back within the defined bounds.
     */
    public static final EyeConfig CFG;
    public static final ForgeConfigSpec SPEC;

    static {
        // configure runs the constructor on a fresh builder and then builds the spec from whatever
        // it defined, so CFG and SPEC always describe the same entries.
        Pair<EyeConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(EyeConfig::new);
        CFG = pair.getLeft();
        SPEC = pair.getRight();
    }

    /* ---- Emperor Eye itself ---- */
    public final ForgeConfigSpec.IntValue eyeMaxDuration;
    public final ForgeConfigSpec.IntValue eyeCooldown;
    public final ForgeConfigSpec.DoubleValue gazeRange;
    public final ForgeConfigSpec.DoubleValue gazeAngle;
    public final ForgeConfigSpec.IntValue terrorDuration;
    public final ForgeConfigSpec.BooleanValue gazeAffectsPlayers;

    /* ---- Ankle Break ---- */
    public final ForgeConfigSpec.IntValue ankleCooldown;
    public final ForgeConfigSpec.DoubleValue ankleSpeed;
    public final ForgeConfigSpec.IntValue ankleDashTicks;
    public final ForgeConfigSpec.DoubleValue ankleRadius;
    public final ForgeConfigSpec.IntValue downedDuration;
    /** Вилка двух рубящих ударов по обе стороны от взгляда. */
    public final ForgeConfigSpec.DoubleValue ankleAngle;

    /* ---- The Zone ---- */
    public final ForgeConfigSpec.IntValue zoneDuration;
    public final ForgeConfigSpec.IntValue zoneCooldown;
    public final ForgeConfigSpec.DoubleValue zoneDodgeChance;
    public final ForgeConfigSpec.BooleanValue zoneDebuffImmunity;

    /* ---- Absolute Victory (passive) ---- */
    public final ForgeConfigSpec.BooleanValue passiveEnabled;
    public final ForgeConfigSpec.DoubleValue victoryHealthThreshold;
    public final ForgeConfigSpec.IntValue victoryDuration;
    public final ForgeConfigSpec.IntValue victoryCooldown;
    public final ForgeConfigSpec.DoubleValue auraRadius;
    public final ForgeConfigSpec.DoubleValue critChance;

    /**
     * Package-private, so only configure creates it. Each push must be matched by a pop before the
     * next section starts; a missing pop would nest the next section inside the previous one and
     * change its keys.
     */
    EyeConfig(ForgeConfigSpec.Builder b) {
        b.comment("Emperor Eye — the gaze that reads and breaks its prey.").push("emperor_eye");
        // Durations are in ticks: the lower bound 20 is one second, and the upper bound 20*60*20 =
        // 24000 is twenty minutes.
        eyeMaxDuration = b.comment("How long the eye can stay open, in ticks (20 ticks = 1 second).")
                .defineInRange("max_duration", 600, 20, 20 * 60 * 20);
        eyeCooldown = b.comment("Cooldown after the eye closes, in ticks.")
                .defineInRange("cooldown", 400, 0, 20 * 60 * 20);
        gazeRange = b.comment("How far the gaze reaches, in blocks.")
                .defineInRange("range", 24.0, 1.0, 128.0);
        gazeAngle = b.comment("Half-angle of the gaze cone, in degrees. Smaller = you must aim more precisely.")
                .defineInRange("cone_angle", 12.0, 1.0, 90.0);
        terrorDuration = b.comment("Duration of the Terror effect applied by the gaze, in ticks.")
                .defineInRange("terror_duration", 120, 20, 20 * 60 * 20);
        gazeAffectsPlayers = b.comment("Whether the gaze also breaks other players.")
                .define("affects_players", true);
        b.pop();

        b.comment("Ankle Break — a dash that leaves everyone on the floor.").push("ankle_break");
        // Default 240 ticks is twelve seconds between dashes.
        ankleCooldown = b.defineInRange("cooldown", 240, 0, 20 * 60 * 20);
        ankleSpeed = b.comment("Dash impulse strength.")
                .defineInRange("speed", 1.55, 0.1, 10.0);
        // The bound of 89 keeps each cut short of a right angle to the gaze, and 0 sends both cuts
        // straight along it.
        ankleAngle = b.comment("How far to the side each of the two cuts goes, in degrees.")
                .defineInRange("cut_angle", 26.0, 0.0, 89.0);
        ankleDashTicks = b.comment("How many ticks the dash keeps knocking enemies down.")
                .defineInRange("dash_ticks", 12, 1, 200);
        ankleRadius = b.comment("Radius around the dashing player that gets floored, in blocks.")
                .defineInRange("radius", 2.6, 0.5, 16.0);
        downedDuration = b.comment("Duration of the Ankle Broken effect, in ticks.")
                .defineInRange("downed_duration", 100, 20, 20 * 60 * 20);
        b.pop();

        b.comment("The Zone — Minetec at full output.").push("zone");
        // Default 400 ticks gives a twenty-second Zone, followed by a 900-tick (45-second)
        // cooldown.
        zoneDuration = b.defineInRange("duration", 400, 20, 20 * 60 * 20);
        zoneCooldown = b.defineInRange("cooldown", 900, 0, 20 * 60 * 20);
        // A probability: 0 never dodges and 1 always does. The default 0.75 slips three attacks in
        // four on average.
        zoneDodgeChance = b.comment("Chance to slip an incoming attack entirely while in the Zone.")
                .defineInRange("dodge_chance", 0.75, 0.0, 1.0);
        zoneDebuffImmunity = b.comment("Whether harmful effects simply cannot take hold in the Zone.")
                .define("debuff_immunity", true);
        b.pop();

        b.comment("Absolute Victory — the passive that never lets him lose.").push("absolute_victory");
        passiveEnabled = b.define("enabled", true);
        // Measured in health points, where 20 is a full ten hearts; the default 6.0 is three
        // hearts.
        victoryHealthThreshold = b.comment("Triggers when a hit would leave the player at or below this much health.")
                .defineInRange("health_threshold", 6.0, 0.5, 20.0);
        // Capped at 20*60 = 1200 ticks, one minute, which is far shorter than the twenty-minute
        // cap on the other durations.
        victoryDuration = b.comment("Invulnerability duration, in ticks.")
                .defineInRange("duration", 200, 20, 20 * 60);
        // Allows up to 20*60*40 = 48000 ticks (forty minutes); the default 1800 ticks is ninety
        // seconds.
        victoryCooldown = b.defineInRange("cooldown", 1800, 0, 20 * 60 * 40);
        auraRadius = b.comment("Radius in which nearby hostile mobs are weakened, in blocks.")
                .defineInRange("aura_radius", 8.0, 0.0, 32.0);
        // A probability from 0 to 1; the default 0.15 forces roughly one attack in seven into a
        // critical hit.
        critChance = b.comment("Chance for an attack to be forced into a critical hit.")
                .defineInRange("crit_chance", 0.15, 0.0, 1.0);
        b.pop();
    }
}
