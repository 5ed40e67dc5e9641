// Stand-in for Minecraft's LevelTimeAccess (host): time of day and moon phase.
package net.minecraft.world.level;

public interface LevelTimeAccess extends LevelReader {
    long m_46468_();

    /** 0..1 over the day: 0 at noon, 0.5 at midnight (day time 6000 is noon). */
    default float m_46942_(float partialTick) {
        double d = ((m_46468_() % 24000L) / 24000.0) - 0.25;
        d -= Math.floor(d);
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0F;
    }

    /** 0 = full moon ... 4 = new moon, one phase per day. */
    default int m_46941_() {
        return (int) ((m_46468_() / 24000L) % 8L + 8L) % 8;
    }
}
