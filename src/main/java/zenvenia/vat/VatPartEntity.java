/*
 * Block entity for the vat's non-controller blocks. It finds the controller through VatStructure
 * and forwards an insert-only item handler and essentia input to it, but only on parts that
 * VatStructure.port accepts. Every 20 game ticks on the server it checks the structure's centre
 * and turns back into its original block if the centre is loaded and no longer holds a VatEntity.
 * Its essentia suction asks for the aspect the controller wants, only while the vat's progress is
 * 0.
 */
package zenvenia.vat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;

import zenvenia.Horizons;

public final class VatPartEntity extends BlockEntity implements EssentiaTransport {
    /**
     * invalidateCaps invalidates this handler and reviveCaps replaces it, so holders of the
     * capability notice when it has gone.
     */
    private LazyOptional<IItemHandler> items = LazyOptional.of(this::handler);
    public VatPartEntity(BlockPos pos, BlockState state) { super(Horizons.VAT_PART_ENTITY.get(), pos, state); }
    public VatEntity controller() { return f_58857_ == null ? null : VatStructure.controller(f_58857_, f_58858_, m_58900_()); }
    // Insert-only view of the controller's two slots
    private IItemHandler handler() { return new IItemHandler() {
        public int getSlots() { return 2; } public ItemStack getStackInSlot(int slot) {
            // Each call looks the controller up again, so a missing controller reads as an empty
            // slot.
            VatEntity vat = controller(); return vat == null ? ItemStack.f_41583_ : vat.m_8020_(slot); }
        public boolean isItemValid(int slot, ItemStack stack) {
            VatEntity vat = controller(); return vat != null && vat.m_7013_(slot, stack); }
        public int getSlotLimit(int slot) { return 64; } public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            VatEntity vat = controller(); if (stack.m_41619_() || vat == null || !isItemValid(slot, stack)) return stack;
            ItemStack current = vat.m_8020_(slot);
            // A filled slot only takes stacks of the same item with the same tags.
            if (!current.m_41619_() && !ItemStack.m_150942_(current, stack)) return stack;
            // The room left is the smaller of 64 and the item's own maximum, minus the current
            // count; with 10 of a 16-max item already there, inserting 20 accepts 6.
            int accepted = Math.min(stack.m_41613_(), Math.min(64, stack.m_41741_()) - current.m_41613_());
            if (accepted <= 0) return stack;
            // Writes a new stack holding the old count plus the accepted amount; the returned rest
            // is 20 - 6 = 14 in the example above.
            if (!simulate) vat.m_6836_(slot, stack.m_255036_(current.m_41613_() + accepted));
            return stack.m_255036_(stack.m_41613_() - accepted);
        } public ItemStack extractItem(int slot, int count, boolean simulate) { return ItemStack.f_41583_; } }; }
    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The handler is offered only while the entity is not removed and its part is a port.
        return !m_58901_() && VatStructure.port(m_58900_().m_61143_(VatBlock.PART)) && cap == ForgeCapabilities.ITEM_HANDLER ?
            items.cast() : super.getCapability(cap, side);
    }
    @Override public void invalidateCaps() { super.invalidateCaps(); items.invalidate(); }
    @Override public void reviveCaps() { super.reviveCaps(); items = LazyOptional.of(this::handler); }
    public void tick() {
        // Runs on the server once every 20 ticks of game time.
        if (f_58857_ == null || f_58857_.f_46443_ || f_58857_.m_46467_() % 20 != 0) return;
        // Turn back into the original block once the controller is gone
        BlockPos center = VatStructure.center(f_58858_, m_58900_());
        // An unloaded centre is skipped, so a chunk border does not dismantle the vat; the flag 3
        // both notifies neighbours and sends the change to clients.
        if (f_58857_.m_46805_(center) && !(f_58857_.m_7702_(center) instanceof VatEntity))
            f_58857_.m_7731_(f_58858_, VatStructure.original(m_58900_().m_61143_(VatBlock.PART)), 3);
    }
    /**
     * A null face is never connectable, so side-less queries get no essentia link.
     */
    @Override public boolean connectable(Direction face) { return face != null && VatStructure.port(m_58900_().m_61143_(VatBlock.PART)); }
    public boolean canInput(Direction face) { return connectable(face); } @Override public boolean canOutput(Direction face) { return false; }
    public Aspect suctionType(Direction face) {
        // Asks for nothing while there is no controller, while the vat is working or when the
        // controller wants no aspect; otherwise it resolves the wanted key through the aspect
        // catalog.
        VatEntity vat = controller(); String key = vat == null || vat.progress() > 0 ? null : vat.essentia().wanted();
        return connectable(face) && key != null ? TCAspects.catalog().require(key) : null;
    }
    @Override public int suction(Direction face) {
        // Pulls at 128 under the same conditions that suctionType uses to name an aspect, and at 0
        // otherwise.
        VatEntity vat = controller(); return connectable(face) && vat != null && vat.progress() == 0 && vat.essentia().wanted() != null ? 128 : 0;
    }
    @Override public int minimumSuction() { return 0; } @Override public Aspect essentiaType(Direction face) { return null; }
    @Override public int essentiaAmount(Direction face) { return 0; } @Override public int takeEssentia(Aspect aspect, int amount, Direction face) { return 0; }
    public int addEssentia(Aspect aspect, int amount, Direction face) {
        // Returns the amount the controller reports as accepted, or 0 with no controller, no
        // aspect or a face that cannot connect.
        VatEntity vat = controller(); return vat == null || aspect == null || !connectable(face) ? 0 : vat.accept(aspect.tag(), amount);
    }
}
