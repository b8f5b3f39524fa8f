// Replacement for the other mod's ArcaneWorkbenchBlockEntity, written from this mod's calls: the arcane crafting table.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ArcaneWorkbenchBlockEntity extends BlockEntity {
    public ArcaneWorkbenchBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.ARCANE_WORKBENCH_TILE.get(), pos, state); }

    /** Whether the stack may sit in the wand slot: any casting wand. */
    public static boolean validWand(ItemStack stack) { return stack.m_41720_() instanceof CastingWandItem; }
}
