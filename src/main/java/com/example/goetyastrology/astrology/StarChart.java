package com.example.goetyastrology.astrology;

import com.example.goetyastrology.eclipse.Eclipse;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Stateless sky math: where every {@link CelestialBody} sits in the sky at a given time.
 *
 * <h3>Sky geometry</h3>
 * Each body lives on a unit hemisphere around the viewer (zenith = up, horizon = the
 * circle at y 0). It rises and sets within the night along an arc whose rise and set
 * phase, height, bearing, sweep and daily drift are all derived deterministically from
 * the body's id.
 */
public final class StarChart {
    /** How far out on the sky's hemisphere the world-space target points sit. */
    public static final double SKY_DISTANCE = 96.0;
    /** Cosine of the largest angle between the look vector and an aimed body. */
    private static final double AIM_DOT = 0.9985;

    /** Tick-of-day window bodies are visible in: the classic night, sunset to sunrise. */
    private static final double NIGHT_START = 12800.0;
    private static final double NIGHT_END = 23200.0;
    /** Bodies this close to the horizon are not shown. */
    private static final double HORIZON = 0.01;

    private StarChart() {}

    /** Days elapsed in the level. */
    public static long day(Level level) {
        return level.m_46468_() / 24000L;
    }

    /**
     * Direction from the viewer to {@code body} at the current time of day plus the
     * render partial tick.
     *
     * @return a normalized direction, or {@code null} when the body is not in the sky
     */
    @Nullable
    public static Vec3 direction(Level level, CelestialBody body, float partialTick) {
        long day = day(level);
        if (!body.isRisen(day)) return null;
        double nightProgress = progress(level, partialTick);
        if (nightProgress < 0.0) return null;

        long seed = seed(body);
        // Rise falls in 0.02..0.24 of the night and set in 0.76..0.98, so rise always comes before
        // set and the divisor below is never zero.
        double riseFrac = 0.02 + unit(seed, 1) * 0.22;                 // rise phase of the night
        double setFrac = 0.76 + unit(seed, 2) * 0.22;                  // set phase of the night
        // Example: rise 0.1, set 0.9, night progress 0.5 gives t = 0.5, the culmination.
        double t = (nightProgress - riseFrac) / (setFrac - riseFrac);   // this night's lifecycle, 0..1
        if (t <= 0.0 || t >= 1.0) return null;

        // Daily drift of the whole path's bearing.
        double driftRate = (unit(seed, 7) - 0.5) * 4.0;                 // °/day, ±2
        double arc = 26.0 + unit(seed, 3) * 52.0;                       // culmination height, 26..78°
        double bearing0 = unit(seed, 4) * 360.0;
        // Sweep is 90..240 degrees of bearing over the night, clockwise or counter-clockwise with
        // equal odds.
        double sweep = (90.0 + unit(seed, 5) * 150.0) * (unit(seed, 6) < 0.5 ? -1.0 : 1.0);

        // Altitude is zero at t 0 and 1 and peaks at the arc height when t is 0.5.
        double altitude = Math.toRadians(arc * Math.sin(Math.PI * t));  // rises, culminates, sets
        // Drift grows with the day count, so the path's bearing shifts by up to 2 degrees per day.
        double yaw = Math.toRadians(bearing0 + sweep * t + day * driftRate);
        double y = Math.sin(altitude);
        // Near rise and set the altitude is tiny, so bodies vanish just above the horizon rather
        // than at zero.
        if (y <= HORIZON) return null;
        double r = Math.cos(altitude);
        // Minecraft's -Z is north, +X is east.
        return new Vec3(r * Math.sin(yaw), y, -r * Math.cos(yaw)).m_82541_();
    }

    /** The classic night phase 0..1 (sunset to sunrise), extended by an active eclipse. */
    private static double progress(Level level, float partialTick) {
        // floorMod keeps the time of day in 0..23999 even for negative game time.
        double dayTime = Math.floorMod(level.m_46468_(), 24000L) + partialTick;
        if (dayTime >= NIGHT_START && dayTime <= NIGHT_END) {
            return (dayTime - NIGHT_START) / (NIGHT_END - NIGHT_START);
        }
        // During an eclipse the daytime (13600 ticks) is mapped onto 0..1 as well, so
        // bodies rise, cross and set as they would at night.
        if (!Eclipse.isActive(level)) return -1.0;
        double sinceSunset = dayTime < NIGHT_START
                ? dayTime + (24000.0 - NIGHT_END)
                : dayTime - NIGHT_END;
        // The day span is 24000 minus the 10400-tick night, 13600 ticks; example: time 0 is 800
        // ticks after sunrise, giving 800 / 13600, about 0.06.
        return sinceSunset / (24000.0 + NIGHT_START - NIGHT_END);
    }

    // --- per-body seeding ---

    private static long seed(CelestialBody body) {
        long h = 1125899906842597L;
        // The id hash depends only on the id string, so a body's path is the same across worlds
        // and sessions.
        for (int i = 0, n = body.id().length(); i < n; i++) h = h * 31 + body.id().charAt(i);
        return h;
    }

    /** splitmix64 → a uniform double in 0..1, one independent stream per (body, index). */
    private static double unit(long seed, int index) {
        long z = seed + index * 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z = z ^ (z >>> 31);
        return (z >>> 11) / (double) (1L << 53);
    }

    /** World-space offset the body renders at: out on the sky hemisphere at {@link #SKY_DISTANCE}. */
    @Nullable
    public static Vec3 skyPos(Level level, CelestialBody body, float partialTick) {
        Vec3 dir = direction(level, body, partialTick);
        return dir == null ? null : dir.m_82490_(SKY_DISTANCE);
    }

    /**
     * The visible body closest to {@code look}, within about 3°. Bodies that need a lens
     * only count when {@code lensed}.
     */
    @Nullable
    public static CelestialBody aimedAt(Level level, Vec3 look, boolean lensed, float partialTick) {
        CelestialBody best = null;
        // Starting at the threshold means only bodies within the aim cone can win; among them the
        // highest dot, the smallest angle, is kept.
        double bestDot = AIM_DOT;
        for (CelestialBody body : CelestialBody.values()) {
            if (body.needsLens() && !lensed) continue;
            Vec3 dir = direction(level, body, partialTick);
            if (dir == null) continue;
            double dot = dir.m_82526_(look);
            if (dot > bestDot) {
                bestDot = dot;
                best = body;
            }
        }
        return best;
    }

    /** The dimension has skylight, it is not raining, and it is night or an eclipse is active. */
    public static boolean skyIsReadable(Level level) {
        return level.m_6042_().f_223549_() && !level.m_46471_() && (level.m_46462_() || Eclipse.isActive(level));
    }
}
