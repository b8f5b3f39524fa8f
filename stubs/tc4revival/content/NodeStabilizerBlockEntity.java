// Replacement for the other mod's NodeStabilizerBlockEntity API, written from this mod's calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import standin.ThaumHost;
import thaumcraft.api.nodes.NodeApi;

/** Under an aura node, while unpowered, keeps an unstable node from decaying. */
public class NodeStabilizerBlockEntity extends BlockEntity {
    private static final ResourceLocation SOURCE = ResourceLocation.fromNamespaceAndPath("thaumcraft", "node_stabilizer");

    public NodeStabilizerBlockEntity(BlockPos pos, BlockState state) { super(ThaumHost.NODE_STABILIZER_ENTITY.get(), pos, state); }

    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_ || f_58857_.m_46467_() % 5 != 0) return;
        if (f_58857_.m_7702_(f_58858_.m_7494_()) instanceof AuraNodeBlockEntity node && !f_58857_.m_276867_(f_58858_)
                && node.permanentType() == AuraNodeType.UNSTABLE)
            NodeApi.influence(node, SOURCE, new NodeApi.Influence(AuraNodeType.NORMAL, false, null, 1, 1, 10), 10);
    }
}
