// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource: only what this mod and the stand-in call.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers, backed here by java.util.Random. */
public interface RandomSource {
    static RandomSource create() {
        return new JavaRandom(new Random());
    }

    static RandomSource create(long seed) {
        return new JavaRandom(new Random(seed));
    }

    /** 0 (inclusive) to bound (exclusive). */
    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    boolean nextBoolean();

    /** nextInt(bound) */
    default int m_188503_(int bound) {
        return nextInt(bound);
    }

    /** nextFloat */
    default float m_188501_() {
        return nextFloat();
    }

    /** nextDouble */
    default double m_188500_() {
        return nextDouble();
    }

    /** nextBoolean */
    default boolean m_188499_() {
        return nextBoolean();
    }

    /** The java.util.Random-backed source that create() gives. */
    final class JavaRandom implements RandomSource {
        private final Random random;

        private JavaRandom(Random random) {
            this.random = random;
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }

        @Override
        public boolean nextBoolean() {
            return random.nextBoolean();
        }
    }
}
