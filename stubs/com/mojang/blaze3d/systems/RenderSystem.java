// Stand-in for Mojang's RenderSystem (the host can't be had here): GL state calls do nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void depthMask(boolean write) {}
}
