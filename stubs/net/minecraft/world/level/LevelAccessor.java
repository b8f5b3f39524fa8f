// Stand-in for the game's LevelAccessor (the game is not served here): block writes, sounds and events of a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public interface LevelAccessor extends LevelReader {
    /** Sets the state with the flags: 1 update neighbours, 2 send to clients, 16 no shape updates, 64 moved by a piston. */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_7471_(BlockPos pos, boolean moving);

    default boolean m_46961_(BlockPos pos, boolean drop) {
        return m_7740_(pos, drop, null, 512);
    }

    boolean m_7740_(BlockPos pos, boolean drop, Entity breaker, int recursion);

    RandomSource m_213780_();

    MinecraftServer m_7654_();

    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_46796_(int type, BlockPos pos, int data);

    void m_220400_(Entity entity, GameEvent event, Vec3 pos);
}
