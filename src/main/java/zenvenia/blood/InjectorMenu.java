/*
 * Builds the screen for editing an injector's seven chambers. The chambers are loaded from the
 * held stack into a SimpleContainer and shown as single-item slots, followed by the player's 36
 * inventory slots. On the server, every change to that container is written straight back onto the
 * injector with InjectorItem.saveAmmo. The inventory index holding the injector itself is kept as
 * locked, and slot checks, click handling and quick-move all refuse to move it. m_6875_ fails once
 * the hand no longer holds that injector.
 */
package zenvenia.blood;

import java.util.ArrayList;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import zenvenia.Horizons;

@SuppressWarnings("null")
public final class InjectorMenu extends AbstractContainerMenu {
    private final InteractionHand hand;
    private final ItemStack injector;
    private final Inventory inventory;
    private final SimpleContainer ammunition = new SimpleContainer(InjectorItem.SLOTS);
    /**
     * Player-inventory index of the injector. It is compared against slot indices and against the
     * dragType of SWAP clicks.
     */
    private final int locked;

    /**
     * Reads back the hand that InjectorItem wrote into the buffer when opening the screen.
     */
    public InjectorMenu(final int id, final Inventory inventory, final FriendlyByteBuf buffer) {
        this(id, inventory, buffer.m_130066_(InteractionHand.class));
    }

    public InjectorMenu(final int id, final Inventory inventory, final InteractionHand hand) {
        super(Horizons.INJECTOR_MENU.get(), id);
        this.inventory = inventory;
        this.hand = hand;
        this.injector = inventory.f_35978_.m_21120_(hand);
        // The injector's own inventory slot: selected hotbar slot or the offhand slot (40)
        this.locked = hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : 40;

        // The chambers are filled before the listener below is added, so loading them does not
        // trigger a save.
        for (int i = 0; i < InjectorItem.SLOTS; i++) {
            this.ammunition.m_6836_(i, InjectorItem.ammo(this.injector, i));
        }

        // Screen coordinates for chambers 0 to 6, in the same order as the "Ammo" list.
        final int[][] positions = {
            { 73, 10 },
            { 99, 20 },
            { 107, 47 },
            { 92, 70 },
            { 64, 72 },
            { 45, 51 },
            { 49, 24 }
        };

        for (int i = 0; i < InjectorItem.SLOTS; i++) {
            this.m_38897_(new Slot(
                this.ammunition,
                i,
                positions[i][0],
                positions[i][1]
            ) {
                @Override
                public boolean m_5857_(final ItemStack stack) {
                    // Only injection items can be placed here. m_6641_ returning 1 limits each
                    // chamber to one item, matching the count of one that ammo and saveAmmo use.
                    return InjectorItem.ammunition(stack);
                }

                @Override
                public int m_6641_() {
                    return 1;
                }
            });
        }

        // Menu indices 7 to 33 map to inventory indices 9 to 35. For example, i = 1, j = 2 is
        // inventory slot 20, drawn at (44, 126).
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                this.addPlayerSlot(9 + i * 9 + j, 8 + j * 18, 108 + i * 18);
            }
        }

        // Inventory slots 0 to 8 become menu indices 34 to 42.
        for (int i = 0; i < 9; i++) {
            this.addPlayerSlot(i, 8 + i * 18, 166);
        }

        // On the server only, any change rewrites all seven chambers onto the stack object
        // captured at construction, then calls m_6596_ on the player inventory.
        this.ammunition.m_19164_(container -> {
            if (!inventory.f_35978_.m_9236_().f_46443_) {
                final ArrayList<ItemStack> slots = new ArrayList<>();

                for (int i = 0; i < InjectorItem.SLOTS; i++) {
                    slots.add(container.m_8020_(i));
                }

                InjectorItem.saveAmmo(injector, slots);
                inventory.m_6596_();
            }
        });
    }

    private void addPlayerSlot(final int slot, final int x, final int y) {
        this.m_38897_(new Slot(this.inventory, slot, x, y) {
            @Override
            public boolean m_8010_(final Player player) {
                // Both checks fail only for the injector's own index, so that slot can neither
                // give up the injector nor accept a replacement.
                return this.m_150661_() != InjectorMenu.this.locked;
            }

            public boolean m_5857_(final ItemStack stack) {
                return this.m_150661_() != InjectorMenu.this.locked;
            }
        });
    }

    @Override
    public boolean m_6875_(final Player player) {
        // The hand must still hold an injector. When f_46443_ is false it must also be the exact
        // stack captured at open, so swapping in another injector fails the check.
        return player.m_6084_() && player.m_21120_(this.hand).m_150930_(Horizons.INJECTOR.get()) && (player.m_9236_().f_46443_ || player.m_21120_(this.hand) == this.injector);
    }

    @Override
    public void m_150399_(final int index, final int dragType, final ClickType clickType, final Player player) {
        // A SWAP whose dragType equals locked is refused. This covers swaps that reach the
        // injector's index without clicking its slot.
        if (!this.m_6875_(player) || clickType == ClickType.SWAP && dragType == this.locked) {
            return;
        }

        // Any click on the menu slot backed by the locked inventory index is dropped. Negative or
        // out-of-range indices skip this check and go to super.
        if (index >= 0 && index < this.f_38839_.size() && this.f_38839_.get(index).f_40218_ == this.inventory && this.f_38839_.get(index).m_150661_() == this.locked) {
            return;
        }

        super.m_150399_(index, dragType, clickType, player);
    }

    @Override
    public ItemStack m_7648_(final Player player, final int index) {
        if (!this.m_6875_(player) || index < 0 || index >= this.f_38839_.size()) {
            return ItemStack.f_41583_;
        }

        final Slot source = this.f_38839_.get(index);

        if (!source.m_8010_(player) || !source.m_6657_()) {
            return ItemStack.f_41583_;
        }

        final ItemStack stack = source.m_7993_();
        final ItemStack snapshot = stack.m_41777_();
        // Indices 0 to 6 are chambers and 7 to 42 are the player inventory, so size, 43, is an
        // exclusive end.
        final int count = InjectorItem.SLOTS;
        final int size = count + 9 * 4;

        // Chambers move out to the inventory with the reverse flag set. Inventory items move in
        // only if they are ammunition, filling from chamber 0.
        if (index < count) {
            if (!this.m_38903_(stack, count, size, true)) {
                return ItemStack.f_41583_;
            }
        } else if (!InjectorItem.ammunition(stack) || !this.m_38903_(stack, 0, count, false)) {
            return ItemStack.f_41583_;
        }

        // snapshot holds the stack as it was before the move and is what the caller receives. An
        // empty return means nothing moved.
        if (stack.m_41619_()) {
            source.m_5852_(ItemStack.f_41583_);
        } else {
            source.m_6654_();
        }

        source.m_142406_(player, stack);

        return snapshot;
    }
}
