/*
 * Implements a seven-chamber injector that keeps its loaded ammunition as an "Ammo" list in the
 * stack's tag and fires it the way a bow does. When player.m_6144_() is true, use opens
 * InjectorMenu to edit the chambers. Otherwise use calls m_6672_ if chamber 0 holds ammunition, or
 * cycles the chambers if it is empty. On release, the chamber-0 payload becomes a
 * SyringeProjectile or a ThrownPotion, launched with a speed scaled by hold time. advance then
 * shifts the chambers down by one and turns the "Rotation" value by 90. ammo, saveAmmo and
 * ammunition are also the read and write path InjectorMenu uses.
 */
package zenvenia.blood;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.network.NetworkHooks;

import thaumcraft.api.IRepairable;

import zenvenia.Horizons;
import zenvenia.client.InjectorRenderer;

@SuppressWarnings("null")
public final class InjectorItem extends BowItem implements IRepairable {
    /**
     * Number of chambers. saveAmmo always writes exactly this many entries, and InjectorMenu sizes
     * its container and its slot loops from it.
     */
    public static final int SLOTS = 7;

    public InjectorItem() {
        super(new Item.Properties().m_41503_(1000));
    }

    @Override
    public void initializeClient(final Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Created on the first getCustomRenderer call, then reused for every later call on
            // this extension.
            private InjectorRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (this.renderer == null) {
                    this.renderer = new InjectorRenderer();
                }

                return this.renderer;
            }
        });
    }

    @Override
    public int m_6473_() {
        return 3;
    }

    @Override
    public UseAnim m_6164_(final ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public int m_8105_(final ItemStack stack) {
        // m_5551_ subtracts its time argument from this value to get the hold duration it passes
        // to power.
        return 72000;
    }

    /**
     * Only the two injection items count as ammunition. ammo, saveAmmo and the menu's chamber
     * slots all filter through this, so any other item behaves as an empty chamber.
     */
    public static boolean ammunition(final ItemStack stack) {
        return stack.m_150930_(Horizons.INJECTION.get()) || stack.m_150930_(Horizons.INJECTION_PHIAL.get());
    }

    public static ItemStack ammo(final ItemStack injector, final int slot) {
        // An out-of-range slot, or an injector with no tag, reads as empty instead of failing.
        if (slot < 0 || slot >= SLOTS || !injector.m_41782_()) {
            return ItemStack.f_41583_;
        } else {
            final ItemStack ammunition = ItemStack.m_41712_(injector.m_41783_().m_128437_("Ammo", Tag.TAG_COMPOUND).m_128728_(slot));

            // Anything stored that is not ammunition reads as empty, and a loaded chamber is
            // returned with a count of one.
            return ammunition(ammunition) ? ammunition.m_255036_(1) : ItemStack.f_41583_;
        }
    }

    /**
     * Rewrites the whole "Ammo" list so that list index always equals chamber number. Positions
     * past slots.size(), or holding non-ammunition, become empty compounds, and entries of slots
     * past index 6 are ignored.
     */
    public static void saveAmmo(final ItemStack injector, final List<ItemStack> slots) {
        final ListTag tags = new ListTag();

        for (int slot = 0; slot < SLOTS; slot++) {
            final ItemStack stack = slot < slots.size() ? slots.get(slot) : ItemStack.f_41583_;

            tags.add(ammunition(stack) ? stack.m_255036_(1).m_41739_(new CompoundTag()) : new CompoundTag());
        }

        injector.m_41784_().m_128365_("Ammo", tags);
    }

    /**
     * Shifts every chamber down one place: old chamber 1 becomes chamber 0, old chamber 6 becomes
     * chamber 5, chamber 6 is emptied, and the old chamber 0 is discarded. For example [A, B,
     * empty, empty, empty, empty, C] becomes [B, empty, empty, empty, empty, C, empty].
     */
    public static void advance(final ItemStack injector) {
        final ArrayList<ItemStack> slots = new ArrayList<>();

        for (int slot = 1; slot < SLOTS; slot++) {
            slots.add(ammo(injector, slot));
        }

        slots.add(ItemStack.f_41583_);
        saveAmmo(injector, slots);

        final CompoundTag tags = injector.m_41784_();

        // Rotation moves a quarter turn and wraps, so 270 becomes 0.
        tags.m_128405_("Rotation", (tags.m_128451_("Rotation") + 90) % 360);
    }

    /**
     * Maps hold duration to a launch factor between 0 and 1. With x = duration / 30, power = (x² +
     * 2x) / 3, capped at 1. Duration 15 gives x = 0.5 and (0.25 + 1) / 3 ≈ 0.417. Duration 30 or
     * more gives 1, and negative durations clamp to 0.
     */
    public static float power(final int duration) {
        final float x = Math.max(0, duration) / 30.0f;

        return Math.min(1.0f, (x * x + 2.0f * x) / 3.0f);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(final Level level, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);

        // The menu is opened only for a ServerPlayer. The hand is written to the buffer so that
        // InjectorMenu's FriendlyByteBuf constructor can read it back.
        if (player.m_6144_()) {
            if (player instanceof ServerPlayer server) {
                NetworkHooks.openScreen(
                    server,
                    new SimpleMenuProvider((id, inventory, p) -> new InjectorMenu(id, inventory, hand), stack.m_41786_()),
                    buffer -> buffer.m_130068_(hand)
                );
            }
        } else {
            // With chamber 0 empty there is nothing to fire, so this use cycles the chambers (only
            // when level.f_46443_ is false) instead of calling m_6672_. Repeated uses walk loaded
            // ammunition down into chamber 0.
            if (ammo(stack, 0).m_41619_()) {
                if (!level.f_46443_) {
                    advance(stack);
                    level.m_5594_(null, player.m_20183_(), SoundEvents.f_12490_.m_203334_(), SoundSource.PLAYERS, 1.0f, 1.0f);
                }
            } else {
                player.m_6672_(hand);
            }
        }

        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5551_(final ItemStack stack, final Level level, final LivingEntity entity, final int time) {
        if (!level.f_46443_ && entity instanceof Player player) {
            final ItemStack payload = ammo(stack, 0);
            // Hold duration is 72000 minus time. For example, time 71985 gives 15 and power ≈
            // 0.417.
            final float power = power(m_8105_(stack) - time);

            // Releases below 0.1 power do nothing. Duration 4 gives about 0.095 and is rejected,
            // while duration 5 gives about 0.120 and fires.
            if (!payload.m_41619_() && !(power < 0.1f)) {
                final Entity projectile;

                // ammo returns only the two ammunition items, so the else branch handles
                // INJECTION_PHIAL.
                if (payload.m_150930_(Horizons.INJECTION.get())) {
                    final SyringeProjectile syringe = new SyringeProjectile(level, player, payload);
                    
                    // Only a full-power release, a duration of 30 or more, passes true.
                    syringe.m_36762_(power == 1.0f);

                    final int damage = EnchantmentHelper.m_44843_(Enchantments.f_44988_, stack);

                    if (damage > 0) {
                        // Replaces the 1.5 that the SyringeProjectile constructor passes to
                        // m_36781_. Level 1 gives 2.5 and level 2 gives 3.0.
                        syringe.m_36781_(1.5 + (double) damage * 0.5 + 0.5);
                    }

                    syringe.m_36735_(EnchantmentHelper.m_44843_(Enchantments.f_44989_, stack));

                    if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, stack) > 0) {
                        syringe.m_20254_(100);
                    }

                    projectile = syringe;
                } else {
                    final ThrownPotion phial = new ThrownPotion(level, player);
                    
                    phial.m_37446_(payload);
                    projectile = phial;
                }

                ((Projectile) projectile).m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, power * 3.0f, 1.0f);

                // If the level does not accept the entity, the method returns before advance and
                // m_41622_, so the chamber stays loaded and no sound plays.
                if (!level.m_7967_(projectile)) {
                    return;
                }

                advance(stack);
                stack.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
                level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11687_,
                    SoundSource.PLAYERS,
                    1.0f,
                    1.0f / (level.f_46441_.m_188501_() * 0.4f + 1.2f) + power * 0.5f
                );
            }
        }
    }
}
