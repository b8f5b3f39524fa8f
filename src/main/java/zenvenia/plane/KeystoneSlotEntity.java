/*
 * Stores one keystone stack, the UUID of the gateway link it opened and an axis flag, and drives
 * the slot's lifecycle on the server. interact inserts or removes the keystone, open passes the
 * slot to GatewayRuntime, connected records the resulting link, and close, tick and breakSlot tear
 * the link down. Every change goes through sync, which marks the entity changed, updates the
 * block's HAS_KEY flag and sends a block update so clients get the entity data. The key, link and
 * axis flag are saved to and loaded from NBT, and the same data forms the client update tag.
 */
package zenvenia.plane;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import zenvenia.Horizons;

/** Holds a slotted keystone and the id of the gateway link it opened. */
public final class KeystoneSlotEntity extends BlockEntity {
    private ItemStack key = ItemStack.f_41583_;
    private UUID link;
    private boolean xAligned;

    public KeystoneSlotEntity(BlockPos position, BlockState state) {
        super(GatewayBlocks.SLOT_ENTITY.get(), position, state);
    }

    /**
     * Returns a copy, so changes made to it leave the slotted stack as it is.
     */
    public ItemStack key() {
        return key.m_41777_();
    }

    public UUID link() {
        return this.link;
    }

    public boolean xAligned() {
        return this.xAligned;
    }

    /**
     * Records the link id and axis flag after a gateway opens, then pushes them to the block state
     * and to clients.
     */
    void connected(UUID link, boolean xAligned) {
        this.link = link;
        this.xAligned = xAligned;
        sync();
    }

    private void sync() {
        m_6596_();
        // The block state is rewritten only on the server and only when HAS_KEY disagrees with the
        // stack; inserting into an empty slot turns false into true, and flag 3 notifies
        // neighbours and clients.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_
                && m_58900_().m_61143_(KeystoneSlotBlock.HAS_KEY) != !this.key.m_41619_()) {
            this.f_58857_.m_7731_(
                    this.f_58858_,
                    m_58900_().m_61124_(KeystoneSlotBlock.HAS_KEY, !this.key.m_41619_()),
                    3);
        }
        // A block update is sent even when the state is unchanged, so clients receive the new key
        // and link data through the update packet.
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    public boolean interact(Player player, InteractionHand hand) {
        if (!(this.f_58857_ instanceof ServerLevel level)) {
            return false;
        }
        ItemStack held = player.m_21120_(hand);
        // An empty hand takes the keystone back: the link is closed first, then a copy goes into
        // the hand and the slot is emptied.
        if (!this.key.m_41619_() && held.m_41619_()) {
            close();
            player.m_21008_(hand, this.key.m_41777_());
            this.key = ItemStack.f_41583_;
            sync();
            return true;
        }
        // An empty slot accepts only a keystone that resolves against this level; one item is
        // copied in and one removed from the hand, so a stack of 3 leaves 2.
        if (this.key.m_41619_()
                && held.m_150930_(Horizons.KEYSTONE.get())
                && KeystoneItem.resolve(held, level).isPresent()) {
            this.key = held.m_255036_(1);
            held.m_41774_(1);
            sync();
            return true;
        }
        return false;
    }

    /**
     * Opens only on the server, with no existing link and a keystone present; the return value of
     * GatewayRuntime.open then decides the result.
     */
    public boolean open(Player player, ItemStack wand) {
        return this.f_58857_ instanceof ServerLevel level
                && this.link == null
                && !this.key.m_41619_()
                && GatewayRuntime.open(level, this, player, wand);
    }

    public void close() {
        // Does nothing without a link; otherwise the shared link is closed through the server and
        // the local id cleared.
        if (this.f_58857_ instanceof ServerLevel level && this.link != null) {
            GatewayRuntime.close(level.m_7654_(), this.link);
            this.link = null;
            sync();
        }
    }

    public void tick() {
        // Link checks run once every 10 game ticks, only on the server and only while a link id is
        // held.
        if (!(this.f_58857_ instanceof ServerLevel level) || this.link == null || level.m_46467_() % 10L != 0L) {
            return;
        }
        GatewayLinks.Link link = GatewayLinks.get(level.m_7654_()).get(this.link).orElse(null);
        // A link that no longer exists in the saved set is dropped locally without calling close.
        if (link == null) {
            this.link = null;
            sync();
        } else if (GatewayRuntime.loadedFrame(level, link) && !GatewayRuntime.validOpenFrame(level, link)) {
            close();
        }
    }

    public void breakSlot() {
        if (!(this.f_58857_ instanceof ServerLevel level)) {
            return;
        }
        close();
        if (!this.key.m_41619_()) {
            // The keystone is queued for refund with a fresh id, the dimension and the position,
            // and the slot is then emptied. Only marked changed: the block is being removed, and a
            // sync would write the slot back in its place.
            PlaneRefunds.get(level.m_7654_()).enqueue(
                    UUID.randomUUID(),
                    level.m_46472_().m_135782_(),
                    this.f_58858_,
                    this.key);
            this.key = ItemStack.f_41583_;
            m_6596_();
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The keystone is always written, even when empty; Link only when set, so loading reads a
        // missing Link tag as no link.
        tag.m_128379_("XAligned", this.xAligned);
        tag.m_128365_("Keystone", this.key.m_41739_(new CompoundTag()));
        if (this.link != null) {
            tag.m_128362_("Link", this.link);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.xAligned = tag.m_128471_("XAligned");
        this.key = ItemStack.m_41712_(tag.m_128469_("Keystone"));
        this.link = tag.m_128403_("Link") ? tag.m_128342_("Link") : null;
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Bounds run from offset (-2, -4, -2) to (3, 1, 3), a box 5 blocks on each side that
        // reaches four blocks below the slot.
        return new AABB(
                this.f_58858_.m_7918_(-2, -4, -2),
                this.f_58858_.m_7918_(3, 1, 3));
    }

    @Override
    public CompoundTag m_5995_() {
        // The client update tag carries the full saved data, including key, link and axis flag.
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet m_58483_() {
        // The packet is built from the update tag above.
        return getUpdatePacket();
    }
}
