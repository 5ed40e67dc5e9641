// Stand-in for Minecraft's WorldgenRandom (host): the random source handed to structure generation.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom implements RandomSource {
    private final RandomSource random;

    public WorldgenRandom(RandomSource random) {
        this.random = random;
    }

    @Override
    public RandomSource m_213769_() {
        return random.m_213769_();
    }

    @Override
    public void m_188584_(long seed) {
        random.m_188584_(seed);
    }

    @Override
    public int m_188502_() {
        return random.m_188502_();
    }

    @Override
    public int m_188503_(int bound) {
        return random.m_188503_(bound);
    }

    @Override
    public long m_188505_() {
        return random.m_188505_();
    }

    @Override
    public boolean m_188499_() {
        return random.m_188499_();
    }

    @Override
    public float m_188501_() {
        return random.m_188501_();
    }

    @Override
    public double m_188500_() {
        return random.m_188500_();
    }

    @Override
    public double m_188583_() {
        return random.m_188583_();
    }
}
