/*
 * Exercises animated golems. Golem powder or an animation focus turns an eligible block into a
 * golem whose material, task, health and appearance come from a profile selected by the block.
 * Addon data stored under AnimatedGolems.DATA holds the owner, the remaining time and flags. Ticks
 * then show the countdown turning a golem back into its block or exploding it, and cores making it
 * permanent. Other tests cover combat, the void golem's warnings, and the golem bell and placer.
 * One driver is shared by every test, and each test works in its own z row.
 */
package zenvenia.golem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Driver;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.GolemEntity;
import tc4revival.content.TCEntities;
import tc4revival.content.WandFocusItem;
import thaumcraft.api.golems.GolemApi;
import zenvenia.Horizons;

class AnimatedGolemTest {
    /**
     * Started once and shared by every test, so the isolation depends on each test's reset and the
     * cleanup after it.
     */
    static Driver driver;

    @BeforeAll
    static void start() throws Exception {
        driver = Driver.start(Path.of("target/run"), null);
    }

    @AfterEach
    void clear() {
        // Removes every non-player entity inside this box after each test, so golems and mobs left
        // there cannot be counted by a later test.
        for (Entity e : driver.level().m_6443_(Entity.class, new AABB(5900, 0, -100, 6100, 200, 500), e -> !(e instanceof net.minecraft.world.entity.player.Player)))
            e.m_146870_();
        driver.player.m_150110_().f_35937_ = false;
    }

    /**
     * Resets the player at x 6000 and the given z, then lays a 16 by 16 floor of Blocks.f_50069_
     * at y 63 (x 5994 to 6009, z-6 to z+9) so blocks placed at y 64 rest on it.
     */
    static void reset(int z) {
        driver.reset(6000, z);
        for (int x = 5994; x < 6010; x++)
            for (int dz = -6; dz < 10; dz++) driver.level().m_46597_(new BlockPos(x, 63, z + dz), Blocks.f_50069_.m_49966_());
    }

    /**
     * Lists golems AnimatedGolems.isAnimated accepts within 24 blocks of the player's box; callers
     * take get(0), which is only the golem just made while no other animated golem is near.
     */
    static List<GolemEntity> golems() {
        return driver.level().m_6443_(GolemEntity.class, driver.player.m_20191_().m_82400_(24), AnimatedGolems::isAnimated);
    }

    /**
     * Puts one powder in hotbar slot 8 and selects it, places the block one step along z from the
     * row and clicks it; the click must return CONSUME, and the first animated golem is returned.
     */
    static GolemEntity animate(int z, String block) {
        driver.player.m_150109_().m_6836_(8, new ItemStack(Horizons.GOLEM_POWDER.get()));
        driver.run("select 8");
        driver.run("place 6001 64 " + (z + 1) + " " + block);
        assertEquals("CONSUME", driver.run("click 6001 64 " + (z + 1)));
        return golems().get(0);
    }

    /**
     * Edits the tag returned by addonData and hands it back through GolemApi.data, so the change
     * is stored on the golem.
     */
    static void data(GolemEntity golem, String key, int value) {
        CompoundTag data = golem.configuration().addonData(AnimatedGolems.DATA);
        data.m_128405_(key, value);
        GolemApi.data(golem, AnimatedGolems.DATA, data);
    }

    /**
     * Looks up oak_log in the block registry by name.
     */
    static net.minecraft.world.level.block.Block log() {
        return net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("oak_log"));
    }

    static BlockState block(int x, int y, int z) {
        return driver.level().m_8055_(new BlockPos(x, y, z));
    }

    @Test
    void golemPowderTurnsABlockIntoAnOwnedGolemOfItsProfile() {
        reset(0);
        driver.run("give thaumichorizons:golem_powder 2");
        driver.run("place 6001 64 1 minecraft:oak_log");
        // The first click animates the log: the cell becomes air (m_60795_), the golem stands at
        // the block's centre, 6001.5 and 1.5, and one of the two powders is spent.
        assertEquals("CONSUME", driver.run("click 6001 64 1"));
        GolemEntity golem = golems().get(0);
        assertTrue(block(6001, 64, 1).m_60795_());
        assertEquals(new Vec3(6001.5, 64, 1.5), golem.m_20182_());
        assertEquals(1, driver.player.m_21205_().m_41613_());
        CompoundTag data = golem.configuration().addonData(AnimatedGolems.DATA);
        assertEquals(driver.player.m_20148_(), data.m_128342_("Owner"));
        // A powder golem starts with 1200 ticks in Remaining and the player's UUID as Owner.
        assertEquals(1200, data.m_128451_("Remaining"));
        assertEquals(GolemProfiles.id("material/wood"), golem.configuration().customMaterial());
        assertEquals(AnimatedGolems.TASK, golem.configuration().customTask());
        assertEquals(log().m_49966_(), golem.configuration().blockAppearance());
        assertEquals(12, golem.m_21233_());
        // The mistake: the block is gone now, so there is nothing to animate and no powder is spent.
        assertEquals("FAIL", driver.run("click 6001 64 1"));
        assertEquals(1, driver.player.m_21205_().m_41613_());
    }

    @Test
    void eligibleBlocksAreSolidOrWhitelistedWithoutBlockEntity() {
        reset(160);
        driver.run("place 6001 64 161 minecraft:cactus");
        driver.run("place 6002 64 161 minecraft:oak_sapling");
        driver.run("place 6003 64 161 thaumcraft:arcane_pedestal");
        // Cactus passes; the sapling, the arcane pedestal and the empty cell above the cactus do
        // not.
        assertTrue(AnimatedGolems.eligible(driver.level(), new BlockPos(6001, 64, 161)));
        assertFalse(AnimatedGolems.eligible(driver.level(), new BlockPos(6002, 64, 161)));
        assertFalse(AnimatedGolems.eligible(driver.level(), new BlockPos(6003, 64, 161)));
        assertFalse(AnimatedGolems.eligible(driver.level(), new BlockPos(6001, 65, 161)));
    }

    @Test
    void theAnimationFocusPaysItsProfileCostAndTakesItsUpgrades() {
        reset(32);
        driver.run("give thaumcraft:wand_casting");
        driver.run("vis 20");
        ItemStack wand = driver.player.m_21205_();
        CastingWandItem item = (CastingWandItem) wand.m_41720_();
        ItemStack focus = new ItemStack(Horizons.ANIMATION_FOCUS.get());
        AnimationFocusItem kind = (AnimationFocusItem) focus.m_41720_();
        // A fresh focus refuses berserk as its first upgrade, yet the same id is accepted after
        // frugal and extend in the list below, so the order of upgrades matters.
        assertFalse(kind.applyUpgrade(focus, FocusUpgrade.require("thaumichorizons:berserk")));
        for (String id : List.of("thaumcraft:frugal", "thaumcraft:extend", "thaumichorizons:berserk", "thaumcraft:extend", "thaumichorizons:detonation"))
            assertTrue(kind.applyUpgrade(focus, FocusUpgrade.require(id)), id);
        WandFocusItem.attach(wand, focus);
        // The check below expects every primal to end at this one reading minus the cost, which
        // holds only if all primals start equal.
        var primal = TCAspects.catalog().primals().get(0);
        int before = item.vis(wand, primal);
        driver.run("place 6001 64 33 minecraft:stone");
        assertEquals("CONSUME", driver.run("click 6001 64 33"));
        // The cost is the stone profile's visCost times the wand's consumptionModifier, rounded;
        // for example a visCost of 10 at a modifier of 0.8 takes 8 from each primal.
        int cost = Math.round(GolemProfiles.select(Blocks.f_50069_.m_49966_()).visCost() * item.consumptionModifier(wand, driver.player, primal, false));
        for (var aspect : TCAspects.catalog().primals()) assertEquals(before - cost, item.vis(wand, aspect));
        CompoundTag data = golems().get(0).configuration().addonData(AnimatedGolems.DATA);
        // The upgrades show up in the data as Remaining 1000 with Berserk and Explosive set.
        assertEquals(1000, data.m_128451_("Remaining"));
        assertTrue(data.m_128471_("Berserk"));
        assertTrue(data.m_128471_("Explosive"));
        // The mistake: an empty wand animates nothing and the block stays.
        for (var aspect : TCAspects.catalog().primals()) item.setVis(wand, aspect, 0);
        driver.run("place 6003 64 33 minecraft:stone");
        assertEquals("FAIL", driver.run("click 6003 64 33"));
        assertEquals(Blocks.f_50069_, block(6003, 64, 33).m_60734_());
        // Only the golem from the first cast exists.
        assertEquals(1, golems().size());
    }

    @Test
    void anAnimatedGolemTurnsBackIntoItsBlockWhenItsTimeRunsOut() {
        reset(64);
        GolemEntity golem = animate(64, "minecraft:oak_log");
        // Remaining counts down one per tick: from 3, two ticks leave 1, and three more take it
        // past zero, so the golem is removed (m_213877_) and the log is back in its cell.
        data(golem, "Remaining", 3);
        driver.tick(2);
        assertEquals(1, golem.configuration().addonData(AnimatedGolems.DATA).m_128451_("Remaining"));
        driver.tick(3);
        assertTrue(golem.m_213877_());
        assertEquals(log(), block(6001, 64, 65).m_60734_());
    }

    @Test
    void aTntGolemExplodesInsteadOfReturning() {
        reset(96);
        GolemEntity golem = animate(96, "minecraft:tnt");
        // With Remaining already 0, one tick ends the golem; the tnt profile explodes, leaving air
        // in the golem's cell and the floor under it and lowering the player's m_21223_.
        data(golem, "Remaining", 0);
        driver.tick(1);
        assertTrue(golem.m_213877_());
        assertTrue(block(6001, 64, 97).m_60795_());
        assertTrue(block(6001, 63, 97).m_60795_());
        assertTrue(driver.player.m_21223_() < driver.player.m_21233_());
    }

    @Test
    void aCoreMakesTheGolemPermanentAndOtherItemsAreRefused() {
        reset(128);
        GolemEntity golem = animate(128, "minecraft:oak_log");
        driver.run("give minecraft:stick");
        driver.run("select 0");
        // A stick is refused with PASS; the guard core given next is taken with CONSUME.
        assertEquals("PASS", driver.run("interact " + golem.m_19879_()));
        driver.run("give thaumcraft:golem_core_guard");
        driver.run("select 1");
        assertEquals("CONSUME", driver.run("interact " + golem.m_19879_()));
        driver.tick(5);
        CompoundTag data = golem.configuration().addonData(AnimatedGolems.DATA);
        assertTrue(data.m_128471_("Permanent"));
        // After five ticks the core has replaced the custom task and set Permanent, while
        // Remaining is still 1200, so the countdown has stopped.
        assertNull(golem.configuration().customTask());
        assertEquals(1200, data.m_128451_("Remaining"));
        // Without its core again, a permanent golem goes back to its block at once.
        golem.configuration().core(null);
        driver.tick(1);
        assertTrue(golem.m_213877_());
        assertEquals(log(), block(6001, 64, 129).m_60734_());
    }

    @Test
    void aThaumiumGolemTakesLessFromExplosions() {
        reset(576);
        GolemEntity golem = animate(576, "thaumcraft:thaumium_block");
        assertEquals(GolemProfiles.id("material/thaumium"), golem.configuration().customMaterial());
        // Records the loss from an 8-point hit of the m_269093_ source, restores health and sets
        // f_19802_ to 0, then hits for 8 again with m_269341_; the first loss must be positive yet
        // smaller.
        golem.m_6469_(golem.m_269291_().m_269093_(null, null), 8);
        float blast = golem.m_21233_() - golem.m_21223_();
        golem.m_21153_(golem.m_21233_());
        golem.f_19802_ = 0;
        golem.m_6469_(golem.m_269291_().m_269341_(), 8);
        assertTrue(blast > 0 && blast < golem.m_21233_() - golem.m_21223_());
    }

    @Test
    void golemsGuardTheirOwnerAndBerserkGolemsAttackAnything() {
        reset(192);
        // The spider is spawned 2 blocks off in x and 1 in z and the cow 3 blocks back in z; the
        // guarding golem must hurt the spider and give it MobEffects.f_19597_ while the cow stays
        // whole.
        GolemEntity golem = animate(192, "minecraft:cobweb");
        LivingEntity spider = spawn(EntityType.f_20479_, 6003.5, 193.5);
        LivingEntity cow = spawn(EntityType.f_20557_, 6001.5, 189.5);
        // Ticks until the spider loses health, giving up after 60 ticks.
        for (int i = 0; i < 60 && spider.m_21223_() == spider.m_21233_(); i++) driver.tick(1);
        assertTrue(spider.m_21223_() < spider.m_21233_());
        assertNotNull(spider.m_21124_(MobEffects.f_19597_));
        assertEquals(cow.m_21233_(), cow.m_21223_());
        spider.m_146870_();
        CompoundTag data = golem.configuration().addonData(AnimatedGolems.DATA);
        data.m_128379_("Berserk", true);
        GolemApi.data(golem, AnimatedGolems.DATA, data);
        // After Berserk is written back, the cow must lose health within 200 ticks.
        for (int i = 0; i < 200 && cow.m_21223_() == cow.m_21233_(); i++) driver.tick(1);
        assertTrue(cow.m_21223_() < cow.m_21233_());
    }

    @Test
    void aGolemFollowsItsOwner() {
        reset(224);
        GolemEntity golem = animate(224, "minecraft:stone");
        // Moves the player to z 232.5, 7 blocks from the golem at 225.5, which must be closer
        // after 60 ticks.
        driver.run("tp 6000.5 64 232.5");
        double far = golem.m_20280_(driver.player);
        driver.tick(60);
        assertTrue(golem.m_20280_(driver.player) < far);
    }

    @Test
    void aCactusGolemHurtsItsAttackerBack() {
        reset(256);
        GolemEntity golem = animate(256, "minecraft:cactus");
        LivingEntity spider = spawn(EntityType.f_20479_, 6003.5, 258.5);
        // Raises the spider's health so it survives what comes back from 16 hits of 0.5 dealt in
        // its name, with f_19802_ reset to 0 before each next hit.
        spider.m_21153_(1000);
        float before = spider.m_21223_();
        for (int i = 0; i < 16; i++, golem.f_19802_ = 0) golem.m_6469_(golem.m_269291_().m_269333_(spider), 0.5F);
        assertTrue(spider.m_21223_() < before);
    }

    @Test
    void aVoidGolemWarnsItsOwnerThreeTimesThenBecomesAGuardian() {
        reset(288);
        driver.run("chat");
        // The void golem is summoned directly rather than from a block; three advanceVoid calls
        // give three chat lines and leave it in place, and the fourth removes it.
        GolemEntity golem = AnimatedGolems.summonVoid(driver.player, new Vec3(6002.5, 64, 289.5));
        assertEquals(GolemProfiles.id("material/void"), golem.configuration().customMaterial());
        for (int i = 0; i < 3; i++) AnimatedGolems.advanceVoid(golem);
        assertEquals(3, driver.run("chat").split("\n").length);
        assertFalse(golem.m_213877_());
        AnimatedGolems.advanceVoid(golem);
        assertTrue(golem.m_213877_());
        // A throwaway guardian instance gives the class to search for, and exactly one guardian
        // must be in the box.
        assertEquals(1, driver.level().m_6443_(TCEntities.ELDRITCH_GUARDIAN.get().m_20615_(driver.level()).getClass(),
                new AABB(5990, 50, 280, 6010, 80, 300), e -> true).size());
    }

    @Test
    void theBellPutsACorelessGolemBackAndPacksACoredOneIntoAPlacer() {
        reset(320);
        GolemEntity plain = animate(320, "minecraft:oak_log");
        driver.run("give thaumichorizons:golem_bell");
        driver.run("select 0");
        // The bell removes a coreless golem and puts its log back.
        driver.run("attack " + plain.m_19879_());
        assertTrue(plain.m_213877_());
        assertEquals(log(), block(6001, 64, 321).m_60734_());
        GolemEntity cored = animate(320, "minecraft:stone");
        cored.configuration().core(tc4revival.content.GolemConfiguration.Core.GUARD);
        driver.run("select 0");
        driver.run("attack " + cored.m_19879_());
        assertTrue(cored.m_213877_());
        // The first item entity in the box is taken as the placer, since the coreless golem
        // dropped none; its first tooltip line must be the block's name.
        ItemStack placer = driver.level().m_6443_(ItemEntity.class, new AABB(5990, 50, 310, 6010, 80, 330), e -> true).get(0).m_32055_();
        assertEquals(Horizons.GOLEM_PLACER.get(), placer.m_41720_());
        List<net.minecraft.network.chat.Component> lines = new java.util.ArrayList<>();
        placer.m_41720_().m_7373_(placer, driver.level(), lines, net.minecraft.world.item.TooltipFlag.f_256752_);
        assertEquals(Blocks.f_50069_.m_49954_().getString(), lines.get(0).getString());
        // The placer puts the golem back, permanent because it has a core.
        driver.player.m_150109_().m_6836_(2, placer.m_41777_());
        driver.run("select 2");
        // Clicking the floor returns SUCCESS, places a golem with the stone appearance marked
        // Permanent and empties the hand.
        assertEquals("SUCCESS", driver.run("click 6003 63 321"));
        GolemEntity placed = golems().get(0);
        assertEquals(Blocks.f_50069_.m_49966_(), placed.configuration().blockAppearance());
        assertTrue(placed.configuration().addonData(AnimatedGolems.DATA).m_128471_("Permanent"));
        assertTrue(driver.player.m_21205_().m_41619_());
        // The mistake: a placer carrying no golem places nothing.
        driver.run("give thaumichorizons:golem_placer");
        driver.run("select 1");
        assertEquals("FAIL", driver.run("click 5999 63 321"));
        assertEquals(1, golems().size());
    }

    @Test
    void theBellWhileSneakingPutsACoredGolemBackAndDropsItsCore() {
        reset(608);
        GolemEntity golem = animate(608, "minecraft:stone");
        golem.configuration().core(tc4revival.content.GolemConfiguration.Core.GUARD);
        driver.run("give thaumichorizons:golem_bell");
        driver.run("select 0");
        // Sneaking changes the bell's effect: the cored golem goes back to its block and its guard
        // core drops as an item.
        driver.run("sneak on");
        driver.run("attack " + golem.m_19879_());
        driver.run("sneak off");
        assertTrue(golem.m_213877_());
        assertEquals(Blocks.f_50069_, block(6001, 64, 609).m_60734_());
        assertEquals("thaumcraft:golem_core_guard", net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7981_(driver.level()
                .m_6443_(ItemEntity.class, new AABB(5990, 50, 600, 6010, 80, 620), e -> true).get(0).m_32055_().m_41720_()).toString());
    }

    @Test
    void theFiniteLightningOfThePlaneSparesAnimatedGolems() {
        reset(640);
        GolemEntity golem = animate(640, "minecraft:stone");
        // The plane's finite lightning leaves the golem at full health, while a vanilla bolt on
        // the same spot hurts it.
        driver.run("spawn thaumichorizons:finite_lightning 6001.5 64 641.5");
        driver.tick(2);
        assertEquals(golem.m_21233_(), golem.m_21223_());
        driver.run("spawn minecraft:lightning_bolt 6001.5 64 641.5");
        driver.tick(2);
        assertTrue(golem.m_21223_() < golem.m_21233_());
    }

    @Test
    void profilesAreLoadedAtSetupAndSelectedByBlockOrTag() {
        // Profiles are already loaded once the driver has started: the rock material's health is
        // 20, and the other selects check which profile each block maps to.
        assertEquals(20, GolemApi.material(GolemProfiles.id("material/rock")).health());
        assertEquals(GolemProfiles.id("material/wood"), GolemProfiles.select(log().m_49966_()).id());
        assertEquals(GolemProfiles.id("material/tnt"), GolemProfiles.select(Blocks.f_50077_.m_49966_()).id());
        assertEquals(GolemProfiles.id("material/rock"), GolemProfiles.select(Blocks.f_50493_.m_49966_()).id());
        // The Profile constructor rejects -1 as its third argument with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new GolemProfiles.Profile(new ResourceLocation("thaumichorizons:x"),
                GolemApi.material(GolemProfiles.id("material/rock")), -1, List.of(), List.of()));
    }

    /**
     * Creates an entity of the type at y 64 and the given x and z with zero rotation, and adds it
     * to the level.
     */
    static LivingEntity spawn(EntityType<? extends LivingEntity> type, double x, double z) {
        LivingEntity entity = type.m_20615_(driver.level());
        entity.m_7678_(x, 64, z, 0, 0);
        driver.level().m_7967_(entity);
        return entity;
    }
}
