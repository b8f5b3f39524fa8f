// Replacement for the other mod's EnergizedNodeBlockEntity API, written from this mod's calls.
package tc4revival.content;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.state.BlockState;
import standin.ThaumHost;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

/**
 * An energized node: a vis source giving each tick up to its permanent aura plus the auras of its
 * live amplifiers.
 */
public class EnergizedNodeBlockEntity extends VisNetworkNodeBlockEntity implements ScannableNode {
    private AspectAmounts aura = new AspectAmounts();
    private final Map<UUID, Amplifier> amplifiers = new LinkedHashMap<>();
    private AspectAmounts budget = new AspectAmounts();
    private long budgetTick = Long.MIN_VALUE;

    private record Amplifier(AspectAmounts aura, long until) {}

    public EnergizedNodeBlockEntity(BlockPos pos, BlockState state) { super(ThaumHost.ENERGIZED_NODE_ENTITY.get(), pos, state); }

    public AspectAmounts aspects() { return output(); }
    public AspectAmounts permanentAura() { return aura.copy(); }
    public void setAura(AspectAmounts aura) { this.aura = aura.copy(); refreshNetwork(); sync(); }

    private long now() { return f_58857_ == null ? 0 : f_58857_.m_46467_(); }

    /** The aura plus the live amplifiers'. */
    public AspectAmounts output() {
        AspectAmounts out = aura.copy();
        long now = now();
        for (Amplifier a : amplifiers.values()) if (a.until() >= now) for (Aspect x : a.aura().aspects()) out.add(x, a.aura().amount(x));
        return out;
    }

    public boolean amplify(UUID id, AspectAmounts extra, int ttl) {
        if (aura.isEmpty()) return false;
        amplifiers.put(id, new Amplifier(extra.copy(), now() + ttl));
        return true;
    }

    public int activeAmplifiers() {
        long now = now();
        return (int) amplifiers.values().stream().filter(a -> a.until() >= now).count();
    }

    public void removeAmplifier(UUID id) { amplifiers.remove(id); }
    public void clear() { aura = new AspectAmounts(); amplifiers.clear(); refreshNetwork(); sync(); }

    public int range() { return 8; }
    public boolean source() { return !aura.isEmpty(); }

    protected int drainSource(Aspect aspect, int requested) {
        if (budgetTick != now()) { budget = output(); budgetTick = now(); }
        int n = Math.min(requested, budget.amount(aspect));
        if (n > 0) budget.reduce(aspect, n);
        return n;
    }

    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        long now = now();
        amplifiers.values().removeIf(a -> a.until() < now);
        tickNetwork();
    }

    public void sync() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); AspectNbt.write(tag, "Aura", aura); }
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); aura = AspectNbt.read(tag, "Aura", TCAspects.catalog()).amounts(); }
    public CompoundTag m_5995_() { return m_187482_(); }
    public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
}
