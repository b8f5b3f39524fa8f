package zenvenia.soul;

/**
 * Gathers soul bits into whole souls. Each bit costs one energy.
 */
public final class SoulAssembly {
    public static final int BITS_PER_SOUL = 9600, MAX_SOULS = 16;
    private int bits;
    private int souls;
    private int energy;

    public int bits() {
        return bits;
    }

    public int souls() {
        return souls;
    }

    public int energy() {
        return energy;
    }

    public int room() {
        // The lesser of energy and the bits still needed for 16 souls. For example, 15 souls and
        // 100 bits leave 9500.
        return Math.max(0, Math.min(energy, (MAX_SOULS - souls) * BITS_PER_SOUL - bits));
    }

    public int addEssentia(int count) {
        // One essentia is taken per call, whatever the count, and only below 3000, so energy peaks
        // at 3999.
        if (count <= 0 || energy >= 3000) return 0;
        energy += 1000;
        return 1;
    }

    public int accept(int requested) {
        int accepted = Math.min(Math.max(0, requested), room());
        energy -= accepted;
        bits += accepted;
        // Full sets of 9600 bits carry over into souls.
        souls += bits / BITS_PER_SOUL;
        bits %= BITS_PER_SOUL;
        return accepted;
    }

    public boolean takeSoul() {
        if (souls == 0) return false;
        souls--;
        return true;
    }

    public void load(int savedBits, int savedSouls, int savedEnergy) {
        souls = Math.max(0, Math.min(MAX_SOULS, savedSouls));
        // At 16 souls no partial bits are kept.
        bits = souls == MAX_SOULS ? 0 : Math.max(0, Math.min(BITS_PER_SOUL - 1, savedBits));
        energy = Math.max(0, Math.min(3999, savedEnergy));
    }
}
