// Stand-in for the game's Vec3i (the game is not served here): only what this mod uses.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public double m_123331_(Vec3i other) {
        double dx = m_123341_() - other.m_123341_(), dy = m_123342_() - other.m_123342_(), dz = m_123343_() - other.m_123343_();
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.m_123341_() == m_123341_() && v.m_123342_() == m_123342_() && v.m_123343_() == m_123343_();
    }

    @Override
    public int hashCode() {
        return (m_123342_() + m_123343_() * 31) * 31 + m_123341_();
    }

    @Override
    public int compareTo(Vec3i o) {
        int dy = Integer.compare(m_123342_(), o.m_123342_()), dz = Integer.compare(m_123343_(), o.m_123343_());
        return dy != 0 ? dy : dz != 0 ? dz : Integer.compare(m_123341_(), o.m_123341_());
    }

    @Override
    public String toString() {
        // Prints [x, y, z]; the game prints the class name followed by {x=…, y=…, z=…}.
        return "[" + m_123341_() + ", " + m_123342_() + ", " + m_123343_() + "]";
    }
}
