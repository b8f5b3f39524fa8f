// Replacement for the other mod's AuraNodeBlockEntity API, written from this mod's calls.
package tc4revival.content;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import standin.ThaumHost;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import thaumcraft.api.nodes.NodeApi;

/**
 * An aura node: its charge (aspects) regrows toward its base, one per aspect each regrowth step;
 * type and modifier may be overridden for a while by timed influences. Saved and synced.
 */
public class AuraNodeBlockEntity extends BlockEntity implements ScannableNode {
    private AspectAmounts aspects = new AspectAmounts(true), base = new AspectAmounts();
    private AuraNodeType type = AuraNodeType.NORMAL;
    private AuraNodeModifier modifier;
    private final Map<ResourceLocation, Timed> influences = new LinkedHashMap<>();

    private record Timed(NodeApi.Influence influence, long until) {}

    public AuraNodeBlockEntity(BlockPos pos, BlockState state) { this(ThaumHost.AURA_NODE_ENTITY.get(), pos, state); }
    protected AuraNodeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public AspectAmounts aspects() { return aspects; }
    public AspectAmounts permanentBase() { return base.copy(); }
    public AuraNodeType permanentType() { return type; }
    public AuraNodeModifier permanentModifier() { return modifier; }

    private NodeApi.Influence strongest() {
        NodeApi.Influence best = null;
        for (Timed t : influences.values()) if (best == null || t.influence().priority() > best.priority()) best = t.influence();
        return best;
    }

    /** The type in effect (an influence's, else the node's own). */
    public AuraNodeType type() { NodeApi.Influence i = strongest(); return i != null && i.type() != null ? i.type() : type; }
    public AuraNodeModifier modifier() { NodeApi.Influence i = strongest(); return i != null && i.replaceModifier() ? i.modifier() : modifier; }

    @Override public NodeJarData jarData() { return new NodeJarData(aspects.copy(), type(), modifier()); }

    /** A fresh node: full charge of the base. The charge keeps an aspect drained to 0. */
    public void setup(AspectAmounts base, AuraNodeType type, AuraNodeModifier modifier) {
        this.aspects = new AspectAmounts(true);
        base.view().forEach(aspects::add);
        edit(base, type, modifier);
    }

    /** New base, type and modifier; the charge is kept. */
    public void edit(AspectAmounts base, AuraNodeType type, AuraNodeModifier modifier) {
        this.base = base.copy();
        this.type = type == null ? AuraNodeType.NORMAL : type;
        this.modifier = modifier;
        sync();
    }

    public void influence(ResourceLocation source, NodeApi.Influence influence, int ttl) {
        long now = f_58857_ == null ? 0 : f_58857_.m_46467_();
        influences.put(source, new Timed(influence, now + ttl));
    }

    public void removeInfluence(ResourceLocation source) { influences.remove(source); }

    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        long now = f_58857_.m_46467_();
        influences.values().removeIf(t -> t.until() < now);
        AuraNodeModifier mod = modifier();
        int interval = mod == null ? 40 : mod.regrowInterval;
        NodeApi.Influence inf = strongest();
        int steps = inf == null ? 1 : Math.max(0, inf.regen());
        boolean changed = false;
        if (interval > 0 && steps > 0 && now % interval == 0) {
            for (Aspect a : base.aspects()) {
                int grow = Math.min(steps, base.amount(a) - aspects.amount(a));
                if (grow > 0) { aspects.add(a, grow); changed = true; }
            }
        }
        if (type() == AuraNodeType.UNSTABLE && now % 100 == 0 && !aspects.isEmpty() && f_58857_.f_46441_.m_188503_(2) == 0) {
            var list = aspects.aspects();
            aspects.reduce(list.get(f_58857_.f_46441_.m_188503_(list.size())), 1);
            changed = true;
        }
        if (changed) sync();
    }

    public void sync() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        AspectNbt.write(tag, "Aspects", aspects);
        AspectNbt.write(tag, "Base", base);
        tag.m_128359_("NodeType", type.name());
        if (modifier != null) tag.m_128359_("NodeMod", modifier.name());
    }

    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        aspects = AspectNbt.read(tag, "Aspects", TCAspects.catalog(), new AspectAmounts(true)).amounts();
        base = AspectNbt.read(tag, "Base", TCAspects.catalog()).amounts();
        type = tag.m_128441_("NodeType") ? AuraNodeType.valueOf(tag.m_128461_("NodeType")) : AuraNodeType.NORMAL;
        modifier = tag.m_128441_("NodeMod") ? AuraNodeModifier.valueOf(tag.m_128461_("NodeMod")) : null;
    }

    public CompoundTag m_5995_() { return m_187482_(); }
    public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
}
