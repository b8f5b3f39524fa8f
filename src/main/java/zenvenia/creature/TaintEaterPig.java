/*
 * Pig that seeks blocks judged edible, replaces them and changes the biome of the column at that
 * spot. EatTaintGoal scans a cube of radius 2 and then 30 random spots for an edible block, walks
 * to it and calls eatTaint when close. eatTaint checks the cooldown, the distance, edibility and
 * the griefing event, swaps the block, changes the biome and sets a cooldown. m_8107_ counts that
 * cooldown down on each server tick and also removes three TCEffects effects.
 */
package zenvenia.creature;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.content.EtherealBloomBlockEntity;
import tc4revival.content.TCBiomes;
import tc4revival.content.TCEffects;
import tc4revival.content.WorldBiomeChanges;

/** Pig that eats nearby tainted blocks and changes the biome of the eaten column. */
public final class TaintEaterPig extends Pig {
    /**
     * Ticks left before the pig may eat again; zero means ready, and both the goal's start check
     * and its continue check require zero.
     */
    private int eatingCooldown;

    public TaintEaterPig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
        f_21345_.m_25352_(5, new EatTaintGoal(this));
    }

    @Override
    public void m_8107_() {
        if (!m_9236_().f_46443_) {
            if (eatingCooldown > 0) eatingCooldown--;
            // The three removals run on every server tick, whatever the cooldown.
            m_21195_(TCEffects.FLUX_TAINT.get());
            m_21195_(TCEffects.VIS_EXHAUST.get());
            m_21195_(TCEffects.INFECTIOUS_VIS_EXHAUST.get());
        }
        super.m_8107_();
    }

    public boolean edible(BlockPos pos) {
        // Rejects positions that fail m_46805_ or the m_61937_ check, and any position that holds
        // a block entity.
        if (!m_9236_().m_46805_(pos) || !m_9236_().m_6857_().m_61937_(pos) || m_9236_().m_7702_(pos) != null) return false;
        BlockState state = m_9236_().m_8055_(pos);
        // Edible when the block has the "thaumichorizons:taint_edible" tag, or when it is
        // Blocks.f_50440_ on a server level and EtherealBloomBlockEntity.storedBiome reports
        // TCBiomes.TAINTED_LAND; && binds tighter than ||, so the server check applies only to the
        // second case.
        return state.m_204336_(BlockTags.create(ResourceLocation.parse("thaumichorizons:taint_edible")))
                || state.m_60713_(Blocks.f_50440_) && m_9236_() instanceof ServerLevel server && EtherealBloomBlockEntity.storedBiome(server, pos).m_203565_(TCBiomes.TAINTED_LAND);
    }

    public boolean eatTaint(BlockPos pos) {
        // Fails when not on a server, while cooling down, when the block centre is more than 4
        // away in squared distance (2 blocks), when the block is not edible, or when the griefing
        // event returns false.
        if (!(m_9236_() instanceof ServerLevel server) || eatingCooldown > 0 || m_20238_(pos.m_252807_()) > 4.0 || !edible(pos) || !ForgeEventFactory.getMobGriefingEvent(server, this)) return false;
        BlockState old = server.m_8055_(pos);
        boolean grass = old.m_60713_(Blocks.f_50440_);
        // Blocks.f_50440_ becomes Blocks.f_50493_ and anything else becomes Blocks.f_50016_. If
        // the set fails, the call returns before any biome change or cooldown.
        if (!server.m_7731_(pos, grass ? Blocks.f_50493_.m_49966_() : Blocks.f_50016_.m_49966_(), 3)) return false;
        // Level event 2001 is sent with the id of the old state, before the biome change.
        server.m_46796_(2001, pos, Block.m_49956_(old));
        WorldBiomeChanges.changeColumn(server, pos, Biomes.f_48202_);
        // Heals 1 and sets a cooldown of 10 ticks after eating Blocks.f_50440_ and 20 after
        // anything else.
        m_5634_(1.0F); eatingCooldown = grass ? 10 : 20;
        m_5496_(SoundEvents.f_12321_, 0.2F, ((f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.7F + 1.0F) * 2.0F);
        return true;
    }

    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("EatingCooldown", eatingCooldown); }
    /**
     * Clamps to 0..20, the largest value eatTaint sets.
     */
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); eatingCooldown = Math.max(0, Math.min(20, tag.m_128451_("EatingCooldown"))); }

    private static final class EatTaintGoal extends Goal {
        private final TaintEaterPig pig;
        private BlockPos target;
        private int remaining;
        EatTaintGoal(TaintEaterPig pig) { this.pig = pig; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
        @Override public boolean m_8036_() {
            if (pig.eatingCooldown > 0) return false;
            target = null; BlockPos origin = pig.m_20183_();
            // Check the close neighbourhood first, then sample farther positions at random.
            for (int x = -2; x <= 2; x++) for (int y = -2; y <= 2; y++) for (int z = -2; z <= 2; z++) {
                BlockPos p = origin.m_7918_(x, y, z); if (pig.edible(p)) { target = p; return true; }
            }
            for (int i = 0; i < 30; i++) {
                // Random offsets run -8..8 on x and z and -2..2 on y, and these spots must also
                // pass m_46859_ one block up, which the close scan does not require.
                BlockPos p = origin.m_7918_(pig.f_19796_.m_188503_(17) - 8, pig.f_19796_.m_188503_(5) - 2, pig.f_19796_.m_188503_(17) - 8);
                if (pig.edible(p) && pig.m_9236_().m_46859_(p.m_7494_())) { target = p; return true; }
            }
            return false;
        }
        @Override public void m_8056_() { remaining = 500; move(); }
        /**
         * Aims at the centre of the block above the target.
         */
        private void move() { pig.m_21573_().m_26519_(target.m_123341_() + .5, target.m_123342_() + 1, target.m_123343_() + .5, 1.0); }
        /**
         * Stops when the budget runs out, when a meal starts the cooldown, or when the target no
         * longer passes edible.
         */
        @Override public boolean m_8045_() { return remaining > 0 && pig.eatingCooldown == 0 && target != null && pig.edible(target); }
        @Override public boolean m_183429_() { return true; }
        @Override public void m_8037_() {
            remaining--; pig.m_21563_().m_24950_(target.m_123341_() + .5, target.m_123342_() + .5, target.m_123343_() + .5, 30, 30);
            // Eats within squared distance 4 of the block centre; otherwise re-paths on every
            // tenth tick.
            if (pig.m_20238_(target.m_252807_()) <= 4.0) pig.eatTaint(target); else if (remaining % 10 == 0) move();
        }
        @Override public void m_8041_() { target = null; remaining = 0; pig.m_21573_().m_26573_(); }
    }
}
