package com.minetec.emperoreye.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

/**
 * Ability keys. Defaults are R, G and V; anyone can rebind them in the
 * controls menu.
 */
public final class KeyBinds {

    public static final String CATEGORY = "key.categories.emperoreye";

    /**
     * Key codes are GLFW codes, which equal the uppercase ASCII letters. IN_GAME means these keys
     * only clash with other in-game bindings.
     */
    public static final KeyMapping EMPEROR_EYE = new KeyMapping(
            "key.emperoreye.emperor_eye", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
            82 /* R */, CATEGORY);

    public static final KeyMapping ANKLE_BREAK = new KeyMapping(
            "key.emperoreye.ankle_break", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
            71 /* G */, CATEGORY);

    public static final KeyMapping ZONE = new KeyMapping(
            "key.emperoreye.zone", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
            86 /* V */, CATEGORY);

    private KeyBinds() {}
}
