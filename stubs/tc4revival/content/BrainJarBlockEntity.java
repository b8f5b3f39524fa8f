// Replacement for the other mod's BrainJarBlockEntity, written from this mod's calls: a jar that stores experience.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BrainJarBlockEntity extends BlockEntity {
    public static final int CAPACITY = 2000;
    private int experience;

    public BrainJarBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.BRAIN_JAR_TILE.get(), pos, state); }

    public int experience() { return experience; }

    /** Stores up to amount experience (none when simulating) and answers how much fits. */
    public int insertExperience(int amount, boolean simulate) {
        int accepted = Math.max(0, Math.min(amount, CAPACITY - experience));
        if (!simulate && accepted > 0) {
            experience += accepted;
            m_6596_();
        }
        return accepted;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("XP", experience);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        experience = tag.m_128451_("XP");
    }
}
