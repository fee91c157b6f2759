// Stand-in for Minecraft's RandomSource (the host can't be had here): wraps java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();

    static RandomSource create() {
        Random random = new Random();
        return random::nextDouble;
    }
}
