/*
 * Spider subclass that can be sheared for a handful of items and becomes shearable again through
 * m_8035_. A synced boolean records the sheared state: m_8097_ defines it, onSheared sets it,
 * m_8035_ clears it, and save and load carry it under "Sheared". Its goal list swaps the Spider
 * goals for passive animal goals, including being tempted by Items.f_42405_ and an EatBlockGoal.
 */
package zenvenia.creature;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.IForgeShearable;

public final class Sheeder extends Spider implements IForgeShearable {
    /**
     * The accessor is registered against Sheeder.class, so it belongs to this entity's synced
     * data.
     */
    private static final EntityDataAccessor<Boolean> SHEARED = SynchedEntityData.m_135353_(Sheeder.class, EntityDataSerializers.f_135035_); public Sheeder(EntityType<? extends Spider> type, Level level) { super(type, level); }
    /**
     * The default is defined here, so sheared has a value to read from the start.
     */
    @Override protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(SHEARED, false); }
    /**
     * There is no super call, so only these goals are registered; their priorities from 0 to 8
     * decide which one wins when they compete.
     */
    @Override protected void m_8099_() { f_21345_.m_25352_(0, new FloatGoal(this)); f_21345_.m_25352_(1, new PanicGoal(this, .5)); f_21345_.m_25352_(3, new TemptGoal(this, .44, Ingredient.m_43929_(Items.f_42405_), false)); f_21345_.m_25352_(5, new EatBlockGoal(this)); f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, .4)); f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6)); f_21345_.m_25352_(8, new RandomLookAroundGoal(this)); }
    @Override protected boolean m_8028_() { return false; } @Override protected SoundEvent m_7515_() { return SoundEvents.f_12341_; }
    public boolean sheared() { return f_19804_.m_135370_(SHEARED); }
    /**
     * Shearable only while m_6084_ holds, the spider is not already sheared and m_6162_ is false.
     */
    @Override public boolean isShearable(ItemStack tool, Level level, BlockPos pos) { return m_6084_() && !sheared() && !m_6162_(); }
    /**
     * The client side and unshearable spiders get an empty list. Otherwise the flag is set before
     * the drops are built, so a second call sees the spider as sheared. The count is 2 plus 0..3,
     * which gives 2 to 5 items.
     */
    @Override public List<ItemStack> onSheared(Player player, ItemStack tool, Level level, BlockPos pos, int fortune) { if (level.f_46443_ || !isShearable(tool, level, pos)) return List.of(); f_19804_.m_135381_(SHEARED, true); m_5496_(SoundEvents.f_12344_, 1, 1); List<ItemStack> drops = new ArrayList<>(); int n = 2 + f_19796_.m_188503_(4); for (int i = 0; i < n; i++) drops.add(new ItemStack(Items.f_42401_)); return drops; }
    /**
     * Clearing the flag makes the spider shearable again.
     */
    @Override public void m_8035_() { f_19804_.m_135381_(SHEARED, false); }
    /**
     * Loading writes the saved flag back into the synced data rather than a plain field, so
     * clients see it too.
     */
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128379_("Sheared", sheared()); } @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); f_19804_.m_135381_(SHEARED, tag.m_128471_("Sheared")); }
}
