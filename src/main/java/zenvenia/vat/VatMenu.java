/*
 * A container menu for a vat: two vat slots, one for clone input and one for nutrients, above the
 * player's inventory, plus seven data slots that carry vat state to the client. On the server the
 * container is the VatEntity. refresh copies mode, progress, health in tenths, two infusion
 * bitmasks and the sample permission into the data slots, on construction and before each
 * broadcast. On the client the container is an empty two-slot one, so these values arrive only
 * through the data slots. Placing items and shift-clicking into the vat both need the permission
 * flag.
 */
package zenvenia.vat;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import zenvenia.Horizons;

public final class VatMenu extends AbstractContainerMenu {
    public final BlockPos pos; private final Container inventory; private final DataSlot mode = DataSlot.m_39401_();
    private final DataSlot progress = DataSlot.m_39401_(); private final DataSlot allowed = DataSlot.m_39401_();
    private final DataSlot health = DataSlot.m_39401_(); private final DataSlot maximumHealth = DataSlot.m_39401_();
    private final DataSlot creatureInfusions = DataSlot.m_39401_(); private final DataSlot selfInfusions = DataSlot.m_39401_();
    /**
     * The list order sets the bit of each self infusion in the synced mask, so reordering it
     * changes which bit each icon reads.
     */
    public static final List<String> SELF_ICONS = List.of("quicksilver_limbs", "morphic_fingers", "awake_blood", "diamond_skin",
        "silverwood_heart", "photosynthetic_skin", "amphibious", "warped_tumor", "spider_climb", "chameleon_skin");
    private final Player viewer;
    /**
     * Client-side constructor: it reads the position from the opening buffer and uses an empty
     * two-slot container, because vat data arrives through the data slots.
     */
    public VatMenu(int id, Inventory playerInventory, FriendlyByteBuf data) { this(id, playerInventory, data.m_130135_(), new SimpleContainer(2)); }
    public VatMenu(int id, Inventory playerInventory, BlockPos pos, Container inventory) {
        super(Horizons.VAT_MENU.get(), id); this.pos = pos; this.inventory = inventory; viewer = playerInventory.f_35978_;
        // Vat slot 0 takes only clone inputs, and only while permission is granted.
        m_38897_(new Slot(inventory, 0, 63, 32) { public boolean m_5857_(ItemStack stack) {
            return allowed.m_6501_() != 0 && VatClone.input(stack); } });
        m_38897_(new Slot(inventory, 1, 96, 32) { public boolean m_5857_(ItemStack stack) {
            return allowed.m_6501_() != 0 && stack.m_150930_(Horizons.NUTRIENTS.get()); } });
        // Menu indices 2 to 28 are the main inventory (inventory slots 9 to 35) and 29 to 37 are
        // the hotbar (inventory slots 0 to 8); quick moves depend on this range.
        for (int y = 0; y < 3; y++) for (int x = 0; x < 9; x++) m_38897_(new Slot(playerInventory, 9 + y * 9 + x, 8 + x * 18, 127 + y * 18));
        for (int x = 0; x < 9; x++) m_38897_(new Slot(playerInventory, x, 8 + x * 18, 185));
        // The order in which data slots are added fixes their sync ids, so server and client must
        // add them in the same order; refresh then fills in starting values.
        m_38895_(mode); m_38895_(progress); m_38895_(allowed); m_38895_(health); m_38895_(maximumHealth); m_38895_(creatureInfusions); m_38895_(selfInfusions); refresh();
    }
    public int mode() { return mode.m_6501_(); } public int progress() { return progress.m_6501_(); }
    public boolean allowed() { return allowed.m_6501_() != 0; }
    /**
     * Values are stored in tenths, so 205 reads as 20.5.
     */
    public float health() { return health.m_6501_() / 10.0F; } public float maximumHealth() { return maximumHealth.m_6501_() / 10.0F; }
    public int creatureInfusions() { return creatureInfusions.m_6501_(); } public int selfInfusions() { return selfInfusions.m_6501_(); }
    private void refresh() {
        if (inventory instanceof VatEntity vat) {
            mode.m_6422_(vat.mode()); progress.m_6422_(vat.progress());
            LivingEntity subject = vat.subject();
            // Health is synced in tenths, clamped so it fits a data slot
            health.m_6422_(Math.round(Math.min(3276, subject != null ? subject.m_21223_() : vat.effigyHealth()) * 10));
            // Without a subject the maximum is 20 if the vat has an effigy and 0 otherwise.
            maximumHealth.m_6422_(Math.round(Math.min(3276, subject != null ? subject.m_21233_() : vat.hasEffigy() ? 20 : 0) * 10));
            int creature = 0, self = 0;
            for (int i = 0; i < CreatureInfusions.TYPES.size(); i++)
                if (subject != null && CreatureInfusions.has(subject, CreatureInfusions.TYPES.get(i))) creature |= 1 << i;
            for (int i = 0; i < SELF_ICONS.size(); i++) if (vat.selfInfusions().contains(SELF_ICONS.get(i))) self |= 1 << i;
            creatureInfusions.m_6422_(creature); selfInfusions.m_6422_(self);
        }
        // Only a server player gets the permission worked out; on the client the synced value is
        // left as it is.
        if (viewer instanceof ServerPlayer player) allowed.m_6422_(VatEntity.canUseSamples(player) ? 1 : 0);
    }
    /**
     * Refreshes before the base method so the values it pushes are current.
     */
    @Override public void m_38946_() { refresh(); super.m_38946_(); }
    public boolean m_6875_(Player player) {
        // The player must be within 8 blocks of the vat's centre (squared distance 64), and the
        // position must still be loaded and hold a VatEntity.
        return player.m_9236_().m_46805_(pos) && player.m_20238_(pos.m_252807_()) <= 64 && player.m_9236_().m_7702_(pos) instanceof VatEntity;
    }
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index); if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_(), copy = stack.m_41777_();
        // Items from the vat slots go to menu slots 2 to 37 and are filled from the end, so the
        // hotbar fills first.
        if (index < 2) { if (!m_38903_(stack, 2, 38, true)) return ItemStack.f_41583_; }
        else {
            // Without permission nothing enters the vat; clone input is tested first, so an item
            // that is also nutrients goes to slot 0.
            if (!allowed()) return ItemStack.f_41583_;
            int target = VatClone.input(stack) ? 0 : stack.m_150930_(Horizons.NUTRIENTS.get()) ? 1 : -1;
            if (target < 0 || !m_38903_(stack, target, target + 1, false)) return ItemStack.f_41583_;
        }
        // Clears an emptied slot and otherwise marks it changed; returning the copy taken before
        // the move tells the caller what was moved.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        slot.m_142406_(player, stack); return copy;
    }
}
