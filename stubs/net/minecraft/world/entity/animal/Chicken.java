// Stand-in for the game's Chicken (the game is not served here): lays an egg every 6000 to 11999 ticks.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.MobHost;

public class Chicken extends Animal {
    public int f_28231_;
    private boolean jockey;

    public Chicken(EntityType<? extends Chicken> type, Level level) {
        super(type, level);
        f_28231_ = f_19796_.m_188503_(6000) + 6000;
    }

    public static AttributeSupplier.Builder m_28263_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 4.0D).m_22268_(Attributes.f_22279_, 0.25D);
    }

    /**
     * Lacks the game's tempt and follow-parent goals, so chickens here ignore held seeds and
     * chicks do not trail adults.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new PanicGoal(this, 1.4D));
        f_21345_.m_25352_(2, new BreedGoal(this, 1.0D));
        f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return MobHost.is(stack, "minecraft:wheat_seeds", "minecraft:melon_seeds", "minecraft:pumpkin_seeds", "minecraft:beetroot_seeds");
    }

    public boolean m_28264_() {
        return jockey;
    }

    @Override
    public void m_8107_() {
        // No slowed fall or wing flapping here; the game cuts an airborne chicken's downward speed
        // each tick.
        super.m_8107_();
        if (!m_9236_().f_46443_ && m_6084_() && !m_6162_() && !jockey && --f_28231_ <= 0) {
            // No egg sound or game event, unlike the game.
            m_19983_(MobHost.stack("minecraft:egg", 1));
            f_28231_ = f_19796_.m_188503_(6000) + 6000;
        }
    }

    @Override
    public boolean m_142535_(float height, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return (AgeableMob) m_6095_().m_20615_(level);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("IsChickenJockey", jockey);
        tag.m_128405_("EggLayTime", f_28231_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        jockey = tag.m_128471_("IsChickenJockey");
        if (tag.m_128441_("EggLayTime")) f_28231_ = tag.m_128451_("EggLayTime");
    }
}
