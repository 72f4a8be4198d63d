// Stand-in for Minecraft (not the real game): a seeded random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();

    int nextInt(int bound);

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public double m_188500_() { return random.nextDouble(); }
            @Override public int nextInt(int bound) { return random.nextInt(bound); }
        };
    }
}
