/*
 * Tests two pigs that eat what is around them. The ore pig eats dropped items into a nugget
 * counter. The taint eater sheds a taint effect and eats tainted ground, giving the biome back.
 * Each test pens the pig on a 5×5 floor and presets state through NBT or block and biome edits. It
 * then ticks until the awaited change happens or 300 ticks pass.
 */
package zenvenia.creature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.content.TCBiomes;
import tc4revival.content.TCEffects;
import tc4revival.content.WorldBiomeChanges;

class PigsTest {
    @Test
    void orePigEatsDroppedCobblestoneAndDropsANugget() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 544);
        // Radius 2 gives a floor x 3002–3006, z 542–546, holding both the pig at 3003.5, 543.5 and
        // the drops at 3005.5, 545.5.
        Creatures.pen(driver, 3004, 544, 2, Blocks.f_50069_);
        OrePig pig = Creatures.spawn(driver, "ore_pig", 3003.5, 64, 543.5);
        CompoundTag tag = new CompoundTag();
        pig.m_20240_(tag);
        // With NuggetProgress at 99, the loop below waits until the value falls under 99.
        tag.m_128405_("NuggetProgress", 99);
        pig.m_20258_(tag);
        for (ItemStack stack : List.of(new ItemStack(Items.f_42594_, 3), new ItemStack(Blocks.f_50493_.m_5456_()))) {
            ItemEntity item = new ItemEntity(driver.level(), 3005.5, 64, 545.5, stack);
            item.m_32010_(0);
            driver.level().m_7967_(item);
        }
        for (int i = 0; i < 300 && pig.nuggetProgress() >= 99; i++) driver.tick(1);
        List<String> items = Creatures.items(driver, 3004.5, 64, 544.5, 3);
        // Of the stack of three, two cobblestone remain and the dirt is untouched, so one item was
        // eaten; exactly one of the three nugget ids must have dropped and the counter have fallen
        // below 15.
        assertEquals(2, items.stream().filter("minecraft:cobblestone"::equals).count());
        assertEquals(1, items.stream().filter("minecraft:dirt"::equals).count());
        assertEquals(1, items.stream().filter(List.of("minecraft:gold_nugget", "minecraft:iron_nugget", "thaumcraft:quicksilver_drop")::contains).count(), "" + items);
        assertTrue(pig.nuggetProgress() < 15);
        pig.m_146870_();
    }

    @Test
    void taintEaterPigShedsTaintEffectsAndEatsTaintRestoringTheBiome() throws Exception {
        Driver driver = Creatures.driver();
        driver.reset(Creatures.X, 576);
        Creatures.pen(driver, 3004, 576, 2, Blocks.f_50069_);
        BlockPos taint = new BlockPos(3005, 63, 577);
        driver.level().m_46597_(taint, net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7745_(new net.minecraft.resources.ResourceLocation("thaumcraft:taint_crust")).m_49966_());
        WorldBiomeChanges.changeColumn(driver.level(), taint, TCBiomes.TAINTED_LAND);
        TaintEaterPig pig = Creatures.spawn(driver, "taint_eater_pig", 3004.5, 64, 576.5);
        // The grass beside the pig is edible only once its column is tainted, and the pig's own
        // floor block is not; the grass is then replaced with the floor block so only the crust is
        // left to eat.
        BlockPos grass = new BlockPos(3003, 63, 575);
        driver.level().m_46597_(grass, Blocks.f_50440_.m_49966_());
        assertFalse(pig.edible(grass));
        assertFalse(pig.edible(new BlockPos(3004, 63, 576)));
        WorldBiomeChanges.changeColumn(driver.level(), grass, TCBiomes.TAINTED_LAND);
        assertTrue(pig.edible(grass));
        driver.level().m_46597_(grass, Blocks.f_50069_.m_49966_());
        // One tick at m_21223_ 5 must clear FLUX_TAINT.
        pig.m_7292_(new MobEffectInstance(TCEffects.FLUX_TAINT.get(), 600));
        pig.m_21153_(5F);
        driver.tick(1);
        assertFalse(pig.m_21023_(TCEffects.FLUX_TAINT.get()));
        for (int i = 0; i < 300 && !driver.level().m_8055_(taint).m_60795_(); i++) driver.tick(1);
        // Eating the crust leaves air, sets its biome to Biomes.f_48202_ and raises health from 5
        // to 6, while the block under the pig is left as it was.
        assertTrue(driver.level().m_8055_(taint).m_60795_());
        assertTrue(driver.level().m_204166_(taint).m_203565_(Biomes.f_48202_));
        assertEquals(6F, pig.m_21223_());
        assertTrue(driver.level().m_8055_(new BlockPos(3004, 63, 576)).m_60713_(Blocks.f_50069_));
        pig.m_146870_();
    }
}
