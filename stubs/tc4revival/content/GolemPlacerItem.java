// Replacement for the other mod's GolemPlacerItem, written from this mod's calls: the item a golem is placed from,
// carrying its configuration, markers and filters.
package tc4revival.content;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class GolemPlacerItem extends Item {
    private final GolemMaterial material;

    public GolemPlacerItem(GolemMaterial material) {
        super(new Item.Properties().m_41487_(1));
        this.material = material;
    }

    public GolemMaterial material() { return material; }

    /** Gives the golem what the stack carries, with the owner and the home at pos. */
    public static void restore(GolemEntity golem, ItemStack stack, GolemMaterial material, BlockPos pos, Direction face, String owner) {
        CompoundTag tag = stack.m_41782_() ? stack.m_41783_() : new CompoundTag();
        GolemConfiguration configuration = golem.configuration();
        configuration.custom(material.id(), null, null);
        configuration.load(tag);
        golem.markers().load(tag.m_128437_("markers", Tag.TAG_COMPOUND));
        golem.filters().load(tag);
        golem.state().owner(owner);
        golem.state().home(pos, face);
        if (stack.m_41788_()) golem.m_6593_(stack.m_41786_());
        golem.applyConfiguration();
        golem.m_21153_(golem.m_21233_());
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        if (player == null) return InteractionResult.PASS;
        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        if (level.f_46443_) return InteractionResult.SUCCESS;
        GolemEntity golem = TCEntities.GOLEM.get().m_20615_(level);
        if (golem == null) return InteractionResult.FAIL;
        golem.m_7678_(pos.m_123341_() + .5, pos.m_123342_(), pos.m_123343_() + .5, player.m_146908_(), 0);
        restore(golem, stack, material, pos, context.m_43719_(), player.m_36316_().getName());
        if (!level.m_7967_(golem)) return InteractionResult.FAIL;
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237115_("item.thaumcraft.golem." + material.name().toLowerCase()));
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("core")) lines.add(Component.m_237115_("item.thaumcraft.golem_core." + tag.m_128445_("core")));
    }
}
