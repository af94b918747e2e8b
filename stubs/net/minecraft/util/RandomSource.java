// Stand-in for Minecraft 1.20.1: a seeded random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float m_188501_();

    double nextGaussian();

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public float m_188501_() { return random.nextFloat(); }
            @Override public double nextGaussian() { return random.nextGaussian(); }
        };
    }
}
