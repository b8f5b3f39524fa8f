// Replacement for the other mod's GolemBellItem, written from this mod's calls: selects a golem, sets its home
// and markers, and packs an owned golem back into its placer.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class GolemBellItem extends Item {
    public GolemBellItem() { super(new Item.Properties().m_41487_(1)); }

    /** The golem this bell is bound to, or null. */
    public static GolemEntity selected(ItemStack stack, Level level) {
        if (level == null || !stack.m_41782_() || !stack.m_41783_().m_128441_("golemid")) return null;
        Entity entity = level.m_6815_(stack.m_41783_().m_128451_("golemid"));
        return entity instanceof GolemEntity golem && golem.m_6084_() ? golem : null;
    }

    /** Clears the markers of the bell and of its golem. */
    public static void resetMarkers(ItemStack stack, Player player) {
        stack.m_41784_().m_128365_("markers", new ListTag());
        GolemEntity golem = selected(stack, player.m_9236_());
        if (golem != null) golem.markers().list().clear();
    }

    private static void bind(ItemStack stack, GolemEntity golem) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("golemid", golem.m_19879_());
        BlockPos home = golem.state().home();
        if (home != null) {
            tag.m_128405_("golemhomex", home.m_123341_());
            tag.m_128405_("golemhomey", home.m_123342_());
            tag.m_128405_("golemhomez", home.m_123343_());
            tag.m_128405_("golemhomeface", golem.state().homeFace().ordinal());
        } else {
            for (String key : new String[] {"golemhomex", "golemhomey", "golemhomez", "golemhomeface"}) tag.m_128473_(key);
        }
        golem.markers().inDimension(golem.m_9236_().m_46472_().m_135782_());
        tag.m_128365_("markers", golem.markers().save());
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!(target instanceof GolemEntity golem)) return InteractionResult.PASS;
        if (!player.m_9236_().f_46443_) bind(stack, golem);
        return InteractionResult.m_19078_(player.m_9236_().f_46443_);
    }

    /** With a bound golem: sneaking sets its home at the clicked face, otherwise toggles a marker there. */
    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        GolemEntity golem = selected(stack, level);
        if (player == null || golem == null) return InteractionResult.PASS;
        if (level.f_46443_) return InteractionResult.SUCCESS;
        BlockPos pos = context.m_8083_();
        Direction face = context.m_43719_();
        if (player.m_6144_()) {
            golem.state().home(pos, face);
        } else {
            ResourceLocation dimension = level.m_46472_().m_135782_();
            boolean removed = golem.markers().list().removeIf(m -> m.pos().equals(pos) && m.face() == face && m.dimension().equals(dimension));
            if (!removed) golem.markers().list().add(new GolemMarker(dimension, pos, face, -1));
        }
        bind(stack, golem);
        return InteractionResult.SUCCESS;
    }

    /** Hitting a golem its holder owns packs it into its placer. */
    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        if (!(entity instanceof GolemEntity golem) || !golem.state().owner().equals(player.m_36316_().getName())) return false;
        if (player.m_9236_().f_46443_) return true;
        GolemMaterial material = GolemMaterial.of(golem.configuration().customMaterial());
        ItemStack placer = new ItemStack(TCItems.golem(material == null ? GolemMaterial.WOOD : material));
        CompoundTag tag = placer.m_41784_();
        golem.configuration().save(tag);
        golem.markers().inDimension(golem.m_9236_().m_46472_().m_135782_());
        tag.m_128365_("markers", golem.markers().save());
        golem.filters().save(tag);
        if (golem.m_8077_()) placer.m_41714_(golem.m_7770_());
        if (golem.m_5552_(placer, .5F) == null) return true;
        golem.dropCargo();
        golem.m_146870_();
        return true;
    }
}
