// Replacement for the other mod's ArcanePedestalBlockEntity, written from this mod's calls: a pedestal holding one item.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ArcanePedestalBlockEntity extends BlockEntity implements Container {
    private ItemStack item = ItemStack.f_41583_;

    public ArcanePedestalBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.ARCANE_PEDESTAL_TILE.get(), pos, state); }

    /** Puts the infusion's leftover on the pedestal. */
    public void setFromInfusion(ItemStack stack) { m_6836_(0, stack); }

    /** An empty hand takes the item; a held item goes on an empty pedestal (one of it). */
    InteractionResult use(Player player, InteractionHand hand) {
        if (f_58857_.f_46443_) return InteractionResult.SUCCESS;
        ItemStack held = player.m_21120_(hand);
        if (!item.m_41619_()) {
            if (!player.m_150109_().m_36054_(item)) return InteractionResult.FAIL;
            m_6836_(0, ItemStack.f_41583_);
        } else if (!held.m_41619_()) {
            m_6836_(0, held.m_255036_(1));
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
        } else {
            return InteractionResult.PASS;
        }
        return InteractionResult.SUCCESS;
    }

    public int m_6643_() { return 1; }

    public boolean m_7983_() { return item.m_41619_(); }

    public ItemStack m_8020_(int slot) { return slot == 0 ? item : ItemStack.f_41583_; }

    public ItemStack m_7407_(int slot, int count) {
        if (slot != 0 || item.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = item.m_255036_(Math.min(count, item.m_41613_()));
        item.m_41774_(taken.m_41613_());
        if (item.m_41619_()) item = ItemStack.f_41583_;
        m_6596_();
        return taken;
    }

    public ItemStack m_8016_(int slot) {
        ItemStack taken = m_8020_(slot);
        if (slot == 0) item = ItemStack.f_41583_;
        m_6596_();
        return taken;
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot != 0) return;
        item = stack;
        m_6596_();
    }

    public boolean m_6542_(Player player) { return true; }

    public void m_6211_() { m_6836_(0, ItemStack.f_41583_); }

    @Override
    public void m_6596_() {
        super.m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        item = tag.m_128441_("Item") ? ItemStack.m_41712_(tag.m_128469_("Item")) : ItemStack.f_41583_;
    }

    @Override
    public CompoundTag m_5995_() { return m_187482_(); }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
}
