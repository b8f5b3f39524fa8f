/*
 * Pig that walks to nearby dropped items matching Items.f_42594_ and eats them one at a time,
 * building nuggetProgress toward a weighted random drop. EatStoneGoal picks the nearest matching
 * item, paths to it and calls eatStone once within reach. eatStone takes one item from the stack
 * and adds 1 to 15 progress; at 100 it subtracts 100 and drops an item from chooseNugget. The
 * progress is saved to and loaded from the tag.
 */
package zenvenia.creature;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.ITag;

/** Pig that eats dropped stone items and now and then drops a nugget from a weighted table. */
public final class OrePig extends Pig {
    /**
     * Kept between 0 and 99 after every eatStone call and after loading.
     */
    private int nuggetProgress;

    public OrePig(EntityType<? extends Pig> type, Level level) { super(type, level); f_21345_.m_25352_(5, new EatStoneGoal(this)); }
    public int nuggetProgress() { return nuggetProgress; }
    public boolean eatStone(ItemEntity item) {
        // Returns false on the client side, and when the item is gone, in another level, fails
        // m_32063_, is not the matching item, or is more than 2 away in squared distance (about
        // 1.41 blocks).
        if (m_9236_().f_46443_ || !item.m_6084_() || item.m_9236_() != m_9236_() || item.m_32063_() || !item.m_32055_().m_150930_(Items.f_42594_) || m_20280_(item) > 2.0) return false;
        // Works on a copy of the stack and shrinks it by one, then either discards the entity when
        // the copy is empty or writes the smaller stack back.
        ItemStack eaten = item.m_32055_().m_41777_(); eaten.m_41774_(1); if (eaten.m_41619_()) item.m_146870_(); else item.m_32045_(eaten);
        // Each meal adds 1 to 15; e.g. progress 92 plus 12 gives 104, which drops one reward and
        // leaves 4. Since one meal adds at most 15 to a value below 100, a call yields at most one
        // reward.
        nuggetProgress += 1 + f_19796_.m_188503_(15); if (nuggetProgress >= 100) { nuggetProgress -= 100; ItemStack reward = chooseNugget(); if (!reward.m_41619_()) m_5552_(reward, 0.3F); }
        m_5496_(SoundEvents.f_12321_, 0.2F, ((f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.7F + 1.0F) * 2.0F); return true;
    }
    /**
     * The table is rebuilt on every call, so its entries follow the tags and registry contents at
     * that moment.
     */
    private ItemStack chooseNugget() {
        ArrayList<Item> items = new ArrayList<>(); ArrayList<Integer> weights = new ArrayList<>();
        items.add(Items.f_42587_); weights.add(6);
        // Metal nuggets only count when both the ingot and nugget tags have entries.
        for (String[] metal : List.of(new String[]{"silver","6"}, new String[]{"copper","8"}, new String[]{"tin","10"}, new String[]{"lead","10"})) {
            ITag<Item> ingots = ForgeRegistries.ITEMS.tags().getTag(ItemTags.create(ResourceLocation.parse("forge:ingots/" + metal[0])));
            ITag<Item> nuggets = ForgeRegistries.ITEMS.tags().getTag(ItemTags.create(ResourceLocation.parse("forge:nuggets/" + metal[0])));
            // When several items share the nugget tag, the one whose registry key sorts first is
            // used, so the same tag contents always give the same item.
            if (!ingots.isEmpty() && !nuggets.isEmpty()) { items.add(nuggets.stream().sorted(Comparator.comparing(nugget -> ForgeRegistries.ITEMS.getKey(nugget).toString())).findFirst().orElseThrow()); weights.add(Integer.parseInt(metal[1])); }
        }
        var quicksilver = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("thaumcraft:quicksilver_drop"));
        // Added only when the lookup returns a non-null item other than Items.f_41852_.
        if (quicksilver != null && quicksilver != Items.f_41852_) { items.add(quicksilver); weights.add(10); }
        items.add(Items.f_42749_); weights.add(25);
        // pick falls in 0..total-1, and weights are subtracted in list order until it goes
        // negative; e.g. with only the two fixed entries (6 and 25), total is 31, pick 0..5 gives
        // the first item and 6..30 the last.
        int total = weights.stream().mapToInt(Integer::intValue).sum(); int pick = f_19796_.m_188503_(total);
        for (int i = 0; i < items.size(); i++) { pick -= weights.get(i); if (pick < 0) return new ItemStack(items.get(i)); }
        return ItemStack.f_41583_;
    }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("NuggetProgress", nuggetProgress); }
    /**
     * Clamping keeps a loaded value inside the 0..99 range that eatStone keeps.
     */
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); nuggetProgress = Math.max(0, Math.min(99, tag.m_128451_("NuggetProgress"))); }

    public static final class EatStoneGoal extends Goal {
        private final OrePig pig; private ItemEntity target; private int remaining;
        public EatStoneGoal(OrePig pig) { this.pig = pig; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
        /**
         * Searches a box grown by 16 around the pig, keeps items within squared distance 128
         * (about 11.3 blocks), and takes the nearest.
         */
        @Override public boolean m_8036_() { target = pig.m_9236_().m_6443_(ItemEntity.class, pig.m_20191_().m_82400_(16.0), item -> item.m_6084_() && !item.m_32063_() && item.m_32055_().m_150930_(Items.f_42594_) && pig.m_20280_(item) < 128.0).stream().min(Comparator.comparingDouble(pig::m_20280_)).orElse(null); return target != null; }
        /**
         * Each chase gets a budget of 500 ticks.
         */
        @Override public void m_8056_() { remaining = 500; pig.m_21573_().m_5624_(target, 1.25); }
        /**
         * Continues while budget remains and the target still exists, still matches the item, and
         * stays within squared distance 256 (16 blocks).
         */
        @Override public boolean m_8045_() { return remaining > 0 && target != null && target.m_6084_() && target.m_32055_().m_150930_(Items.f_42594_) && pig.m_20280_(target) < 256.0; }
        @Override public boolean m_183429_() { return true; }
        /**
         * Within squared distance 2 the pig eats; otherwise it re-paths only on every tenth tick
         * rather than on every tick.
         */
        @Override public void m_8037_() { remaining--; pig.m_21563_().m_24960_(target, 30.0F, 30.0F); if (pig.m_20280_(target) <= 2.0) pig.eatStone(target); else if (remaining % 10 == 0) pig.m_21573_().m_5624_(target, 1.25); }
        /**
         * Clears the target and stops navigation so that the next start begins fresh.
         */
        @Override public void m_8041_() { target = null; remaining = 0; pig.m_21573_().m_26573_(); }
    }
}
