// Stand-in for Mojang's InputConstants (the host can't be had here): only the key type.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYSYM }

    private InputConstants() {}
}
