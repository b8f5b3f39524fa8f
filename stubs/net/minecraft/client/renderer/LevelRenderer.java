// Stand-in for the game's LevelRenderer (the game is not served here): records which block boxes were marked dirty.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class LevelRenderer {
    public final List<int[]> dirty = new ArrayList<>();

    public void m_109494_(int x0, int y0, int z0, int x1, int y1, int z1) {
        dirty.add(new int[] {x0, y0, z0, x1, y1, z1});
    }
}
