// Stand-in for the game's TntBlock (the game is not served here): a charge that reacts to fire and explosions.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class TntBlock extends Block {
    public TntBlock(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFlammable(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.BlockGetter level,
            net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face) {
        return true;
    }

    /** Placed where redstone already powers it: primed at once. */
    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        if (!old.m_60713_(state.m_60734_()) && level.m_276867_(pos)) prime(state, level, pos, null);
    }

    /** A neighbour change that powers it primes it. */
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbour, BlockPos from, boolean moving) {
        if (level.m_276867_(pos)) prime(state, level, pos, null);
    }

    /** Lit with flint and steel by the player, who is its igniter; the lighter wears. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        if (!held.m_150930_(standin.MobHost.stack("minecraft:flint_and_steel", 1).m_41720_())) return super.m_6227_(state, level, pos, player, hand, hit);
        onCaughtFire(state, level, pos, hit.m_82434_(), player);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 11);
        if (!player.m_7500_()) held.m_41622_(1, player, p -> p.m_21190_(hand));
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** A burning projectile primes it, credited to the projectile's owner. */
    @Override
    public void m_5581_(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {
        if (!level.f_46443_ && projectile.m_6060_())
            prime(state, level, hit.m_82425_(), projectile.m_19749_() instanceof LivingEntity owner ? owner : null);
    }

    private void prime(BlockState state, Level level, BlockPos pos, LivingEntity igniter) {
        onCaughtFire(state, level, pos, null, igniter);
        level.m_7471_(pos, false);
    }
}
