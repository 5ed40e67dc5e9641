// Stand-in for Minecraft's RandomSource (host): seeded random numbers (java.util.Random underneath).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        // Seeds are drawn from one fixed sequence, so a run of the stand-in game repeats itself.
        return new Seeded(Seeded.SEEDS.nextLong());
    }

    static RandomSource m_216335_(long seed) {
        return new Seeded(seed);
    }

    RandomSource m_213769_();

    void m_188584_(long seed);

    int m_188502_();

    int m_188503_(int bound);

    /** Uniform in [origin, bound). */
    default int m_216339_(int origin, int bound) {
        if (origin >= bound) {
            throw new IllegalArgumentException("bound - origin is non positive");
        }
        return origin + m_188503_(bound - origin);
    }

    long m_188505_();

    boolean m_188499_();

    float m_188501_();

    double m_188500_();

    double m_188583_();

    /** The stand-in's implementation. */
    final class Seeded implements RandomSource {
        private static final Random SEEDS = new Random(1L);
        private final Random random;

        public Seeded(long seed) {
            this.random = new Random(seed);
        }

        @Override
        public RandomSource m_213769_() {
            return new Seeded(random.nextLong());
        }

        @Override
        public void m_188584_(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int m_188502_() {
            return random.nextInt();
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long m_188505_() {
            return random.nextLong();
        }

        @Override
        public boolean m_188499_() {
            return random.nextBoolean();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public double m_188583_() {
            return random.nextGaussian();
        }
    }
}
