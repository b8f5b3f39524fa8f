// Replacement for the other mod's VisNetworkNodeBlockEntity API, written from this mod's calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.Aspect;

/** A member of the vis network: joins the nodes within range; a source is drained through drainSource. */
public abstract class VisNetworkNodeBlockEntity extends BlockEntity {
    protected VisNetworkNodeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /** Link distance in blocks. */
    public int range() { return 8; }
    /** Whether this node supplies vis. */
    public boolean source() { return false; }
    /** Gives up to requested of the aspect; answers the amount given. */
    protected int drainSource(Aspect aspect, int requested) { return 0; }

    final int drainFromNetwork(Aspect aspect, int requested) { return drainSource(aspect, requested); }

    /** Server tick: keeps this node registered in its level's network. */
    public void tickNetwork() {
        if (f_58857_ != null && !f_58857_.f_46443_ && !m_58901_()) VisNetwork.register(this);
    }

    /** Drops and rebuilds this node's membership (after its range or source state changed). */
    public void refreshNetwork() {
        VisNetwork.unregister(this);
        tickNetwork();
    }

    /** Draws up to max of the aspect from the sources reachable through the network. */
    public int consumeVis(Aspect aspect, int max) { return VisNetwork.drain(this, aspect, max); }

    public void m_7651_() {
        VisNetwork.unregister(this);
        super.m_7651_();
    }
}
