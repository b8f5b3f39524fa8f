// Stand-in for the game's DataSlot (the game is not served here): only what this mod uses.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    private int prevValue;

    public abstract int m_6501_();

    public abstract void m_6422_(int value);

    public static DataSlot m_39401_() {
        return new DataSlot() {
            private int value;

            @Override public int m_6501_() { return value; }

            @Override public void m_6422_(int value) { this.value = value; }
        };
    }

    /** True once per change of the value since the last call (what the sync sends). */
    public boolean m_39409_() {
        int value = m_6501_();
        boolean changed = value != prevValue;
        prevValue = value;
        return changed;
    }
}
