/*
 * A single-stack bell that hands block use and entity interaction to the Thaumcraft golem bell.
 * Sneak-using it in the air resets its markers. Left-clicking an animated golem instead goes to
 * recover, which either packs the golem into a placer item that carries its configuration or,
 * while the player sneaks, restores it and drops its core and some of its upgrades.
 */
package zenvenia.golem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import tc4revival.content.GolemBellItem;
import tc4revival.content.GolemEntity;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;

import zenvenia.Horizons;

public final class HorizonsBellItem extends Item {
    public HorizonsBellItem() { super(new Properties().m_41487_(1)); }
    @Override public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) { return TCItems.GOLEM_BELL.get().onItemUseFirst(stack, context); }
    @Override public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return TCItems.GOLEM_BELL.get().m_6880_(stack, player, target, hand); }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Sneaking clears the bell's markers and reports success sided to the client; otherwise
        // the use passes.
        if (player.m_6144_()) {
            GolemBellItem.resetMarkers(stack, player);
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
        return InteractionResultHolder.m_19098_(stack);
    }
    @Override public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Only animated golems are handled here; every other entity goes to the Thaumcraft bell.
        if (entity instanceof GolemEntity golem && AnimatedGolems.isAnimated(golem)) return recover(player, golem);
        return TCItems.GOLEM_BELL.get().onLeftClickEntity(stack, player, entity);
    }
    /**
     * Builds a golem placer whose tag holds the extension data, an "advanced" flag, the core
     * ordinal, the upgrades array, the decorations, the markers, the filter inventory and any
     * custom name. "advanced" and "core" are written only when they apply.
     */
    public static ItemStack portable(GolemEntity golem) {
        var result = new ItemStack(Horizons.GOLEM_PLACER.get());
        var tag = result.m_41784_();
        var configuration = golem.configuration();
        configuration.saveExtension(tag);
        if (configuration.advanced()) tag.m_128344_("advanced", (byte)1);
        if (configuration.core() != null) tag.m_128344_("core", (byte)configuration.core().ordinal());
        tag.m_128382_("upgrades", configuration.upgrades());
        tag.m_128359_("deco", configuration.decorations());
        // The markers are tagged with the golem's current dimension before they are saved.
        golem.markers().inDimension(golem.m_9236_().m_46472_().m_135782_());
        tag.m_128365_("markers", golem.markers().save());
        // The saved Inventory entry is read as a list of compound tags.
        var filters = new CompoundTag(); golem.filters().save(filters); tag.m_128365_("Inventory", filters.m_128437_("Inventory", Tag.TAG_COMPOUND));
        if (golem.m_8077_()) result.m_41714_(golem.m_7770_());
        return result;
    }
    public static boolean recover(Player player, GolemEntity golem) {
        // Every path returns true, so the click always counts as handled. Dead or removed golems
        // are skipped, and on the client one call is made before stopping, so the rest runs only
        // on the server.
        if (!golem.m_6084_() || golem.m_213877_()) return true; if (golem.m_9236_().f_46443_) { golem.m_21373_(); return true; }
        // A golem without a core is only restored.
        var configuration = golem.configuration(); if (configuration.core() == null) { AnimatedGolems.restore(golem, true); return true; }
        if (player.m_6144_()) {
            // If the restore leaves the golem in place, nothing is dropped.
            AnimatedGolems.restore(golem, true); if (!golem.m_213877_()) return true;
            golem.m_5552_(new ItemStack(TCItems.golemCore(configuration.core().ordinal())), .5F);
            // Negative upgrade entries are skipped, and each real upgrade drops on a random
            // boolean, so roughly half of them on average.
            for (var upgrade : configuration.upgrades()) if (upgrade >= 0 && golem.m_217043_().m_188499_()) golem.m_5552_(new ItemStack(TCItems.golemUpgrade(upgrade)), .5F);
        } else {
            // The golem is removed, and its cargo dropped, only once the placer item has actually
            // spawned; a null spawn leaves it untouched.
            if (golem.m_5552_(portable(golem), .5F) == null) return true; golem.dropCargo(); golem.m_146870_();
        }
        golem.m_5496_(TCSounds.ZAP.get(), .5F, 1F); return true;
    }
}
