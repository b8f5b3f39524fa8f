/*
 * Places a golem entity from a stack's stored data, keeping it only when the restored golem counts
 * as animated. On success it writes the animated addon data and gives coreless golems the animated
 * task before adding the golem to the level. The tooltip shows the stored block's name followed by
 * the wood golem placer's lines.
 */
package zenvenia.golem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMaterial;
import tc4revival.content.GolemPlacerItem;
import tc4revival.content.TCEntities;
import tc4revival.content.TCItems;

import thaumcraft.api.golems.GolemApi;

public final class AnimatedGolemPlacerItem extends Item {
    public AnimatedGolemPlacerItem() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) {
        // Returning true lets the use still reach onItemUseFirst while sneaking, and that method
        // then returns PASS itself when m_6144_ is true.
        return true;
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        if (player == null || player.m_6144_()) return InteractionResult.PASS;
        // The spawn position is derived from the clicked position and face, and the same face is
        // later handed to restore.
        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        if (!player.m_36204_(pos, context.m_43719_(), stack) || !level.m_7966_(player, pos)) return InteractionResult.FAIL;
        // When f_46443_ is set, SUCCESS is returned before any entity is created, so golem
        // creation and stack use happen only on the other side.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        GolemEntity golem = TCEntities.GOLEM.get().m_20615_(level);
        if (golem == null) return InteractionResult.FAIL;
        // The golem is centred in the block, so pos (10, 64, -3) gives (10.5, 64, -2.5). It takes
        // the player's yaw and a pitch of 0.
        golem.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_146908_(), 0);
        GolemPlacerItem.restore(golem, stack, GolemMaterial.WOOD, pos, context.m_43719_(), player.m_36316_().getName());
        if (AnimatedGolems.isAnimated(golem)) {
            // Failing this check returns before any addon data is written or the stack is used.
            if (!level.m_45786_(golem)) return InteractionResult.FAIL;
            CompoundTag data = golem.configuration().addonData(AnimatedGolems.DATA);
            data.m_128362_("Owner", player.m_20148_());
            // Each placement starts with Remaining at 600 and VoidCount at 0.
            data.m_128405_("Remaining", 600);
            data.m_128405_("VoidCount", 0);
            // Permanent records whether a core was present when the golem was placed.
            data.m_128379_("Permanent", golem.configuration().core() != null);
            GolemApi.data(golem, AnimatedGolems.DATA, data);
            // Coreless golems get the animated task
            GolemApi.configure(golem, golem.configuration().customMaterial(), golem.configuration().core() == null ? AnimatedGolems.TASK : null, golem.configuration().blockAppearance());
            // When adding to the level fails, FAIL is returned and the stack is left untouched.
            if (!level.m_7967_(golem)) return InteractionResult.FAIL;
            // One item is used up unless the f_35937_ ability flag is set.
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            golem.m_8032_();
            return InteractionResult.SUCCESS;
        }
        // A restored golem that is not animated is never added, and the stack is kept.
        return InteractionResult.FAIL;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        // Puts the stored BlockAppearance block's name first, but only when the stack's tag has
        // that key.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("BlockAppearance")) lines.add(NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), stack.m_41783_().m_128469_("BlockAppearance")).m_60734_().m_49954_());
        // The wood golem placer's own tooltip lines are appended after the block name.
        TCItems.golem(GolemMaterial.WOOD).m_7373_(stack, level, lines, flag);
    }
}
