/*
 * Block entity that, while redstone-powered and warmed up past 50 ticks, picks a random aura node
 * nearby each tick and recombines one of its aspects with one from the node directly below. Warmup
 * counts up while powered and down when unpowered; the server syncs the active flag, and clients
 * mirror warmup from it for animation. A successful step drains one of each input aspect, swaps
 * one base unit of the receiver's aspect for the result, inserts one of the result and draws a
 * beam.
 */
package zenvenia.node;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlock;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.NodeStabilizerBlockEntity;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.fx.LegacyEffects;
import thaumcraft.api.nodes.NodeApi;

import zenvenia.Horizons;

public final class RecombinatorEntity extends BlockEntity {
    private int warmup, previousWarmup;
    private boolean active;

    public RecombinatorEntity(BlockPos pos, BlockState state) { super(Horizons.RECOMBINATOR_ENTITY.get(), pos, state); }
    public int warmup() { return warmup; }
    public float animationCount(float partial) { return Mth.m_14179_(partial, previousWarmup, warmup); }

    public void tick() {
        previousWarmup = warmup;
        if (f_58857_ != null && f_58857_.f_46443_) {
            // Wrapping MAX_VALUE to 51 keeps the count above the threshold without overflowing;
            // when falling it is first capped at 50, so 1000 drops straight to 49.
            warmup = active ? (warmup == Integer.MAX_VALUE ? 51 : warmup + 1) : Math.max(0, Math.min(50, warmup) - 1);
            return;
        }
        if (!(f_58857_ instanceof ServerLevel server)) return;
        boolean powered = f_58857_.m_276867_(f_58858_);
        int before = warmup;
        warmup = powered ? (warmup == Integer.MAX_VALUE ? 51 : warmup + 1) : Math.max(0, Math.min(50, warmup) - 1);
        if (warmup != before) m_6596_();
        // A block update is sent only when the powered state changes, which keeps client animation
        // in step.
        if (active != powered) {
            active = powered;
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
            m_6596_();
        }
        if (!powered || warmup <= 50 || !f_58857_.m_46805_(f_58858_.m_7495_())) return;
        if (!(f_58857_.m_7702_(f_58858_.m_7495_()) instanceof AuraNodeBlockEntity receiver)) return;
        RandomSource random = f_58857_.f_46441_;
        // Each offset is the difference of two 0 to 4 rolls, so it ranges from -4 to 4 and
        // clusters near 0; y is shifted down one to centre on the receiver's layer.
        BlockPos sourcePos = f_58858_.m_7918_(random.m_188503_(5) - random.m_188503_(5), random.m_188503_(5) - random.m_188503_(5) - 1, random.m_188503_(5) - random.m_188503_(5));
        // The donor must be a different aura node.
        if (sourcePos.equals(receiver.m_58899_()) || !f_58857_.m_46805_(sourcePos) || !(f_58857_.m_7702_(sourcePos) instanceof AuraNodeBlockEntity donor)) return;
        if (!(donor.m_58900_().m_60734_() instanceof AuraNodeBlock)) return;
        // A donor sitting on an unpowered stabilizer is protected.
        if (f_58857_.m_46805_(sourcePos.m_7495_()) && f_58857_.m_7702_(sourcePos.m_7495_()) instanceof NodeStabilizerBlockEntity && !f_58857_.m_276867_(sourcePos.m_7495_())) return;
        NodeApi.check(receiver);
        NodeApi.check(donor);
        var plans = Recombination.candidates(TCAspects.catalog(), receiver.permanentBase(), receiver.aspects(), donor.permanentBase(), donor.aspects());
        if (plans.isEmpty()) return;
        // One candidate is chosen uniformly.
        var plan = plans.get(random.m_188503_(plans.size()));
        Aspect a = Aspect.wrap(plan.receiver()), b = Aspect.wrap(plan.donor());
        NodeApi.extract(receiver, a, 1, false);
        NodeApi.extract(donor, b, 1, false);
        // The receiver's base loses one of the used aspect and gains one of the result, keeping
        // its permanent type and modifier.
        var capacity = receiver.permanentBase().remove(plan.receiver(), 1).add(plan.result(), 1);
        NodeApi.edit(receiver, AspectList.from(capacity), receiver.permanentType(), receiver.permanentModifier());
        NodeApi.insert(receiver, Aspect.wrap(plan.result()), 1, false);
        // The donor loses one base unit only with a 1 in 3 chance.
        if (random.m_188503_(3) == 0) NodeApi.edit(donor, AspectList.from(donor.permanentBase().remove(plan.donor(), 1)), donor.permanentType(), donor.permanentModifier());
        LegacyEffects.beam(server, sourcePos.m_252807_(), f_58858_.m_252807_(), plan.result().color(), 0.5f, 8);
    }

    @Override protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); tag.m_128405_("Warmup", warmup); tag.m_128379_("Active", active); }
    /**
     * Negative warmup is clamped to 0, and previousWarmup matches it so interpolation does not
     * jump after loading.
     */
    @Override public void m_142466_(CompoundTag tag) { super.m_142466_(tag); warmup = Math.max(0, tag.m_128451_("Warmup")); previousWarmup = warmup; active = tag.m_128471_("Active"); }
    public CompoundTag m_5995_() { return m_187482_(); }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    public Packet<ClientGamePacketListener> m_58483_() { return getUpdatePacket(); }
}
