// Stand-in for Minecraft's Mth (host): math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float m_14031_(float radians) {
        // Uses Math.sin directly, while the game reads a precomputed table, so results can differ
        // slightly.
        return (float) Math.sin(radians);
    }

    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    public static float m_14116_(float v) {
        return (float) Math.sqrt(v);
    }

    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static int m_14045_(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
