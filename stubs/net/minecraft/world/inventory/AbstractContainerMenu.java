// Stand-in for the game's AbstractContainerMenu (the game is not served here): only what this mod uses, with real clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Menu base whose click handling follows the game's for pickup, quick move, swap, clone, throw and
 * pick-all, but which keeps one baseline per slot and for the carried stack, sends changes only to
 * a synchronizer, and has no slot listeners or state id.
 */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122780_(0, new Slot(null, 0, 0, 0));
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;
    private ItemStack lastCarried = ItemStack.f_41583_;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int id) {
        this.menuType = menuType;
        this.f_38840_ = id;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        carried = stack;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    public void m_6199_(Container container) {
        m_38946_();
    }

    public boolean m_5882_(ItemStack stack, Slot slot) {
        return true;
    }

    /**
     * Instead of one full initial packet as in the game, the baselines are reset to empty and
     * changes are then sent, so slots that are empty send nothing.
     */
    public void m_150416_(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        for (int i = 0; i < lastSlots.size(); i++) lastSlots.set(i, ItemStack.f_41583_);
        for (DataSlot data : dataSlots) data.m_39409_();
        for (int i = 0; i < dataSlots.size(); i++) synchronizer.m_142145_(this, i, dataSlots.get(i).m_6501_());
        m_38946_();
    }

    /** Sends every changed slot, the carried stack and changed data slots to the synchronizer. */
    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(lastSlots.get(i), now)) {
                lastSlots.set(i, now.m_41777_());
                if (synchronizer != null) synchronizer.m_142074_(this, i, now.m_41777_());
            }
        }
        if (!ItemStack.m_41728_(lastCarried, carried)) {
            lastCarried = carried.m_41777_();
            if (synchronizer != null) synchronizer.m_142529_(this, carried.m_41777_());
        }
        for (int i = 0; i < dataSlots.size(); i++)
            if (dataSlots.get(i).m_39409_() && synchronizer != null) synchronizer.m_142145_(this, i, dataSlots.get(i).m_6501_());
    }

    public void m_7511_(int id, int value) {
        dataSlots.get(id).m_6422_(value);
    }

    /**
     * The state id is ignored and an out-of-range slot is skipped; the game records the state id
     * and fails on a bad index.
     */
    public void m_182406_(int slot, int stateId, ItemStack stack) {
        if (slot >= 0 && slot < f_38839_.size()) f_38839_.get(slot).m_5852_(stack);
    }

    /**
     * Runs for any player; the game returns the carried stack only for server players and drops it
     * when the player is dead or gone.
     */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            giveBack(player, carried);
            carried = ItemStack.f_41583_;
        }
    }

    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) giveBack(player, container.m_8016_(i));
    }

    private static void giveBack(Player player, ItemStack stack) {
        if (stack.m_41619_()) return;
        if (!player.m_150109_().m_36054_(stack) && !stack.m_41619_()) player.m_36176_(stack, false);
    }

    public void m_150399_(int slot, int button, ClickType type, Player player) {
        // Drag clicks do nothing here; the game spreads the carried stack across the dragged
        // slots.
        if (type == ClickType.QUICK_CRAFT) return;
        if ((type == ClickType.PICKUP || type == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            if (slot == -999) {
                if (!carried.m_41619_()) player.m_36176_(button == 0 ? take(carried, carried.m_41613_()) : take(carried, 1), true);
            } else if (type == ClickType.QUICK_MOVE) {
                if (slot < 0) return;
                Slot from = f_38839_.get(slot);
                if (!from.m_8010_(player)) return;
                ItemStack moved = m_7648_(player, slot);
                while (!moved.m_41619_() && ItemStack.m_41656_(from.m_7993_(), moved)) moved = m_7648_(player, slot);
            } else if (slot >= 0) {
                pickup(f_38839_.get(slot), button, player);
            }
        } else if (type == ClickType.SWAP && slot >= 0 && (button >= 0 && button < 9 || button == 40)) {
            swap(f_38839_.get(slot), button, player);
        } else if (type == ClickType.CLONE && slot >= 0 && carried.m_41619_() && player.m_150110_().f_35937_) {
            ItemStack here = f_38839_.get(slot).m_7993_();
            if (!here.m_41619_()) carried = here.m_255036_(here.m_41741_());
        } else if (type == ClickType.THROW && carried.m_41619_() && slot >= 0) {
            Slot from = f_38839_.get(slot);
            int count = button == 0 ? 1 : from.m_7993_().m_41613_();
            ItemStack thrown = from.m_150647_(count, Integer.MAX_VALUE, player);
            if (!thrown.m_41619_()) player.m_36176_(thrown, true);
        } else if (type == ClickType.PICKUP_ALL && slot >= 0) {
            Slot target = f_38839_.get(slot);
            if (carried.m_41619_() || target.m_6657_() && target.m_8010_(player)) return;
            for (int pass = 0; pass < 2; pass++) {
                for (int k = 0; k < f_38839_.size() && carried.m_41613_() < carried.m_41741_(); k++) {
                    int i = button == 0 ? k : f_38839_.size() - 1 - k;
                    Slot from = f_38839_.get(i);
                    ItemStack here = from.m_7993_();
                    if (!from.m_6657_() || !ItemStack.m_150942_(here, carried) || !from.m_8010_(player) || !m_5882_(carried, from)) continue;
                    if (pass == 0 && here.m_41613_() == here.m_41741_()) continue;
                    carried.m_41769_(from.m_150647_(here.m_41613_(), carried.m_41741_() - carried.m_41613_(), player).m_41613_());
                }
            }
        }
    }

    private static ItemStack take(ItemStack stack, int count) {
        return stack.m_41620_(count);
    }

    /**
     * Bundle and Forge stacked-on-other overrides are not consulted before the pickup, unlike the
     * game.
     */
    private void pickup(Slot slot, int button, Player player) {
        ItemStack here = slot.m_7993_();
        if (here.m_41619_()) {
            if (!carried.m_41619_()) carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                int count = button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2;
                slot.m_150641_(count, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    carried = taken;
                    slot.m_142406_(player, taken);
                });
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(here, carried)) {
                    carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
                } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                    ItemStack old = here;
                    slot.m_269060_(carried);
                    carried = old;
                }
            } else if (ItemStack.m_150942_(here, carried)) {
                slot.m_150641_(here.m_41613_(), carried.m_41741_() - carried.m_41613_(), player).ifPresent(taken -> {
                    carried.m_41769_(taken.m_41613_());
                    slot.m_142406_(player, taken);
                });
            }
        }
        slot.m_6654_();
    }

    /**
     * Unlike the game, taking a stack into an empty hotbar slot does not call the slot's
     * swap-craft hook.
     */
    private void swap(Slot slot, int button, Player player) {
        Inventory inventory = player.m_150109_();
        ItemStack held = inventory.m_8020_(button);
        ItemStack here = slot.m_7993_();
        if (held.m_41619_() && here.m_41619_()) return;
        if (held.m_41619_()) {
            if (!slot.m_8010_(player)) return;
            inventory.m_6836_(button, here);
            slot.m_269060_(ItemStack.f_41583_);
            slot.m_142406_(player, here);
        } else if (here.m_41619_()) {
            if (!slot.m_5857_(held)) return;
            int max = slot.m_5866_(held);
            if (held.m_41613_() > max) slot.m_269060_(held.m_41620_(max));
            else {
                inventory.m_6836_(button, ItemStack.f_41583_);
                slot.m_269060_(held);
            }
        } else if (slot.m_8010_(player) && slot.m_5857_(held)) {
            int max = slot.m_5866_(held);
            if (held.m_41613_() > max) {
                slot.m_269060_(held.m_41620_(max));
                slot.m_142406_(player, here);
                if (!inventory.m_36054_(here)) player.m_36176_(here, true);
            } else {
                inventory.m_6836_(button, here);
                slot.m_269060_(held);
                slot.m_142406_(player, here);
            }
        }
    }

    /** Merges the stack into slots [start, end) (backwards if reverse), then fills empty ones. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int k = start; k < end && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - (k - start) : k);
                ItemStack here = slot.m_7993_();
                if (here.m_41619_() || !ItemStack.m_150942_(stack, here)) continue;
                int max = slot.m_5866_(here);
                int move = Math.min(stack.m_41613_(), max - here.m_41613_());
                if (move <= 0) continue;
                stack.m_41774_(move);
                here.m_41769_(move);
                slot.m_6654_();
                moved = true;
            }
        }
        for (int k = start; k < end && !stack.m_41619_(); k++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - (k - start) : k);
            if (slot.m_6657_() || !slot.m_5857_(stack)) continue;
            slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
            slot.m_6654_();
            moved = true;
            break;
        }
        return moved;
    }
}
