/*
 * Base block entity for devices that act as temporary vis sources on the VisNetwork. A subclass
 * calls supply with an aspect mix and a duration; the entity then stays registered on the network
 * while the output is unexpired and non-empty, and drainSource hands out at most the output amount
 * of each aspect per game tick. The server tick clears the output once it expires and re-syncs,
 * while the client tick only advances the rise, rotation and tilt animation. Output, expiry and
 * the per-tick budget are saved to NBT and sent to clients in the update packet.
 */
package zenvenia.node;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.content.VisNetwork;
import tc4revival.content.VisNetworkNodeBlockEntity;

public abstract class DynamoEntity extends VisNetworkNodeBlockEntity implements RevealedAspectContainer {
    /**
     * Aspect amounts offered each tick while active; an empty list means the entity is not a
     * source.
     */
    protected AspectAmounts output = new AspectAmounts();
    /**
     * Budget still drawable during the tick stored in budgetTick; the MIN_VALUE start makes the
     * first drain refill it.
     */
    private AspectAmounts remaining = new AspectAmounts();
    private long budgetTick = Long.MIN_VALUE;
    /**
     * Game time at which the output stops counting; active requires the current time to be
     * strictly below it.
     */
    protected long expires;
    public float rise, previousRise, rotation, previousRotation, tilt, previousTilt;

    protected DynamoEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public int range() { return 1; }

    /**
     * Runs only on the server; an inactive dynamo is taken off the network instead of ticking as a
     * node.
     */
    @Override public void tickNetwork() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        if (active()) {
            super.tickNetwork();
        } else {
            VisNetwork.unregister(this);
        }
    }

    public boolean source() { return !output.isEmpty(); }
    public boolean active() { return f_58857_ != null && f_58857_.m_46467_() < expires && source(); }
    /**
     * Amount-weighted average of the output aspects' colours, e.g. 1 of 0xff0000 plus 3 of
     * 0x0000ff gives red 255/4=63 and blue 765/4=191, so 0x3f00bf; an empty output yields white.
     */
    public int visualColor() {
        long red = 0, green = 0, blue = 0, total = 0;
        for (Aspect aspect : output.aspects()) {
            int amount = output.amount(aspect);
            red += (aspect.color() >> 16 & 255) * (long) amount;
            green += (aspect.color() >> 8 & 255) * (long) amount;
            blue += (aspect.color() & 255) * (long) amount;
            total += amount;
        }
        return total == 0 ? 0xffffff : (int) (red / total) << 16 | (int) (green / total) << 8 | (int) (blue / total);
    }
    public AspectAmounts revealedAspects() { return active() ? output.copy() : new AspectAmounts(); }

    /**
     * Needs a loaded level. The network is refreshed before the output is replaced so neighbours
     * drop the old source, and again afterwards to pick up the new one.
     */
    protected void supply(AspectAmounts amounts, int duration) {
        if (source()) refreshNetwork();
        output = amounts.copy();
        expires = f_58857_.m_46467_() + duration;
        // If drains already happened this tick, the remaining budget is clipped to the new output
        // so a smaller supply cannot be exceeded within the same tick.
        if (budgetTick == f_58857_.m_46467_()) for (Aspect aspect : remaining.aspects())
            if (remaining.amount(aspect) > output.amount(aspect)) remaining.remove(aspect, remaining.amount(aspect) - output.amount(aspect));
        refreshNetwork();
        tickNetwork();
        sync();
    }

    /**
     * The first call in a new tick refills the budget from output; e.g. with 4 of an aspect,
     * requests of 3 and 3 in one tick return 3 then 1, then 0 until the next tick.
     */
    protected int drainSource(Aspect aspect, int requested) {
        if (!active()) return 0;
        if (budgetTick != f_58857_.m_46467_()) {
            remaining = output.copy();
            budgetTick = f_58857_.m_46467_();
        }
        int amount = Math.min(requested, remaining.amount(aspect));
        if (amount > 0) remaining.reduce(aspect, amount);
        return amount;
    }

    public void tick() {
        if (f_58857_ == null) return;
        if (f_58857_.f_46443_) {
            // Client side only animates: it rises to 0.3 and spins while active.
            previousRise = rise; previousRotation = rotation; previousTilt = tilt;
            if (active()) {
                if (rise < 0.3f) rise = Math.min(0.3f, rise + 0.02f);
                else tilt += 2f;
                rotation += 2f;
            } else if (tilt % 360f > 0) tilt -= Math.min(8f, tilt % 360f);
            else rise = Math.max(0, rise - 0.02f);
            return;
        }
        // Expiry on the server: the network is refreshed before the output is cleared, and sync
        // sends the empty output to clients.
        if (!active() && !output.isEmpty()) {
            refreshNetwork();
            output = new AspectAmounts();
            sync();
        }
        tickNetwork();
    }

    /**
     * Marks the entity dirty and sends a block update with flag 2 so clients receive the update
     * packet.
     */
    protected void sync() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
    }

    @Override protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); tag.m_128356_("Expires", expires); AspectNbt.write(tag, "Output", output); tag.m_128356_("BudgetTick", budgetTick); AspectNbt.write(tag, "Remaining", remaining); }
    /**
     * Loading clamps saved data: output keeps only primal aspects with amounts from 0 to 12, and
     * the remaining budget is trimmed so no aspect exceeds its output; a missing BudgetTick
     * restores MIN_VALUE so the next drain starts a fresh budget.
     */
    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        expires = tag.m_128454_("Expires");
        output = AspectNbt.read(tag, "Output", TCAspects.catalog()).amounts();
        for (Aspect aspect : output.aspects()) if (!aspect.isPrimal() || output.amount(aspect) < 0 || output.amount(aspect) > 12) output.remove(aspect);
        budgetTick = tag.m_128441_("BudgetTick") ? tag.m_128454_("BudgetTick") : Long.MIN_VALUE;
        remaining = AspectNbt.read(tag, "Remaining", TCAspects.catalog()).amounts();
        for (Aspect aspect : remaining.aspects()) if (remaining.amount(aspect) < 0 || remaining.amount(aspect) > output.amount(aspect)) remaining.remove(aspect);
    }
    /**
     * The update tag carries the full saved data so the client can evaluate active() and the
     * animation.
     */
    public CompoundTag m_5995_() { return m_187482_(); }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    public Packet<ClientGamePacketListener> m_58483_() { return getUpdatePacket(); }
}
