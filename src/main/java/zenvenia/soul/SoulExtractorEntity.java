/*
 * Vis-network node that turns items from its one-slot input into work for the block directly
 * above: a brain jar, which gains occasional experience, or a SoulReceiver, which takes soul bits.
 * Each consumed input item sets remaining to 1200 bits; tick spends one bit per server tick plus
 * more when vis can be drawn, and a finished unit emits one sand item downward through outputSand.
 * The working flag, synced by changed, drives the client-side sieve spin held in motion.
 */
package zenvenia.soul;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RangedWrapper;

import tc4revival.aspect.TCAspects;
import tc4revival.content.BrainJarBlockEntity;
import tc4revival.content.VisNetworkNodeBlockEntity;

import zenvenia.Horizons;

public final class SoulExtractorEntity extends VisNetworkNodeBlockEntity {
    private int remaining;
    private boolean working;
    private float motion;
    private float previousMotion;
    private ItemStack sand = ItemStack.f_41583_;
    /**
     * Accepts only one item type; every change marks the entity dirty and pushes a block update.
     */
    public final ItemStackHandler input = new ItemStackHandler(1) {
        @Override public boolean isItemValid(int slot, ItemStack stack) { return stack.m_150930_(Items.f_42049_); }
        @Override protected void onContentsChanged(int slot) { changed(); }
    };
    /**
     * Outside view of the input: insertion passes through, extraction always yields nothing, so
     * automation can fill the slot but never empty it.
     */
    private LazyOptional<IItemHandler> capability = LazyOptional.of(() -> new IItemHandler() {
        @Override public int getSlots() { return 1; }
        @Override public ItemStack getStackInSlot(int slot) { return input.getStackInSlot(slot); }
        @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return input.insertItem(slot, stack, simulate); }
        @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStack.f_41583_; }
        @Override public int getSlotLimit(int slot) { return 64; }
        @Override public boolean isItemValid(int slot, ItemStack stack) { return input.isItemValid(slot, stack); }
    });

    /**
     * Interpolates the sieve angle between the last two client ticks by the partial tick.
     */
    public float sieveRotation(float partial) { return previousMotion + (motion - previousMotion) * partial; }
    public SoulExtractorEntity(BlockPos pos, BlockState state) { super(Horizons.SOUL_EXTRACTOR_ENTITY.get(), pos, state); }
    @Override public int range() { return 8; }
    @Override public boolean source() { return false; }
    public int remaining() { return remaining; }
    public boolean working() { return working; }

    private void changed() {
        m_6596_();
        // Sends a block update so clients receive the new working flag through the update tag.
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    private void active(boolean value) {
        if (working != value) { working = value; changed(); }
    }

    public void tick() {
        tickNetwork();
        if (f_58857_ == null) return;
        if (f_58857_.f_46443_) {
            // Wrapping before copying to previousMotion keeps the two values at most one step
            // apart.
            if (motion >= 360) motion -= 360;
            previousMotion = motion;
            if (working) ++motion;
            return;
        }
        // A pending sand item blocks all work until it has left.
        if (!sand.m_41619_()) {
            outputSand();
            if (!sand.m_41619_()) { active(false); return; }
        }
        if (!f_58857_.m_46805_(f_58858_.m_7494_())) { active(false); return; }
        BlockEntity target = f_58857_.m_7702_(f_58858_.m_7494_());
        // A jar counts as ready if it would accept one experience point in simulation, a receiver
        // if it reports free room.
        boolean ready = target instanceof BrainJarBlockEntity jar ? jar.insertExperience(1, true) > 0
                : target instanceof SoulReceiver receiver && receiver.soulRoom() > 0;
        if (!ready) { active(false); return; }
        // Each soul sand yields 1200 bits of work
        if (remaining == 0) {
            // A new unit starts only when remaining is 0; with an empty input the extractor idles.
            if (input.getStackInSlot(0).m_41619_()) { active(false); return; }
            input.extractItem(0, 1, false);
            remaining = 1200;
            changed();
        }
        if (target instanceof BrainJarBlockEntity jar) {
            if (jar.insertExperience(1, true) == 0) { active(false); return; }
            // One bit is free each tick and up to 10 more are requested as vis; the request
            // min(10, remaining - 1) keeps the total within remaining. With remaining 1200 and 10
            // vis returned, stored is 11; with remaining 1 the request is 0 and stored is 1.
            int stored = Math.min(remaining, 1 + consumeVis(TCAspects.catalog().require("aer"), Math.min(10, remaining - 1)));
            // A brain jar only gets one experience point per hundred processed bits on average
            for (int i = 0; i < stored; i++) if (f_58857_.f_46441_.m_188503_(100) == 0) jar.insertExperience(1, false);
            remaining -= stored;
            working = true;
            changed();
            // The finished unit leaves one sand item, sent out at once; if it cannot leave, later
            // ticks stop at the pending-sand check.
            if (remaining == 0) { sand = new ItemStack(Items.f_41830_); outputSand(); }
            return;
        }
        if (target instanceof SoulReceiver receiver) {
            // Work is capped by both the unit's remainder and the receiver's room; remaining 50
            // with room 20 gives 20.
            int allowed = Math.min(remaining, receiver.soulRoom());
            if (allowed <= 0) { active(false); return; }
            // As with the jar, one bit is free and the vis request stays below allowed.
            int boosted = consumeVis(TCAspects.catalog().require("aer"), Math.min(10, allowed - 1));
            int stored = receiver.acceptSoulBits(Math.min(allowed, 1 + boosted));
            if (stored <= 0) { active(false); return; }
            // Only bits the receiver reports as accepted are charged, capped at allowed.
            remaining -= Math.min(allowed, stored);
            working = true;
            changed();
            if (remaining == 0) { sand = new ItemStack(Items.f_41830_); outputSand(); }
        } else active(false);
    }

    private void outputSand() {
        if (f_58857_ == null || f_58857_.f_46443_ || sand.m_41619_()) return;
        BlockPos below = f_58858_.m_7495_();
        if (!f_58857_.m_46805_(below)) return;
        BlockEntity target = f_58857_.m_7702_(below);
        if (target != null) {
            // Inserts through the item handler of the block below as seen from its top face;
            // insertItemStacked returns the part that did not fit.
            LazyOptional<IItemHandler> capability = target.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP);
            if (capability.isPresent()) sand = ItemHandlerHelper.insertItemStacked(capability.orElseThrow(IllegalStateException::new), sand, false);
        }
        if (!sand.m_41619_()) {
            ItemEntity entity = new ItemEntity(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_(),
                    f_58858_.m_123343_() + 0.5, sand.m_41777_());
            // The stack is cleared only if the spawn succeeds; otherwise it stays pending for the
            // next tick.
            if (f_58857_.m_7967_(entity)) sand = ItemStack.f_41583_;
        }
        changed();
    }

    /**
     * Drops the whole input slot and any pending sand at the block centre, clearing sand so it is
     * not dropped twice.
     */
    public void broken() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5,
                input.extractItem(0, 64, false));
        if (!sand.m_41619_()) {
            Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, sand);
            sand = ItemStack.f_41583_;
        }
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return !m_58901_() && cap == ForgeCapabilities.ITEM_HANDLER ? capability.cast() : super.getCapability(cap, side);
    }

    @Override public void invalidateCaps() { super.invalidateCaps(); capability.invalidate(); }
    @Override public void reviveCaps() {
        super.reviveCaps();
        // The rebuilt handler is a RangedWrapper over slot 0 that likewise refuses extraction.
        capability = LazyOptional.of(() -> new RangedWrapper(input, 0, 1) {
            @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStack.f_41583_; }
        });
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Input", input.serializeNBT());
        tag.m_128405_("Remaining", remaining);
        tag.m_128379_("Working", working);
        tag.m_128365_("Sand", sand.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Works on a copy with Size forced to 1, so a saved handler of any size loads into exactly
        // one slot.
        CompoundTag items = tag.m_128469_("Input").m_6426_();
        items.m_128405_("Size", 1);
        input.deserializeNBT(items);
        // Items of any other type are discarded, and counts above 64 are cut to 64.
        if (!input.getStackInSlot(0).m_150930_(Items.f_42049_)) input.setStackInSlot(0, ItemStack.f_41583_);
        else input.getStackInSlot(0).m_41764_(Math.min(64, input.getStackInSlot(0).m_41613_()));
        // remaining is clamped to 0 to 1200, the size of one unit.
        remaining = Math.max(0, Math.min(1200, tag.m_128451_("Remaining")));
        working = tag.m_128471_("Working");
        sand = ItemStack.m_41712_(tag.m_128469_("Sand"));
        // Pending sand must be the output item and is always kept as exactly one.
        if (!sand.m_150930_(Items.f_41830_)) sand = ItemStack.f_41583_;
        else sand.m_41764_(1);
    }

    /**
     * Clients get the full saved data, including working for the animation.
     */
    @Override public CompoundTag m_5995_() { return m_187482_(); }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Override public Packet<ClientGamePacketListener> m_58483_() { return getUpdatePacket(); }
}
