// Stand-in for Mojang's NativeImage (the host can't be had here): keeps its pixels in memory.
package com.mojang.blaze3d.platform;

public class NativeImage {
    public enum Format { RGBA }

    public final int width, height;
    private final int[] pixels;

    public NativeImage(Format format, int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public void m_84988_(int x, int y, int abgr) { pixels[y * width + x] = abgr; }
    public int getPixelRGBA(int x, int y) { return pixels[y * width + x]; }
}
