// Replacement for the other mod's ItemMirrorBlockEntity, written from this mod's calls: a mirror that receives items
// and puts them out in front of it.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ItemMirrorBlockEntity extends BlockEntity {
    public ItemMirrorBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.ITEM_MIRROR_TILE.get(), pos, state); }

    /** Puts a copy of the stack out as an item entity above the mirror; answers whether it was added. */
    public boolean spawnItem(ItemStack stack) {
        if (f_58857_ == null || f_58857_.f_46443_ || stack.m_41619_()) return false;
        Vec3 at = f_58858_.m_252807_().m_82520_(0, .75, 0);
        ItemEntity item = new ItemEntity(f_58857_, at.f_82479_, at.f_82480_, at.f_82481_, stack.m_41777_());
        item.m_20256_(Vec3.f_82478_);
        return f_58857_.m_7967_(item);
    }

    /** The sound of a transfer through the mirror. */
    public void transferEvent() {
        if (f_58857_ != null) f_58857_.m_5594_(null, f_58858_, TCSounds.JAR.get(), SoundSource.BLOCKS, .3F, 2F);
    }
}
