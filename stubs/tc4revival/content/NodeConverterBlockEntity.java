// Replacement for the other mod's NodeConverterBlockEntity API, written from this mod's calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import standin.ThaumHost;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;

/** Above an aura node, while powered for 100 ticks, turns it into an energized node of its primals. */
public class NodeConverterBlockEntity extends BlockEntity {
    private int progress;

    public NodeConverterBlockEntity(BlockPos pos, BlockState state) { super(ThaumHost.NODE_CONVERTER_ENTITY.get(), pos, state); }

    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        BlockPos below = f_58858_.m_7495_();
        if (!(f_58857_.m_7702_(below) instanceof AuraNodeBlockEntity node) || !f_58857_.m_276867_(f_58858_)) { progress = 0; return; }
        if (++progress < 100) return;
        progress = 0;
        AspectAmounts primals = TCAspects.catalog().toPrimals(node.permanentBase(), AspectCatalog.Reduction.SUM);
        AspectAmounts aura = new AspectAmounts();
        for (var a : primals.aspects()) aura.add(a, Math.max(1, primals.amount(a) / 10));
        f_58857_.m_7731_(below, ThaumHost.ENERGIZED_NODE.get().m_49966_(), 3);
        if (f_58857_.m_7702_(below) instanceof EnergizedNodeBlockEntity energized) energized.setAura(aura);
    }
}
