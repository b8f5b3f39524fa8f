/*
 * A menu for editing the case in one hand. Its 18 lens slots are filled from the case's tag into a
 * container, followed by the 36 player inventory slots. On the server, each change to the
 * container rewrites all 18 case slots. The inventory slot holding the case is locked against
 * picking up, placing and swapping, and the menu stays valid only while that same stack remains in
 * hand.
 */
package zenvenia.lens;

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

public final class LensCaseMenu extends AbstractContainerMenu {
    private final Inventory inventory;
    private final ItemStack bag;
    private final InteractionHand hand;
    // Inventory slot holding the open case; it may not be moved while the menu is open.
    public final int locked;
    private final SimpleContainer contents = new SimpleContainer(18);
    /**
     * Client constructor: reads the hand written when the screen was opened.
     */
    public LensCaseMenu(int id, Inventory inventory, FriendlyByteBuf buffer) { this(id, inventory, buffer.m_130066_(InteractionHand.class)); }
    public LensCaseMenu(int id, Inventory inventory, InteractionHand hand) {
        // For the main hand the locked slot is the selected hotbar index; 40 is the offhand index
        // in the player inventory.
        super(Horizons.LENS_CASE_MENU.get(), id); this.inventory = inventory; this.hand = hand; bag = inventory.f_35978_.m_21120_(hand); locked = hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : 40;
        // A grid of 6 columns and 3 rows with an 18 pixel pitch; for example, i = 7 sits at x = 37
        // + 1 * 18 = 55, y = 51 + 1 * 18 = 69. Each slot takes one lens at most.
        for (int i = 0; i < 18; i++) { contents.m_6836_(i, LensCaseItem.get(bag, i)); m_38897_(new Slot(contents, i, 37 + i % 6 * 18, 51 + i / 6 * 18) { @Override public boolean m_5857_(ItemStack stack) { return stack.m_41720_() instanceof LensItem; } @Override public int m_6641_() { return 1; } }); }
        // Menu slots 18..44 are inventory slots 9..35, and 45..53 are hotbar slots 0..8.
        for (int row = 0; row < 3; row++) for (int column = 0; column < 9; column++) playerSlot(9 + row * 9 + column, 8 + column * 18, 151 + row * 18);
        for (int column = 0; column < 9; column++) playerSlot(column, 8 + column * 18, 209);
        // Only the server writes back, then marks the inventory changed.
        contents.m_19164_(container -> { if (!inventory.f_35978_.m_9236_().f_46443_) { for (int i = 0; i < 18; i++) LensCaseItem.set(bag, i, container.m_8020_(i)); inventory.m_6596_(); } });
    }
    private void playerSlot(int index, int x, int y) { m_38897_(new Slot(inventory, index, x, y) { @Override public boolean m_8010_(Player player) { return index != locked; } @Override public boolean m_5857_(ItemStack stack) { return index != locked; } }); }
    /**
     * On the server the hand's stack must be the very instance read at open, so replacing the case
     * invalidates the menu.
     */
    @Override public boolean m_6875_(Player player) { return player.m_6084_() && player.m_21120_(hand).m_41720_() instanceof LensCaseItem && (player.m_9236_().f_46443_ || player.m_21120_(hand) == bag); }
    @Override public void m_150399_(int slot, int button, ClickType type, Player player) {
        // Drops the click when the menu is invalid, when a number-key swap targets the locked
        // hotbar index or an out-of-range slot, or when any click lands on the locked inventory
        // slot.
        if (!m_6875_(player) || type == ClickType.SWAP && (button == locked || slot < 0 || slot >= f_38839_.size()) || slot >= 0 && slot < f_38839_.size() && f_38839_.get(slot).f_40218_ == inventory && f_38839_.get(slot).m_150661_() == locked) return;
        super.m_150399_(slot, button, type, player);
    }
    /**
     * Shift-click moves a lens slot (0..17) into the player slots 18..54 starting from the end,
     * and moves a player slot into the lens slots only if it holds a lens. Locked or empty slots
     * give an empty stack.
     */
    @Override public ItemStack m_7648_(Player player, int index) {
        if (!m_6875_(player) || index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        var slot = f_38839_.get(index); if (!slot.m_8010_(player) || !slot.m_6657_()) return ItemStack.f_41583_;
        var stack = slot.m_7993_(); var previous = stack.m_41777_();
        if (index < 18) { if (!m_38903_(stack, 18, 54, true)) return ItemStack.f_41583_; }
        else if (!(stack.m_41720_() instanceof LensItem) || !m_38903_(stack, 0, 18, false)) return ItemStack.f_41583_;
        // Returns the pre-move copy, as the shift-click contract expects.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_(); slot.m_142406_(player, stack); return previous;
    }
}
