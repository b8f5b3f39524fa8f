// Stand-in for the game's PerlinNoise (the game is not served here): octaves of improved gradient noise from a seeded random.
package net.minecraft.world.level.levelgen.synth;

import java.util.stream.IntStream;
import net.minecraft.util.RandomSource;

public class PerlinNoise {
    private final Octave[] octaves;
    private final double lowestInputFactor;
    private final double lowestValueFactor;

    private PerlinNoise(RandomSource random, int firstOctave, int count) {
        octaves = new Octave[count];
        // Octaves draw from the one shared random in turn; the game's factory of this kind seeds
        // each from a positional fork keyed by octave number.
        for (int i = 0; i < count; i++) octaves[i] = new Octave(random);
        lowestInputFactor = Math.pow(2, firstOctave);
        lowestValueFactor = Math.pow(2, count - 1) / (Math.pow(2, count) - 1);
    }

    /** Noise with one octave per listed octave number (e.g. -9..0, lowest frequency 2^-9), each of amplitude 1. */
    public static PerlinNoise m_230539_(RandomSource random, IntStream octaves) {
        int[] list = octaves.sorted().toArray();
        if (list.length == 0) throw new IllegalArgumentException("Need some octaves!");
        // Every octave from lowest to highest gets amplitude 1, so gaps are filled: octaves -3 and
        // -1 give three octaves here, where the game gives the missing -2 amplitude 0.
        return new PerlinNoise(random, list[0], list[list.length - 1] - list[0] + 1);
    }

    public double m_75408_(double x, double y, double z) {
        double value = 0, input = lowestInputFactor, scale = lowestValueFactor;
        for (Octave octave : octaves) {
            value += octave.noise(wrap(x * input), wrap(y * input), wrap(z * input)) * scale;
            input *= 2;
            scale /= 2;
        }
        return value;
    }

    private static double wrap(double v) {
        return v - Math.floor(v / 3.3554432E7 + 0.5) * 3.3554432E7;
    }

    private static final class Octave {
        private final int[] p = new int[512];
        private final double xo;
        private final double yo;
        private final double zo;

        Octave(RandomSource random) {
            xo = random.m_188500_() * 256;
            yo = random.m_188500_() * 256;
            zo = random.m_188500_() * 256;
            int[] perm = new int[256];
            for (int i = 0; i < 256; i++) perm[i] = i;
            for (int i = 0; i < 256; i++) {
                int j = random.m_188503_(256 - i) + i;
                int t = perm[i];
                perm[i] = perm[j];
                perm[j] = t;
            }
            for (int i = 0; i < 512; i++) p[i] = perm[i & 255];
        }

        double noise(double x, double y, double z) {
            x += xo;
            y += yo;
            z += zo;
            int X = (int) Math.floor(x) & 255, Y = (int) Math.floor(y) & 255, Z = (int) Math.floor(z) & 255;
            x -= Math.floor(x);
            y -= Math.floor(y);
            z -= Math.floor(z);
            double u = fade(x), v = fade(y), w = fade(z);
            int a = p[X] + Y, aa = p[a] + Z, ab = p[a + 1] + Z, b = p[X + 1] + Y, ba = p[b] + Z, bb = p[b + 1] + Z;
            return lerp(w, lerp(v, lerp(u, grad(p[aa], x, y, z), grad(p[ba], x - 1, y, z)),
                            lerp(u, grad(p[ab], x, y - 1, z), grad(p[bb], x - 1, y - 1, z))),
                    lerp(v, lerp(u, grad(p[aa + 1], x, y, z - 1), grad(p[ba + 1], x - 1, y, z - 1)),
                            lerp(u, grad(p[ab + 1], x, y - 1, z - 1), grad(p[bb + 1], x - 1, y - 1, z - 1))));
        }

        private static double fade(double t) {
            return t * t * t * (t * (t * 6 - 15) + 10);
        }

        private static double lerp(double t, double a, double b) {
            return a + t * (b - a);
        }

        private static double grad(int hash, double x, double y, double z) {
            int h = hash & 15;
            double u = h < 8 ? x : y, v = h < 4 ? y : h == 12 || h == 14 ? x : z;
            return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
        }
    }
}
