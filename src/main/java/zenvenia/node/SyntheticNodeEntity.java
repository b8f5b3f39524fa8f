/*
 * Keeps the inserted essence items, a capacity summed from their stored aspects, and the current
 * aspect amounts. addEssence raises capacity and refreshes the network. Each server tick regrows
 * aspects towards capacity and runs the network tick, while network drains lower the current
 * amounts. Only the essences and current amounts are saved, and loading rebuilds capacity by
 * replaying each essence through include.
 */
package zenvenia.node;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.content.StoredAspectItem;
import tc4revival.content.VisNetworkNodeBlockEntity;

import zenvenia.Horizons;

/**
 * A vis source built from wisp essences: each essence adds its aspects to the capacity, and the
 * stored aspects regrow towards it.
 */
public final class SyntheticNodeEntity extends VisNetworkNodeBlockEntity implements RevealedAspectContainer {
    private final List<ItemStack> essences = new ArrayList<>();
    private AspectAmounts capacity = new AspectAmounts();
    private AspectAmounts aspects = new AspectAmounts();

    public SyntheticNodeEntity(BlockPos pos, BlockState state) { super(Horizons.SYNTHETIC_NODE_ENTITY.get(), pos, state); }

    /**
     * Both getters return the live objects, so changes made through them do not go through sync().
     */
    public AspectAmounts capacity() { return capacity; }
    public AspectAmounts aspects() { return aspects; }
    public int range() { return 1; }
    /**
     * A node with no essences, or only essences that store nothing, is not a source.
     */
    public boolean source() { return !capacity.isEmpty(); }
    public AspectAmounts revealedAspects() { return aspects.copy(); }

    public void addEssence(ItemStack essence) {
        // Only a single item is stored and the passed stack loses one. The item must be a
        // StoredAspectItem, or the cast in include fails.
        include(essence.m_255036_(1));
        essence.m_41774_(1);
        refreshNetwork();
        sync();
    }

    private void include(ItemStack essence) {
        essences.add(essence);
        AspectAmounts stored = ((StoredAspectItem) essence.m_41720_()).storedAspects(essence);
        // Capacity is a running sum: two essences that each store 3 aer give an aer capacity of 6.
        for (Aspect aspect : stored.aspects()) capacity.add(aspect, stored.amount(aspect));
    }

    public void dropEssences() {
        for (ItemStack essence : essences) Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, essence);
    }

    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        // Once a second each aspect below its capacity regrows by one; a drain always leaves one
        // below, so clients see drains at the next regrowth.
        if (f_58857_.m_46467_() % 20 == 0) {
            boolean grew = false;
            // Aspects above capacity are left as they are, and an aspect with no capacity entry
            // never regrows. The client update is sent only when something grew.
            for (Aspect aspect : capacity.aspects()) if (aspects.amount(aspect) < capacity.amount(aspect)) { aspects.add(aspect, 1); grew = true; }
            if (grew) sync();
        }
        tickNetwork();
    }

    protected int drainSource(Aspect aspect, int requested) {
        // The amount is clamped to what is stored: with 5 stored and 8 requested, 5 is taken and 0
        // is left.
        int amount = Math.min(requested, aspects.amount(aspect));
        if (amount > 0) { aspects.reduce(aspect, amount); m_6596_(); }
        return amount;
    }

    private void sync() {
        m_6596_();
        // Old and new state are the same, so only the block entity data is resent, and flag 2
        // sends the update to clients.
        f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
    }

    @Override protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); ListTag list = new ListTag(); for (ItemStack essence : essences) list.add(essence.m_41739_(new CompoundTag())); tag.m_128365_("Essences", list); AspectNbt.write(tag, "Aspects", aspects); }
    /**
     * The capacity is not saved; it is rebuilt from the essences.
     */
    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        essences.clear();
        // Capacity is reset before the essences are replayed, so a reload does not add them on top
        // of the old sum. Type 10 reads the list entries as compound tags.
        capacity = new AspectAmounts();
        for (Tag entry : tag.m_128437_("Essences", 10)) include(ItemStack.m_41712_((CompoundTag) entry));
        aspects = AspectNbt.read(tag, "Aspects", TCAspects.catalog()).amounts();
    }
    /**
     * Clients receive the same full saved form, so they see both the essences and the current
     * aspects.
     */
    public CompoundTag m_5995_() { return m_187482_(); }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    public Packet<ClientGamePacketListener> m_58483_() { return getUpdatePacket(); }
}
