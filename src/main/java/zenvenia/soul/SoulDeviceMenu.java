/*
 * Container menu shared by the soul extractor (kind 0) and the inspiratron (kind 1). open checks
 * the player and block on the server and sends the position and kind to the client, whose buffer
 * constructor rebuilds the same slot layout. Device slots come first, then 27 main-inventory and 9
 * hotbar slots. Three data slots carry progress, soul and energy numbers, which refresh fills on
 * the server before each broadcast. stillValid and quick-move both re-check that the matching
 * block entity is still within reach.
 */
package zenvenia.soul;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.minecraftforge.network.NetworkHooks;

import zenvenia.Horizons;

public final class SoulDeviceMenu extends AbstractContainerMenu {
    public final BlockPos pos;
    public final int kind;
    public final int deviceSlots;
    private final Player viewer;
    private final DataSlot progress = DataSlot.m_39401_();
    private final DataSlot souls = DataSlot.m_39401_();
    private final DataSlot energy = DataSlot.m_39401_();

    public static void open(Player player, BlockPos pos) {
        if (!(player instanceof ServerPlayer server) || !player.m_9236_().m_46805_(pos)
                || player.m_20238_(pos.m_252807_()) > 64) return;
        BlockEntity entity = player.m_9236_().m_7702_(pos);
        // Only these two block entity types map to a kind; anything else opens nothing.
        int kind = entity instanceof SoulExtractorEntity ? 0 : entity instanceof InspiratronEntity ? 1 : -1;
        if (kind < 0) return;
        NetworkHooks.openScreen(server, new SimpleMenuProvider(
                (id, inventory, p) -> new SoulDeviceMenu(id, inventory, pos, kind), Component.m_237115_("container.thaumichorizons.soul_device")),
                buf -> { buf.m_130064_(pos); buf.m_130130_(kind); });
    }

    public SoulDeviceMenu(int id, Inventory playerInventory, FriendlyByteBuf data) { this(id, playerInventory, data.m_130135_(), data.m_130242_()); }
    public SoulDeviceMenu(int id, Inventory playerInventory, BlockPos pos, int kind) {
        super(Horizons.SOUL_DEVICE_MENU.get(), id);
        this.pos = pos;
        this.kind = kind;
        viewer = playerInventory.f_35978_;
        // Kind 0 has one device slot, kind 1 two, and any other kind none, so a soulforge menu
        // holds only player slots.
        deviceSlots = kind == 0 ? 1 : kind == 1 ? 2 : 0;
        BlockEntity entity = viewer.m_9236_().m_7702_(pos);
        ItemStackHandler inputs = entity instanceof SoulExtractorEntity extractor ? extractor.input
                : entity instanceof InspiratronEntity inspiratron ? inspiratron.inventory : new ItemStackHandler(deviceSlots);
        // Kind 1 places its two slots 131 pixels apart, at x 15 and 146 with y 42.
        for (int i = 0; i < deviceSlots; i++) m_38897_(new SlotItemHandler(inputs, i, kind == 0 ? 64 : 15 + i * 131, kind == 0 ? 30 : 42));
        // Inventory rows start lower for kind 1; the hotbar sits 58 pixels below the first row.
        int start = kind == 1 ? 137 : 84;
        for (int y = 0; y < 3; y++) for (int x = 0; x < 9; x++) m_38897_(new Slot(playerInventory, 9 + y * 9 + x, 8 + x * 18, start + y * 18));
        for (int x = 0; x < 9; x++) m_38897_(new Slot(playerInventory, x, 8 + x * 18, start + 58));
        m_38895_(progress);
        m_38895_(souls);
        m_38895_(energy);
        refresh();
    }

    public int progress() { return progress.m_6501_(); }
    public int souls() { return souls.m_6501_(); }
    public int energy() { return energy.m_6501_(); }

    private void refresh() {
        // Block entities are read only on the server; clients receive the numbers through the data
        // slots.
        if (viewer.m_9236_().f_46443_) return;
        BlockEntity entity = viewer.m_9236_().m_7702_(pos);
        if (entity instanceof SoulExtractorEntity extractor) progress.m_6422_(extractor.remaining());
        else if (entity instanceof InspiratronEntity inspiratron) progress.m_6422_(inspiratron.progress());
        else if (entity instanceof SoulforgeEntity forge) {
            progress.m_6422_(forge.progress());
            souls.m_6422_(forge.souls());
            energy.m_6422_(forge.energy());
        }
    }

    /**
     * Refreshing first lets the superclass send the newest values in the same broadcast.
     */
    @Override
    public void m_38946_() { refresh(); super.m_38946_(); }

    @Override
    public boolean m_6875_(Player player) {
        if (!player.m_9236_().m_46805_(pos) || player.m_20238_(pos.m_252807_()) > 64) return false;
        BlockEntity entity = player.m_9236_().m_7702_(pos);
        return kind == 0 ? entity instanceof SoulExtractorEntity
                : kind == 1 ? entity instanceof InspiratronEntity : kind == 2 && entity instanceof SoulforgeEntity;
    }

    @Override
    public ItemStack m_7648_(Player player, int raw) {
        if (raw < 0 || raw >= f_38839_.size() || !m_6875_(player)) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(raw);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        // Device slots move into the player slots, searching from the end; player slots move into
        // the device slots, and with no device slots nothing moves.
        if (raw < deviceSlots ? !m_38903_(stack, deviceSlots, f_38839_.size(), true)
                : deviceSlots == 0 || !m_38903_(stack, 0, deviceSlots, false)) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        slot.m_142406_(player, stack);
        // Returns the stack as it was before moving; an empty result means nothing moved.
        return before;
    }
}
