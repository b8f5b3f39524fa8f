/*
 * Unit checks for how SoulAssembly keeps bits, whole souls and energy, starting from the values
 * given to load.
 */
package zenvenia.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SoulAssemblyTest {
    @Test
    void bitsCostEnergyAndCarryIntoWholeSouls() {
        var assembly = new SoulAssembly();
        assembly.load(9500, 0, 3000);
        assertEquals(0, assembly.addEssentia(1));
        // The asserts fit 3000 bits taken, one per unit of energy, onto 9500 loaded bits: 12500
        // makes one 9600-bit soul and leaves 2900.
        assertEquals(3000, assembly.accept(5000));
        assertEquals(1, assembly.souls());
        assertEquals(2900, assembly.bits());
        assertEquals(0, assembly.energy());
    }

    @Test
    void acceptanceStopsAtSixteenSouls() {
        var assembly = new SoulAssembly();
        assembly.load(100, 15, 3999);
        assertEquals(3999, assembly.room());
        assembly.load(9599, 16, 3999);
        assertEquals(0, assembly.accept(10));
        assertEquals(0, assembly.bits());
    }
}
