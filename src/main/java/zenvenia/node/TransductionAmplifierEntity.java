/*
 * A server-ticked block entity that registers this amplifier with the energized node behind it,
 * under its own UUID, boosting the node's primal aspects while the block has a redstone signal.
 * Each tick it checks that the node still exists, the dimension allows it and power is present,
 * and it revokes its registration whenever a check fails. On every 50th active tick it counts the
 * node's active amplifiers and escalates: it damages nearby living things, places flux, or turns
 * the node into a vortex. The active flag and tick count are saved and sent to clients through the
 * update tag.
 */
package zenvenia.node;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.EnergizedNodeBlockEntity;
import tc4revival.content.NodeConverterBlockEntity;
import tc4revival.content.TCArcane;
import tc4revival.network.FocusEffectPacket;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.nodes.EnergizedNodeApi;

import zenvenia.Horizons;
import zenvenia.plane.PocketPlanes;
import zenvenia.plane.VortexEntity;

public final class TransductionAmplifierEntity extends BlockEntity {
    /**
     * This key lets EnergizedNodeApi remove only this device's boost. It is saved, so the same key
     * is used after a reload.
     */
    private UUID device = UUID.randomUUID();
    private int activeTicks;
    private boolean active;

    public TransductionAmplifierEntity(BlockPos pos, BlockState state) {
        super(Horizons.TRANSDUCTION_AMPLIFIER_ENTITY.get(), pos, state);
    }

    public boolean active() {
        return active;
    }

    public int extension() {
        // Ranges from 0 to 50 and holds at 50 once the device has been active that long.
        return Math.min(50, activeTicks);
    }

    public BlockPos target() {
        return f_58858_.m_121945_(m_58900_().m_61143_(TransductionAmplifierBlock.FACING).m_122424_());
    }

    private EnergizedNodeBlockEntity node() {
        // Returns null when the target chunk is unloaded or the block there is no longer an
        // energized node; in either case no chunk is loaded to find out.
        return f_58857_ != null && f_58857_.m_46805_(target()) && f_58857_.m_7702_(target()) instanceof EnergizedNodeBlockEntity node ? node : null;
    }

    /**
     * Local state is reset even when no node is found, so active never stays true after a revoke.
     */
    public void revoke() {
        EnergizedNodeBlockEntity node = node();
        if (node != null) EnergizedNodeApi.remove(node, device);
        active = false;
        activeTicks = 0;
    }

    private void sync() {
        m_6596_();
        // Update flag 2 sends the block change to clients, and that is how the update packet
        // carrying the saved tag reaches them.
        f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
    }

    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        // While the node's chunk is unloaded the device waits and keeps its registration.
        if (!f_58857_.m_46805_(target())) return;
        EnergizedNodeBlockEntity node = node();
        // With the node gone, the amplifier withdraws and breaks itself, dropping its item.
        if (node == null) {
            revoke();
            f_58857_.m_46961_(f_58858_, true);
            return;
        }
        // Inside the pocket plane dimension the device revokes and breaks itself, then makes a
        // size-1 explosion that uses ExplosionInteraction.NONE.
        if (f_58857_.m_46472_().m_135782_().equals(PocketPlanes.DIMENSION)) {
            revoke();
            f_58857_.m_46961_(f_58858_, true);
            f_58857_.m_254849_(null, f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D, 1.0F, Level.ExplosionInteraction.NONE);
            return;
        }
        // With no redstone signal the device stands down. It syncs only on the change from active
        // to inactive, not on every unpowered tick.
        if (!f_58857_.m_276867_(f_58858_)) {
            if (active) {
                revoke();
                sync();
            }
            return;
        }
        AspectAmounts aura = new AspectAmounts();
        // Each primal aspect in the node's permanent aura asks for 10. An aura with two primal
        // aspects and one compound aspect gives two entries of 10 each.
        for (Aspect aspect : EnergizedNodeApi.permanentAura(node).unwrap().aspects()) if (aspect.isPrimal()) aura.add(aspect, 10);
        if (aura.isEmpty()) {
            if (active) {
                revoke();
                sync();
            }
            return;
        }
        boolean was = active;
        // The API's return value becomes the active flag, so a refused amplification deactivates
        // the device on this tick.
        active = EnergizedNodeApi.amplify(node, device, AspectList.from(aura), 3);
        if (active) activeTicks += 1;
        // Syncs on every change of the active flag, on every tick until activeTicks passes 50, and
        // after that on every 50th tick.
        if (was != active || activeTicks <= 50 || activeTicks % 50 == 0) sync();
        // Escalation runs only while active and only when activeTicks is a multiple of 50, that
        // is, at 50, 100, 150 and so on.
        if (!active || activeTicks % 50 != 0) return;
        int amplifiers = EnergizedNodeApi.activeAmplifiers(node);
        // With two or more active amplifiers, every living entity within the block's box grown by
        // 10 in each direction takes 4 damage, and a lightning effect is drawn to it.
        if (amplifiers > 1) for (LivingEntity living : f_58857_.m_45976_(LivingEntity.class, new AABB(f_58858_).m_82400_(10.0D))) {
            living.m_6469_(f_58857_.m_269111_().m_269425_(), 4.0F);
            spark(living.m_20191_().m_82399_());
        }
        if (amplifiers > 3) {
            // The aura is read before the node is cleared so the vortex can receive it.
            AspectAmounts old = EnergizedNodeApi.permanentAura(node).unwrap();
            BlockPos vortex = target();
            EnergizedNodeApi.clear(node);
            // A node converter directly above the node is replaced with air, and its drops are
            // spawned at that spot.
            if (f_58857_.m_7702_(vortex.m_7494_()) instanceof NodeConverterBlockEntity) {
                BlockState converter = f_58857_.m_8055_(vortex.m_7494_());
                f_58857_.m_7731_(vortex.m_7494_(), Blocks.f_50016_.m_49966_(), 2);
                Block.m_49950_(converter, f_58857_, vortex.m_7494_());
            }
            f_58857_.m_7731_(vortex, Horizons.VORTEX.get().m_49966_(), 2);
            if (f_58857_.m_7702_(vortex) instanceof VortexEntity entity) entity.initialize(old, false);
            // Neighbours are told about the new vortex block.
            f_58857_.m_46672_(vortex, Horizons.VORTEX.get());
        } else if (amplifiers > 2 && f_58857_.f_46441_.m_188503_(4) == 2) {
            // Each axis is offset by nextInt(16) - 8, which gives -8 to 7 around the amplifier.
            BlockPos place = f_58858_.m_7918_(f_58857_.f_46441_.m_188503_(16) - 8, f_58857_.f_46441_.m_188503_(16) - 8, f_58857_.f_46441_.m_188503_(16) - 8);
            if (f_58857_.m_46805_(place) && f_58857_.m_46859_(place)) {
                // Flux goes only into loaded air. It is gas if the spot is above the amplifier and
                // goo if it is level with or below it.
                f_58857_.m_7731_(place, (place.m_123342_() > f_58858_.m_123342_() ? TCArcane.FLUX_GAS.get() : TCArcane.FLUX_GOO.get()).m_49966_(), 3);
                spark(place.m_252807_());
            }
        }
    }

    private void spark(Vec3 end) {
        FocusEffectPacket.lightning(f_58857_, f_58858_.m_252807_(), end);
    }

    @Override
    public void m_7651_() {
        // Withdraws from the node when the entity is removed, so no stale boost stays registered
        // under this device's key.
        revoke();
        super.m_7651_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128362_("Device", device);
        tag.m_128405_("ActiveTicks", activeTicks);
        tag.m_128379_("Active", active);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128403_("Device")) device = tag.m_128342_("Device");
        // A negative stored count is clamped to 0.
        activeTicks = Math.max(0, tag.m_128451_("ActiveTicks"));
        active = tag.m_128471_("Active");
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag is the full saved data, so clients receive the device key, activeTicks
        // and active.
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
