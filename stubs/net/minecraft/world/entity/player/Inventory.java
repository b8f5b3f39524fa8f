// Stand-in for the game's Inventory (the game is not served here): the player's 36 main, 4 armour and 1 offhand slots.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() {
        return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    public int m_36050_(ItemStack stack) {
        if (fits(m_8020_(f_35977_), stack)) return f_35977_;
        if (fits(m_8020_(40), stack)) return 40;
        for (int i = 0; i < f_35974_.size(); i++) if (fits(f_35974_.get(i), stack)) return i;
        return -1;
    }

    private boolean fits(ItemStack here, ItemStack stack) {
        return !here.m_41619_() && ItemStack.m_150942_(here, stack) && here.m_41753_()
                && here.m_41613_() < Math.min(here.m_41741_(), m_6893_());
    }

    /** Adds the stack to the main slots (merging first); shrinks it by what fit; true if all fit. */
    public boolean m_36054_(ItemStack stack) {
        // A creative player gets no special handling here, so what does not fit stays in the stack
        // and false is returned, where the game absorbs the rest for a creative player.
        if (stack.m_41619_()) return false;
        while (!stack.m_41619_()) {
            int target = m_36050_(stack);
            if (target >= 0) {
                ItemStack here = m_8020_(target);
                int move = Math.min(stack.m_41613_(), Math.min(here.m_41741_(), m_6893_()) - here.m_41613_());
                here.m_41769_(move);
                stack.m_41774_(move);
                continue;
            }
            int free = m_36062_();
            if (free < 0) break;
            f_35974_.set(free, stack.m_255036_(Math.min(stack.m_41613_(), stack.m_41741_())));
            stack.m_41774_(f_35974_.get(free).m_41613_());
        }
        m_6596_();
        return stack.m_41619_();
    }

    public boolean m_36063_(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments)
            for (ItemStack here : list) if (!here.m_41619_() && ItemStack.m_150942_(here, stack)) return true;
        return false;
    }

    private NonNullList<ItemStack> listOf(int slot) {
        return slot < 36 ? f_35974_ : slot < 40 ? f_35975_ : f_35976_;
    }

    private static int indexOf(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override public int m_6643_() { return 41; }

    @Override public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.m_41619_()) return false;
        return true;
    }

    @Override public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < 41 ? listOf(slot).get(indexOf(slot)) : ItemStack.f_41583_;
    }

    @Override public ItemStack m_7407_(int slot, int count) {
        ItemStack here = m_8020_(slot);
        return here.m_41619_() ? ItemStack.f_41583_ : here.m_41620_(count);
    }

    @Override public ItemStack m_8016_(int slot) {
        ItemStack here = m_8020_(slot);
        if (!here.m_41619_()) listOf(slot).set(indexOf(slot), ItemStack.f_41583_);
        return here;
    }

    @Override public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < 41) listOf(slot).set(indexOf(slot), stack);
    }

    /**
     * Empty in this stub, where the game counts each change.
     */
    @Override public void m_6596_() { }

    /**
     * The player argument is ignored and only whether the owner is removed counts, where the game
     * also requires the given player within 8 blocks of the owner.
     */
    @Override public boolean m_6542_(Player player) { return !f_35978_.m_213877_(); }

    @Override public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) list.clear();
    }

    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < 41; i++) {
            ItemStack stack = m_8020_(i);
            if (stack.m_41619_()) continue;
            CompoundTag entry = new CompoundTag();
            entry.m_128344_("Slot", (byte) (i < 36 ? i : i < 40 ? 100 + i - 36 : 150));
            stack.m_41739_(entry);
            list.add(entry);
        }
        return list;
    }

    public void m_36035_(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128445_("Slot") & 255;
            ItemStack stack = ItemStack.m_41712_(entry);
            if (slot < 36) f_35974_.set(slot, stack);
            else if (slot >= 100 && slot < 104) f_35975_.set(slot - 100, stack);
            else if (slot == 150) f_35976_.set(0, stack);
        }
    }
}
