// Stand-in for Minecraft's Mth (the host can't be had here): only what this mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    public static int m_14143_(float v) { return (int) Math.floor(v); }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }

    public static float m_14189_(float delta, float start, float end) {
        float diff = ((end - start) % 360f + 540f) % 360f - 180f;
        return start + delta * diff;
    }
}
