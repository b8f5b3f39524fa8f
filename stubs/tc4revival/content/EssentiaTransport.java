// Replacement for the other mod's EssentiaTransport API, written from this mod's calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import tc4revival.aspect.Aspect;

/**
 * A block entity that moves essentia by suction: a face with stronger suction pulls from a neighbour's
 * face with weaker suction (and at least the neighbour's minimum suction).
 */
public interface EssentiaTransport {
    boolean connectable(Direction face);
    boolean canOutput(Direction face);
    int suction(Direction face);
    int minimumSuction();
    Aspect essentiaType(Direction face);
    int essentiaAmount(Direction face);
    /** Answers the amount taken. */
    int takeEssentia(Aspect aspect, int amount, Direction face);

    default boolean canInput(Direction face) { return false; }
    /** The aspect this face asks for; null asks for any. */
    default Aspect suctionType(Direction face) { return null; }
    /** Answers the amount accepted. */
    default int addEssentia(Aspect aspect, int amount, Direction face) { return 0; }

    /**
     * One pull step: each input face of the receiver at pos takes up to amount from the neighbour
     * whose suction is weaker. Answers the amount moved.
     */
    static int pull(Level level, BlockPos pos, int amount) {
        if (!(level.m_7702_(pos) instanceof EssentiaTransport to)) return 0;
        int moved = 0;
        for (Direction face : Direction.values()) {
            if (!to.connectable(face) || !to.canInput(face) || to.suction(face) <= 0) continue;
            BlockPos other = pos.m_121945_(face);
            if (!level.m_46805_(other) || !(level.m_7702_(other) instanceof EssentiaTransport from)) continue;
            Direction back = face.m_122424_();
            if (!from.connectable(back) || !from.canOutput(back)) continue;
            Aspect want = to.suctionType(face), have = from.essentiaType(back);
            if (have == null || from.essentiaAmount(back) <= 0 || want != null && want != have) continue;
            if (from.suction(back) >= to.suction(face) || to.suction(face) < from.minimumSuction()) continue;
            int taken = from.takeEssentia(have, Math.min(amount - moved, from.essentiaAmount(back)), back);
            int added = taken > 0 ? to.addEssentia(have, taken, face) : 0;
            if (added < taken) from.addEssentia(have, taken - added, back);
            moved += added;
            if (moved >= amount) break;
        }
        return moved;
    }
}
