/*
 * Places a creature jar in the world as a small block that emits light level 10 and keeps its
 * contents in a CreatureJarEntity. Placing copies the item tag into the block entity. Loot drops,
 * creative breaking and pick-block all turn the entity back into a filled jar item through
 * CreatureJarEntity.item, so the contents survive each path.
 */
package zenvenia.containment;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CreatureJarBlock extends BaseEntityBlock {
    public CreatureJarBlock() {
        // Light level 10 and a non-occluding block (m_60955_) let the jar contents show through.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(.3F, 1.0F).m_60918_(SoundType.f_56744_).m_60953_(state -> 10).m_60955_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A shape 10 pixels wide and 12 tall, centred on the block, in sixteenths.
        return m_49796_(3, 0, 3, 13, 12, 13);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CreatureJarEntity(pos, state);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // A stack with no tag leaves the entity with its default empty contents.
        if (level.m_7702_(pos) instanceof CreatureJarEntity jar && stack.m_41782_())
            jar.contents(stack.m_41783_());
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Without a CreatureJarEntity in the loot context, the block drops nothing.
        return builder.m_287159_(LootContextParams.f_81462_) instanceof CreatureJarEntity jar
                ? List.of(jar.item()) : List.of();
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Creative breaking yields no loot drops, so drop the filled jar here.
        if (!level.f_46443_ && player.m_7500_()
                && level.m_7702_(pos) instanceof CreatureJarEntity jar)
            m_49840_(level, pos, jar.item());
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Pick-block gives a copy of the filled jar, not an empty one.
        return level.m_7702_(pos) instanceof CreatureJarEntity jar ? jar.item() : ItemStack.f_41583_;
    }
}
