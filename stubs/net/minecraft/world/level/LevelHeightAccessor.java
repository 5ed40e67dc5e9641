// Stand-in for Minecraft's LevelHeightAccessor (host): the vertical extent of a level.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141937_();

    default int m_151558_() {
        return m_141937_() + m_141928_();
    }

    int m_141928_();

    default int m_151560_() {
        return m_141937_() >> 4;
    }

    default int m_151566_(int sectionY) {
        return sectionY - m_151560_();
    }

    default int m_151559_() {
        return m_141928_() >> 4;
    }
}
