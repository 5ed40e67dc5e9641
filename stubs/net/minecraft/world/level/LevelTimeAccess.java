// Stand-in for Minecraft's LevelTimeAccess (host): time of day and moon phase.
package net.minecraft.world.level;

public interface LevelTimeAccess extends LevelReader {
    long m_46468_();

    /**
     * Unlike Minecraft, which asks the dimension type and so gives fixed-time dimensions a
     * constant, this stub always works from day time.
     */
    default float m_46942_(float partialTick) {
        double d = ((m_46468_() % 24000L) / 24000.0) - 0.25;
        d -= Math.floor(d);
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0F;
    }

    default int m_46941_() {
        return (int) ((m_46468_() / 24000L) % 8L + 8L) % 8;
    }
}
