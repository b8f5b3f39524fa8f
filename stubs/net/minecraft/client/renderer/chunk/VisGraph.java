// Stand-in for the game's VisGraph (the game is not served here): the opaque blocks of one chunk section.
package net.minecraft.client.renderer.chunk;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

public class VisGraph {
    private final Set<BlockPos> opaque = new HashSet<>();

    public void m_112971_(BlockPos pos) {
        opaque.add(pos.m_7949_());
    }

    public boolean isOpaque(BlockPos pos) {
        return opaque.contains(pos);
    }

    public int opaqueCount() {
        return opaque.size();
    }
}
