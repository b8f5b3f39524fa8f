package zenvenia.plane;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;

import thaumcraft.api.fx.LegacyEffects;
import thaumcraft.api.nodes.NodeApi;

import zenvenia.Horizons;

/**
 * Points a beam along its facing and holds the first aura node or stabilized rift within 10
 * blocks. `target` is the one currently influenced, so it must be released before it is replaced.
 */
public final class VortexStabilizerEntity extends BlockEntity {
    private BlockEntity target;

    public VortexStabilizerEntity(BlockPos pos, BlockState state) {
        super(Horizons.VORTEX_STABILIZER_ENTITY.get(), pos, state);
    }

    /**
     * The same key adds and removes influence, so it has to stay the same for one block at one
     * position. The unsigned form keeps the packed position free of a minus sign.
     */
    private ResourceLocation source() {
        return ResourceLocation.fromNamespaceAndPath("thaumichorizons", "stabilizer/" + f_58857_.m_46472_().m_135782_().m_135827_()
                + "/" + f_58857_.m_46472_().m_135782_().m_135815_() + "/" + Long.toUnsignedString(f_58858_.m_121878_()));
    }

    public void release() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        // Influence is removed only from a node that is still live, loaded and still the block
        // entity at its own position.
        if (target instanceof AuraNodeBlockEntity node && !node.m_58901_()
                && f_58857_.m_46805_(node.m_58899_()) && f_58857_.m_7702_(node.m_58899_()) == node)
            NodeApi.removeInfluence(node, source());
        else if (target instanceof StabilizedRift rift) rift.removeStabilizer(source().toString());
        target = null;
    }

    @Override
    public void m_7651_() {
        release();
        super.m_7651_();
    }

    public void tick() {
        // Runs on the server only, and only every 5th game tick.
        if (f_58857_ == null || f_58857_.f_46443_ || f_58857_.m_46467_() % 5 != 0) return;

        Direction direction = m_58900_().m_61143_(VortexStabilizerBlock.FACING);
        BlockEntity found = null;
        // Without a hit, the visual beam runs the full 10 blocks.
        Vec3 end = f_58858_.m_5484_(direction, 10).m_252807_();
        // Only search for a node or rift while powered; the beam stops at the first solid block
        if (f_58857_.m_276867_(f_58858_)) for (int distance = 1; distance <= 10; distance++) {
            BlockPos pos = f_58858_.m_5484_(direction, distance);
            if (!f_58857_.m_46805_(pos)) { end = pos.m_252807_(); break; }
            BlockEntity candidate = f_58857_.m_7702_(pos);
            if (candidate instanceof AuraNodeBlockEntity || candidate instanceof StabilizedRift) {
                found = candidate;
                end = pos.m_252807_();
                break;
            }
            if (!f_58857_.m_8055_(pos).m_60808_(f_58857_, pos).m_83281_()) { end = pos.m_252807_(); break; }
        }

        // The old target is released first so it does not keep this block's influence after the
        // beam moves.
        if (found != target) {
            release();
            target = found;
        }
        if (target instanceof AuraNodeBlockEntity node)
            NodeApi.influence(node, source(),
                    new NodeApi.Influence(AuraNodeType.NORMAL, false, null, 1, 1, 100), 12);
        else if (target instanceof StabilizedRift rift) rift.renewStabilizer(source().toString(), f_58857_.m_46467_());

        if (f_58857_.m_276867_(f_58858_) && f_58857_ instanceof ServerLevel)
            LegacyEffects.emit(f_58857_, "sonic", f_58858_.m_252807_(), end, 0xffff, 1, 12, 1, 0, 0);
    }
}
