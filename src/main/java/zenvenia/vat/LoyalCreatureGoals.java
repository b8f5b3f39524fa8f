/*
 * Gives an owned creature a new set of goals: it stays put while its Sitting flag is set, follows
 * and teleports near its owner, fights its current target, and picks targets from whoever hurt the
 * owner or itself or was attacked by the owner. Owner and Sitting are read from the mob's
 * "thaumichorizons:infusions" persistent data on every check, so changing that data takes effect
 * without reinstalling. install empties both goal holders before adding its own goals. Creatures
 * that store the same Owner value treat each other as allies.
 */
package zenvenia.vat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Replacement AI for creatures that follow, guard and fight for their owner. */
public final class LoyalCreatureGoals {
    /**
     * Weakly keyed set of mobs that already have these goals; a second install on the same mob
     * returns at once, and the set does not keep a mob from being collected.
     */
    private static final Set<Mob> INSTALLED = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Gives null when there is no Owner entry; callers such as enemy, Follow and Defend test for
     * null before using the result.
     */
    public static Player owner(Mob mob) {
        var data = mob.getPersistentData().m_128469_("thaumichorizons:infusions");
        return data.m_128403_("Owner") ? mob.m_9236_().m_46003_(data.m_128342_("Owner")) : null;
    }

    public static boolean sitting(Mob mob) {
        return mob.getPersistentData().m_128469_("thaumichorizons:infusions").m_128471_("Sitting");
    }

    /**
     * A mob is allied with itself, with its owner, with anything m_7307_ accepts, and with any
     * entity whose stored Owner equals its own; both Owner entries must exist, so two unowned
     * entities are never allies through that last test.
     */
    public static boolean ally(Mob mob, LivingEntity other) {
        if (other == mob || other == owner(mob) || mob.m_7307_(other)) return true;
        var own = mob.getPersistentData().m_128469_("thaumichorizons:infusions");
        var theirs = other.getPersistentData().m_128469_("thaumichorizons:infusions");
        return own.m_128403_("Owner") && theirs.m_128403_("Owner") && own.m_128342_("Owner").equals(theirs.m_128342_("Owner"));
    }

    /**
     * Shared enemy test for Attack, Defend and pack recruitment: the entity must be non-null, pass
     * m_6084_ and not be an ally, and a player must also fail both m_7500_ and m_5833_.
     */
    private static boolean enemy(Mob mob, LivingEntity other) {
        return other != null && other.m_6084_() && !ally(mob, other)
                && (!(other instanceof Player player) || (!player.m_7500_() && !player.m_5833_()));
    }

    /**
     * Both holders are emptied and the target cleared before anything is added, so no earlier goal
     * survives. Breeding and strolling are added only for mobs of the matching type.
     */
    public static void install(Mob mob) {
        if (!INSTALLED.add(mob))
            return;
        mob.f_21345_.m_262460_(goal -> true);
        mob.f_21346_.m_262460_(goal -> true);
        mob.m_6710_(null);
        mob.f_21345_.m_25352_(1, new FloatGoal(mob));
        mob.f_21345_.m_25352_(2, new Sit(mob));
        mob.f_21345_.m_25352_(3, new LeapAtTargetGoal(mob, 0.4F));
        mob.f_21345_.m_25352_(4, new Attack(mob));
        mob.f_21345_.m_25352_(5, new Follow(mob));
        if (mob instanceof Animal animal)
            mob.f_21345_.m_25352_(6, new BreedGoal(animal, 1.0D));
        if (mob instanceof PathfinderMob pathfinder)
            mob.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(pathfinder, 1.0D));
        mob.f_21345_.m_25352_(9, new LookAtPlayerGoal(mob, Player.class, 8.0F));
        mob.f_21345_.m_25352_(9, new RandomLookAroundGoal(mob));
        mob.f_21346_.m_25352_(1, new Defend(mob));
    }

    /**
     * Holds the mob in place while Sitting is set: it claims MOVE and JUMP, clears the target when
     * it starts, and stops navigation on every call so a queued path cannot resume.
     */
    private static final class Sit extends Goal {
        private final Mob mob;

        Sit(Mob mob) {
            this.mob = mob;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP));
        }

        @Override
        public boolean m_8036_() {
            return sitting(mob);
        }

        @Override
        public void m_8056_() {
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
        }

        @Override
        public void m_8037_() {
            mob.m_21573_().m_26573_();
        }
    }

    private static final class Follow extends Goal {
        private final Mob mob;
        private Player owner;
        private int delay;

        Follow(Mob mob) {
            this.mob = mob;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        /**
         * Caches the owner for the tick method. The start test needs an m_20280_ value of at least
         * 100, but the continue test only needs more than 4, so once following begins it carries
         * on until much closer. The gap between the two keeps the goal from flipping on and off.
         */
        @Override
        public boolean m_8036_() {
            owner = owner(mob);
            return owner != null && !sitting(mob) && !mob.m_20159_() && mob.m_20280_(owner) >= 100.0D;
        }

        @Override
        public boolean m_8045_() {
            return owner != null && owner.m_6084_() && !sitting(mob) && !mob.m_20159_() && mob.m_20280_(owner) > 4.0D;
        }

        @Override
        public void m_8041_() {
            owner = null;
            mob.m_21573_().m_26573_();
        }

        @Override
        public void m_8056_() {
            delay = 0;
        }

        /**
         * delay limits path and teleport work to once every 10 calls, and starting it at 0 makes
         * the first call act at once. The mob only walks when m_5624_ succeeds, when m_21523_
         * holds, or when m_20280_ is under 144; only otherwise does it try to teleport.
         */
        @Override
        public void m_8037_() {
            mob.m_21563_().m_24960_(owner, 10.0F, mob.m_8132_());
            if (--delay > 0)
                return;
            delay = 10;
            if (mob.m_21573_().m_5624_(owner, 1.0D) || mob.m_21523_() || mob.m_20280_(owner) < 144.0D)
                return;

            // Teleport to a free spot on the ring two blocks around the owner.
            var level = mob.m_9236_();
            var target = owner.m_20183_();
            // Scans the 5x5 square around the owner but skips cells where neither offset is ±2,
            // which leaves the 16 border cells. For example, (2,0) and (-2,1) are tried, while
            // (1,1) and (0,0) are not. The first cell that passes wins.
            for (int x = -2; x <= 2; x++)
                for (int z = -2; z <= 2; z++) {
                    if (Math.abs(x) != 2 && Math.abs(z) != 2)
                        continue;
                    var position = target.m_7918_(x, 0, z);
                    // A cell qualifies only if it passes m_46805_ and the world border check, and
                    // the block below it passes m_60783_ for Direction.UP.
                    if (!level.m_46805_(position) || !level.m_6857_().m_61937_(position)
                            || !level.m_8055_(position.m_7495_()).m_60783_(level, position.m_7495_(), Direction.UP))
                        continue;
                    var destination = Vec3.m_82539_(position);
                    // Moves the mob's current box by the offset from its position to the
                    // destination, so the collision and liquid checks use the mob's real size at
                    // that spot.
                    var bounds = mob.m_20191_().m_82383_(destination.m_82546_(mob.m_20182_()));
                    if (level.m_45756_(mob, bounds) && !level.m_46855_(bounds)) {
                        mob.m_20219_(destination);
                        mob.m_21573_().m_26573_();
                        return;
                    }
                }
        }
    }

    private static final class Attack extends Goal {
        private final Mob mob;
        private int cooldown;

        Attack(Mob mob) {
            this.mob = mob;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return !sitting(mob) && enemy(mob, mob.m_5448_());
        }

        @Override
        public void m_8041_() {
            mob.m_21573_().m_26573_();
        }

        /**
         * Does its own melee: on each call it faces the target and paths to it, counts cooldown
         * down to 0, and then strikes if the target is in reach and m_142582_ passes. A strike
         * resets cooldown to 20 calls.
         */
        @Override
        public void m_8037_() {
            var target = mob.m_5448_();
            if (!enemy(mob, target))
                return;
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            mob.m_21573_().m_5624_(target, 1.0D);
            if (cooldown > 0)
                cooldown--;
            // Reach is compared squared. A mob whose m_20205_ is 0.6 has range 1.2 and hits when
            // m_20280_ is at most 1.44 plus the target's m_20205_; a target of 0.6 gives 2.04.
            double range = mob.m_20205_() * 2.0F;
            if (cooldown == 0 && mob.m_20280_(target) <= range * range + target.m_20205_() && mob.m_142582_(target)) {
                cooldown = 20;
                mob.m_6674_(InteractionHand.MAIN_HAND);
                // Damage is 3 plus the attribute value, or just 3 when the mob lacks that
                // attribute.
                float damage = 3.0F + (mob.m_21051_(Attributes.f_22281_) == null ? 0.0F : (float) mob.m_21051_(Attributes.f_22281_).m_22135_());
                target.m_6469_(mob.m_269291_().m_269333_(mob), damage);
            }
        }
    }

    private static final class Defend extends Goal {
        private final Mob mob;
        /**
         * Last-seen stamps from m_21213_ and m_21215_ for each target source. They start at -1 so
         * the first real value counts as new, and a source is read only when its stamp changes, so
         * one event can supply a target at most once.
         */
        private int ownerHurt = -1, ownerAttack = -1, selfHurt = -1;
        private LivingEntity target;

        Defend(Mob mob) {
            this.mob = mob;
            m_7021_(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            // Sources are checked in order: the owner's attacker, then whom the owner attacked,
            // then the mob's own attacker. Once one gives an enemy, the later sources are skipped
            // without updating their stamps, so their events can still be used on a later check.
            target = null;
            if (sitting(mob))
                return false;
            var owner = owner(mob);
            if (owner != null && owner.m_21213_() != ownerHurt) {
                ownerHurt = owner.m_21213_();
                if (enemy(mob, owner.m_21188_()))
                    target = owner.m_21188_();
            }
            if (target == null && owner != null && owner.m_21215_() != ownerAttack) {
                ownerAttack = owner.m_21215_();
                if (enemy(mob, owner.m_21214_()))
                    target = owner.m_21214_();
            }
            if (target == null && mob.m_21213_() != selfHurt) {
                selfHurt = mob.m_21213_();
                if (enemy(mob, mob.m_21188_()))
                    target = mob.m_21188_();
            }
            return target != null;
        }

        @Override
        public boolean m_8045_() {
            return false;
        }

        /**
         * When the new target is the mob's own attacker, nearby mobs of exactly the same class
         * that have no target and see it as an enemy take the same target. The search box grows by
         * the attribute value horizontally (16 when the attribute is absent) and by 10 vertically.
         */
        @Override
        public void m_8056_() {
            mob.m_6710_(target);
            if (target == mob.m_21188_()) {
                double range = mob.m_21051_(Attributes.f_22277_) == null ? 16.0D : mob.m_21133_(Attributes.f_22277_);
                for (var other : mob.m_9236_().m_45976_(Mob.class, mob.m_20191_().m_82377_(range, 10.0D, range)))
                    if (other != mob && other.getClass() == mob.getClass() && other.m_5448_() == null && enemy(other, target))
                        other.m_6710_(target);
            }
        }
    }
}
