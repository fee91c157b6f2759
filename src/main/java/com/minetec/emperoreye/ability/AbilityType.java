package com.minetec.emperoreye.ability;

/** The three ability keybinds. */
public enum AbilityType {
    /**
     * A constant added here does nothing until trigger's switch has a case for it.
     */
    EMPEROR_EYE, // open/close the eye: paralyze what it sees
    ANKLE_BREAK, // speed dash with two curves that downs what it touches
    ZONE         // zone effect that slows nearby mobs
}
