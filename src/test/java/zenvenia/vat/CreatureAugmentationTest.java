/*
 * Applies creature augmentations straight to spawned mobs, without going through a vat. spawn lays
 * a floor round the player and adds a mob offset along z. infuse applies every loaded vat infusion
 * recipe whose output id matches a given name, passing a value taken from the player. The tests
 * check stat multipliers, effects and a charged counter-attack. They also check an ender heart's
 * dodge and a wand bottling a portable mob. The last checks a loyal creature that follows, sits on
 * a click and turns on whatever hurt its owner.
 */
package zenvenia.vat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import zenvenia.Horizons;

class CreatureAugmentationTest {
    /**
     * The floor is a 13 by 13 square (x and z from -6 to 6) one block below the player's block
     * position. The mob is placed at y 64 above it, at the player's x and z plus dz.
     */
    static <T extends net.minecraft.world.entity.Mob> T spawn(VatRig rig, EntityType<T> type, double dz) {
        for (int x = -6; x <= 6; x++)
            for (int z = -6; z <= 6; z++) rig.level().m_46597_(rig.player.m_20183_().m_7918_(x, -1, z), Blocks.f_50069_.m_49966_());
        T mob = type.m_20615_(rig.level());
        mob.m_7678_(rig.player.m_20185_(), 64, rig.player.m_20189_() + dz, 0, 0);
        rig.level().m_7967_(mob);
        return mob;
    }

    /**
     * Every recipe is scanned for each name. A name with no recipe does nothing without error, and
     * a name matched by several recipes is applied once per match.
     */
    static void infuse(VatRig rig, net.minecraft.world.entity.LivingEntity mob, String... types) {
        for (String type : types)
            for (VatInfusionRecipe recipe : VatInfusionRecipes.all())
                if (recipe.output().get("id").getAsString().equals(type)) CreatureInfusions.apply(mob, recipe, rig.player.m_20148_());
    }

    @Test
    void augmentationsChangeStatsEffectsAndFights() throws Exception {
        VatRig rig = new VatRig(4000, 416);
        Wolf wolf = spawn(rig, EntityType.f_20499_, 3);
        // The wolf's saved tag gets NoAI set and is loaded back, so the wolf stands still while
        // the test acts on it.
        net.minecraft.nbt.CompoundTag still = new net.minecraft.nbt.CompoundTag();
        wolf.m_20223_(still);
        still.m_128379_("NoAI", true);
        wolf.m_20258_(still);
        // Base speed and attack are read before infusing, so the checks below measure the
        // multipliers: 1.3 times speed and 4 times attack.
        double speed = wolf.m_21051_(Attributes.f_22279_).m_22115_(), attack = wolf.m_21051_(Attributes.f_22281_).m_22115_();
        infuse(rig, wolf, "quick_limbs", "thaumic_claws", "awake_blood", "diamond_skin", "eldritch_fangs", "runic_hide", "shock_skin");
        assertEquals(speed * 1.3, wolf.m_21133_(Attributes.f_22279_), 1e-6);
        assertEquals(attack * 4, wolf.m_21133_(Attributes.f_22281_), 1e-6);
        for (var effect : List.of(MobEffects.f_19603_, MobEffects.f_19605_, MobEffects.f_19606_))
            assertTrue(wolf.m_21124_(effect).m_267577_());
        assertTrue(wolf.m_21532_());

        // The 200 ticks let charge build to at least one. The player's attack then leaves the
        // wolf's health unchanged and spends exactly one charge.
        rig.run("tick 200");
        float charge = CreatureInfusionEvents.charge(wolf), health = wolf.m_21223_();
        assertTrue(charge >= 1f);
        rig.run("attack " + wolf.m_19879_());
        assertEquals(health, wolf.m_21223_());
        assertEquals(charge - 1f, CreatureInfusionEvents.charge(wolf));
        // Thirty ticks after the blocked attack the player is below full health.
        rig.run("tick 30");
        assertTrue(rig.player.m_21223_() < rig.player.m_21233_());

        // The wolf's own attack on the player leaves the player with the checked effect.
        wolf.m_7327_(rig.player);
        assertTrue(rig.player.m_21023_(MobEffects.f_19614_));
        wolf.m_146870_();
    }

    @Test
    void anEnderHeartDodgesProjectilesAndAPortableMobIsBottledByTheWand() throws Exception {
        VatRig rig = new VatRig(4000, 448);
        // A 67 by 67 square of blocks is laid far below at y 31, centred near the cow. Wherever
        // the dodge moves the cow, it then stays over solid ground.
        for (int x = -33; x <= 33; x++)
            for (int z = -33; z <= 33; z++) rig.level().m_46597_(new BlockPos(4000 + x, 31, 451 + z), Blocks.f_50069_.m_49966_());
        Cow cow = spawn(rig, EntityType.f_20557_, 3);
        infuse(rig, cow, "ender_heart");
        Vec3 at = cow.m_20182_();
        // A 4-point hit from the player is refused: the call returns false, health stays 10 and
        // the cow's position changes.
        assertFalse(cow.m_6469_(rig.level().m_269111_().m_269418_(rig.player, rig.player), 4f));
        assertEquals(10f, cow.m_21223_());
        assertNotEquals(at, cow.m_20182_());
        cow.m_146870_();

        Cow other = spawn(rig, EntityType.f_20557_, 2);
        infuse(rig, other, "portability");
        rig.run("give thaumichorizons:disposable_wand");
        // Using the disposable wand on the portable cow must remove it and leave a creature jar
        // among the drops. drops also clears those item entities.
        rig.run("interact " + other.m_19879_());
        assertTrue(other.m_213877_() && VatFormingTest.drops(rig).stream().anyMatch(s -> s.m_41720_() == Horizons.CREATURE_JAR_ITEM.get()));
    }

    @Test
    void aLoyalCreatureServesItsOwnerAndSitsOnAClick() throws Exception {
        VatRig rig = new VatRig(4000, 480);
        rig.run("give thaumichorizons:infusion_instilled_loyalty");
        rig.run("look 0 45");
        // Using the loyalty infusion while looking 45 degrees down, before any cow exists, answers
        // PASS.
        assertTrue(rig.run("use").startsWith("PASS"));
        Cow cow = spawn(rig, EntityType.f_20557_, 1);
        // Only an interaction aimed at the cow consumes the infusion.
        assertEquals("CONSUME", rig.run("interact " + cow.m_19879_()));
        rig.player.m_150109_().m_6211_();
        // Loyalty shows as a goal whose wrapped goal's simple class name is Follow.
        assertTrue(cow.f_21345_.m_148105_().stream().anyMatch(g -> g.m_26015_().getClass().getSimpleName().equals("Follow")));
        // The next interaction toggles Sitting in the cow's stored infusion data and sends the
        // wait message to chat, keyed with the cow's entity name.
        rig.run("interact " + cow.m_19879_());
        assertTrue(cow.getPersistentData().m_128469_(CreatureInfusions.DATA).m_128471_("Sitting"));
        assertEquals("[bar] Player: thaumichorizons.loyal.wait[entity.cow]", rig.run("chat"));

        // The wolf spawns behind the player (dz -3) and hurts the player. After the cow is clicked
        // again and five ticks pass, the cow targets that wolf.
        Wolf wolf = spawn(rig, EntityType.f_20499_, -3);
        rig.player.m_6469_(rig.level().m_269111_().m_269333_(wolf), 1f);
        rig.run("interact " + cow.m_19879_());
        rig.run("tick 5");
        assertEquals(wolf, cow.m_5448_());
        wolf.m_146870_();
        cow.m_146870_();
    }
}
