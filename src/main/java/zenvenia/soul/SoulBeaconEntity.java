/*
 * Records a player's return point at this block: bind checks that the player may use this beacon,
 * then writes its dimension and packed position into the player's persistent data under the
 * SoulReturn.BINDING key and gives chat, particle and sound feedback.
 */
package zenvenia.soul;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import zenvenia.Horizons;

public final class SoulBeaconEntity extends BlockEntity {
    public SoulBeaconEntity(BlockPos pos, BlockState state) {
        super(Horizons.SOUL_BEACON_ENTITY.get(), pos, state);
    }

    public boolean bind(ServerPlayer player) {
        // Refuses unless the player shares this block entity's level, stands within 8 blocks (64
        // is the squared distance to the block centre), is not a spectator, and this object is
        // still the block entity at its position.
        if (player.m_9236_() != f_58857_ || f_58857_ == null || player.m_20238_(f_58858_.m_252807_()) > 64
                || f_58857_.m_7702_(f_58858_) != this || player.m_5833_()) {
            return false;
        }
        CompoundTag value = new CompoundTag();
        value.m_128359_("Dimension", f_58857_.m_46472_().m_135782_().toString());
        // The position is stored as one packed long, so anything reading the binding must decode
        // it with BlockPos's long form.
        value.m_128356_("Position", f_58858_.m_121878_());
        player.getPersistentData().m_128365_(SoulReturn.BINDING, value);
        player.m_5661_(Component.m_237115_("thaumichorizons.setBeacon").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), false);
        player.m_284548_().m_8767_(ParticleTypes.f_123806_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.75,
                f_58858_.m_123343_() + 0.5, 10, 0.4, 0, 0.4, 0.1);
        f_58857_.m_5594_(null, f_58858_, SoundEvents.f_11739_, SoundSource.BLOCKS, 1, 1);
        return true;
    }

    @Override
    public AABB getRenderBoundingBox() { return INFINITE_EXTENT_AABB; }
}
