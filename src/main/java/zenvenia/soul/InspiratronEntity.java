package zenvenia.soul;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RangedWrapper;
import net.minecraftforge.registries.ForgeRegistries;

import zenvenia.Horizons;

public final class InspiratronEntity extends BlockEntity implements SoulReceiver {
    private int progress;
    private float rotation;
    private float previousRotation;

    /**
     * The wrapped difference makes the interpolation take the short way across the ±180 seam.
     */
    public float brainRotation(float partial) {
        return previousRotation + Mth.m_14177_(rotation - previousRotation) * partial;
    }

    public void tick() {
        // Client-only animation. Server logic runs through acceptSoulBits instead.
        if (f_58857_ == null || !f_58857_.f_46443_) return;
        previousRotation = rotation;
        Player player = f_58857_.m_45924_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5,
                f_58858_.m_123343_() + 0.5, 6, false);
        // With no player within 6 blocks, the target sits 1 degree ahead, so the head drifts 0.04
        // degrees per tick. Otherwise it closes 4% of the remaining angle each tick.
        float target = player == null ? rotation + 1 : (float) Math.toDegrees(Math.atan2(
                player.m_20189_() - f_58858_.m_123343_() - 0.5, player.m_20185_() - f_58858_.m_123341_() - 0.5));
        rotation = Mth.m_14177_(rotation + Mth.m_14177_(target - rotation) * 0.04F);
    }

    /**
     * Slot 0 accepts only books. Slot 1 rejects every insertion, so fragments enter it only
     * through setStackInSlot.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(2) {
        @Override public boolean isItemValid(int slot, ItemStack stack) {
            return slot == 0 && stack.m_150930_(Items.f_42516_);
        }

        // Every change marks the entity dirty and resends it to clients.
        @Override protected void onContentsChanged(int slot) { changed(); }
    };
    private LazyOptional<IItemHandler> capability = LazyOptional.of(this::automated);

    public InspiratronEntity(BlockPos pos, BlockState state) {
        super(Horizons.INSPIRATRON_ENTITY.get(), pos, state);
    }

    public static Item fragment() {
        return ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("thaumcraft:knowledge_fragment"));
    }

    public int progress() {
        return progress;
    }

    private void changed() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override
    public int soulRoom() {
        // Books that can still convert, limited by free output space, times 100, minus progress
        // already made. For example, 5 books and 62 fragments give min(5, 2) = 2, so 200 minus
        // progress.
        int capacity = Math.min(inventory.getStackInSlot(0).m_150930_(Items.f_42516_) ? inventory.getStackInSlot(0).m_41613_() : 0,
                64 - inventory.getStackInSlot(1).m_41613_());
        return capacity > 0 ? capacity * 100 - progress : 0;
    }

    @Override
    public int acceptSoulBits(int bits) {
        if (f_58857_ == null || f_58857_.f_46443_ || bits <= 0) return 0;
        // Every accepted bit is consumed, even though only about 3% of them advance progress.
        int accepted = Math.min(bits, soulRoom());
        if (accepted == 0) return 0;
            // Each accepted bit has a 3% chance to advance progress; 100 progress turns a book into a fragment
            for (int i = 0; i < accepted; i++) if (f_58857_.f_46441_.m_188500_() >= 0.97) {
                progress++;
                if (progress >= 100) {
                    progress -= 100;
                    inventory.extractItem(0, 1, false);
                    ItemStack output = inventory.getStackInSlot(1);
                    // soulRoom keeps the output below 64, so adding one fragment never overflows
                    // the stack.
                    inventory.setStackInSlot(1, new ItemStack(fragment(), output.m_41613_() + 1));
                }
            }
        changed();
        return accepted;
    }

    /**
     * Automation can insert into slot 0, which is limited by isItemValid, and can only extract
     * from slot 1.
     */
    private IItemHandler automated() {
        return new RangedWrapper(inventory, 0, 2) {
            @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
                return slot == 1 ? super.extractItem(slot, amount, simulate) : ItemStack.f_41583_;
            }
        };
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // No item capability is offered once the entity is removed.
        return !m_58901_() && cap == ForgeCapabilities.ITEM_HANDLER ? capability.cast() : super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        capability.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        // An invalidated LazyOptional cannot be reused, so a fresh one is made.
        capability = LazyOptional.of(this::automated);
    }

    public void broken() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        for (int slot = 0; slot < 2; slot++) Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5,
                f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, inventory.extractItem(slot, 64, false));
    }

    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Progress", progress);
        tag.m_128365_("Inventory", inventory.serializeNBT());
    }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clamped to 0..99 because 100 would already have produced a fragment.
        progress = Math.max(0, Math.min(99, tag.m_128451_("Progress")));
        // The tag is copied so that forcing the size does not touch the saved data. A size of 2
        // stops saved data from resizing the handler.
        CompoundTag data = tag.m_128469_("Inventory").m_6426_();
        data.m_128405_("Size", 2);
        inventory.deserializeNBT(data);
        for (int i = 0; i < 2; i++) {
            ItemStack item = inventory.getStackInSlot(i);
            // Stacks of the wrong item are dropped, and counts are capped at 64.
            if (!item.m_150930_(i == 0 ? Items.f_42516_ : fragment())) inventory.setStackInSlot(i, ItemStack.f_41583_);
            else item.m_41764_(Math.min(64, item.m_41613_()));
        }
    }

    /**
     * Clients get the full saved data, including progress and inventory.
     */
    @Override public CompoundTag m_5995_() { return m_187482_(); }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override public Packet<ClientGamePacketListener> m_58483_() { return getUpdatePacket(); }
}
