// Replacement for the other mod's essentia tube, written from this mod's calls: a conduit joining on every face that
// holds one essentia, takes the suction of its strongest neighbour less one, and pulls from weaker neighbours.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;

public class EssentiaTubeBlockEntity extends BlockEntity implements EssentiaTransport {
    private Aspect aspect;
    private int amount;
    private int suction;
    private Aspect wanted;

    public EssentiaTubeBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.ESSENTIA_TUBE_TILE.get(), pos, state); }

    public boolean connectable(Direction face) { return true; }

    public boolean canInput(Direction face) { return true; }

    public boolean canOutput(Direction face) { return true; }

    public int suction(Direction face) { return suction; }

    public Aspect suctionType(Direction face) { return wanted; }

    public int minimumSuction() { return 0; }

    public Aspect essentiaType(Direction face) { return aspect; }

    public int essentiaAmount(Direction face) { return amount; }

    public int takeEssentia(Aspect taken, int count, Direction face) {
        if (aspect == null || taken != aspect || count <= 0 || amount <= 0) return 0;
        amount--;
        aspect = null;
        return 1;
    }

    public int addEssentia(Aspect added, int count, Direction face) {
        if (added == null || count <= 0 || amount > 0) return 0;
        aspect = added;
        amount = 1;
        return 1;
    }

    /** Server tick: the suction of the strongest neighbour that takes input, less one; then one pull while empty. */
    void tick() {
        suction = 0;
        wanted = null;
        for (Direction face : Direction.values()) {
            Direction back = face.m_122424_();
            if (!(f_58857_.m_7702_(f_58858_.m_121945_(face)) instanceof EssentiaTransport next) || !next.connectable(back) || !next.canInput(back)) continue;
            if (next.suction(back) - 1 > suction) {
                suction = next.suction(back) - 1;
                wanted = next.suctionType(back);
            }
        }
        if (amount == 0 && suction > 0) EssentiaTransport.pull(f_58857_, f_58858_, 1);
    }
}
