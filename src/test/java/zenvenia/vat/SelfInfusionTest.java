/*
 * Covers the player's own infusions. The first test infuses morphic fingers into an effigy in a
 * formed vat. A killing blow then brings the player back into the vat through a soul beacon. The
 * player then crafts in the fingers menu, once more with an arcane recipe added to the recipe
 * manager for the test. The second test grants infusions by item and directly, toggles two by keys
 * and checks that a death event strips them.
 */
package zenvenia.vat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;

import tc4revival.content.ArcaneRecipe;
import tc4revival.content.CastingWandItem;

class SelfInfusionTest {
    @Test
    void aSoulReturnsIntoAnInfusedEffigyAndItsFingersCraft() throws Exception {
        VatRig rig = new VatRig(4000, 512).formed().effigy();
        ServerPlayer player = rig.player;
        // The matrix goes one block above the vat centre. Pedestals stand three blocks to either
        // side, with fabrico and humanus jars one block out.
        rig.run("place " + rig.at(0, 1, 0) + " thaumichorizons:modified_matrix");
        rig.pedestal(3, 0, VatInfusionTest.item("minecraft:feather"));
        rig.pedestal(-3, 0, VatInfusionTest.item("minecraft:book"));
        rig.jar(1, 0, "fabrico", 16);
        rig.jar(-1, 0, "humanus", 8);
        rig.research("incarnationVat");
        assertEquals("CONSUME", rig.click(0, 1, 0));
        rig.run("tick 600");
        // After 600 ticks the vat holds morphic_fingers and nothing else.
        assertEquals(Set.of("morphic_fingers"), rig.vat().selfInfusions());

        // The matrix is swapped for a soul beacon and clicked with the hotbar slot 1 item.
        rig.run("break " + rig.at(0, 1, 0));
        rig.run("place " + rig.at(0, 1, 0) + " thaumichorizons:soul_beacon");
        rig.run("select 1");
        rig.click(0, 1, 0);
        // After the 1000-point hit, the player stands at the vat's anchor as its subject. The
        // effigy is gone and the player has the fingers.
        player.m_6469_(rig.level().m_269111_().m_269341_(), 1000f);
        assertEquals(rig.vat().anchor(), player.m_20182_());
        assertEquals(player, rig.vat().subject());
        assertFalse(rig.vat().hasEffigy());
        assertTrue(SelfInfusions.has(player, "morphic_fingers"));

        rig.run("give thaumichorizons:disposable_wand");
        // The fingers key opens the menu, which exists after two ticks.
        rig.run("key key.thaumichorizons.fingers");
        rig.run("tick 2");
        MorphicFingersMenu menu = (MorphicFingersMenu) player.f_36096_;
        // Menu slot 1 receives what inventory slot 0 held, and that inventory slot is then
        // overwritten.
        menu.m_38853_(1).m_5852_(player.m_150109_().m_8020_(0));
        player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        menu.m_38853_(2).m_5852_(new ItemStack(Items.f_42516_));
        // One stack in slot 2 shows four in the output slot. A quick move then puts four jar
        // labels in the inventory.
        assertEquals(4, menu.m_38853_(0).m_7993_().m_41613_());
        rig.run("slot 0 0 quick_move");
        rig.run("tick 1");
        assertTrue(rig.run("inv").contains("4 thaumcraft:jar_label"));
        // Ordo in the wand reads 9900 after this craft and again after the nugget craft below,
        // although the added recipe lists 5 ordo.
        assertEquals(9900, ordo(menu.wand()));

        var recipes = rig.driver.server.m_129894_();
        // before keeps the loaded recipes and with adds one arcane recipe parsed from JSON: one
        // iron ingot for a gold nugget at 5 ordo, with empty research.
        List<Recipe<?>> before = new ArrayList<>(recipes.m_44051_()), with = new ArrayList<>(before);
        with.add(new ArcaneRecipe.Serializer(false).m_6729_(new ResourceLocation("thaumcraft:ingot_nuggets"), JsonParser.parseString(
                "{\"research\":\"\",\"aspects\":{\"ordo\":5},\"ingredients\":[{\"item\":\"minecraft:iron_ingot\"}],\"result\":{\"item\":\"minecraft:gold_nugget\"}}").getAsJsonObject()));
        recipes.m_44024_(with);
        // The finally block restores the original recipe list and closes the menu even if a check
        // fails, so no later test sees the added recipe.
        try {
            menu.m_38853_(2).m_5852_(VatInfusionTest.item("minecraft:iron_ingot"));
            assertEquals(Items.f_42749_, menu.m_38853_(0).m_7993_().m_41720_());
            rig.run("slot 0 0 quick_move");
            rig.run("tick 1");
            assertTrue(rig.run("inv").contains("9 minecraft:iron_nugget"));
            assertEquals(9900, ordo(menu.wand()));
        } finally {
            recipes.m_44024_(before);
            rig.run("close");
        }
    }

    /**
     * Reads a wand stack's ordo vis through CastingWandItem; the cast throws for an item that is
     * not a casting wand.
     */
    static int ordo(ItemStack wand) { return ((CastingWandItem) wand.m_41720_()).vis(wand, tc4revival.aspect.TCAspects.catalog().require("ordo")); }

    @Test
    void selfInfusionsGiveEffectsToggleByKeysAndEndWithDeath() throws Exception {
        VatRig rig = new VatRig(4000, 544);
        ServerPlayer player = rig.player;
        rig.run("give thaumichorizons:self_infusion_chameleon_skin");
        // The first use grants nothing. The second succeeds only while the abilities field is set,
        // and the field is cleared again right after.
        rig.run("use");
        assertFalse(SelfInfusions.has(player, "chameleon_skin"));
        player.m_150110_().f_35937_ = true;
        rig.run("use");
        player.m_150110_().f_35937_ = false;
        assertTrue(SelfInfusions.has(player, "chameleon_skin"));
        // replace grants four infusions at once, and each of the four effects must then be
        // present.
        SelfInfusions.replace(player, Set.of("chameleon_skin", "diamond_skin", "spider_climb", "quicksilver_limbs"));
        for (var effect : List.of(MobEffects.f_19609_, MobEffects.f_19606_, MobEffects.f_19603_, MobEffects.f_19596_))
            assertTrue(player.m_21023_(effect));
        // After the two toggle keys and two ticks, the effect is gone on the server. Both Disabled
        // flags are set in the client player's copy of the data.
        rig.run("key key.thaumichorizons.invisible");
        rig.run("key key.thaumichorizons.climb");
        rig.run("tick 2");
        assertFalse(player.m_21023_(MobEffects.f_19609_));
        var client = Minecraft.m_91087_().f_91074_.getPersistentData().m_128469_(SelfInfusions.DATA);
        assertTrue(client.m_128471_("InvisibleDisabled") && client.m_128471_("ClimbDisabled"));

        // Posting a death event directly, without killing the player, removes the infusions and
        // their effects.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, rig.level().m_269111_().m_269341_()));
        assertFalse(SelfInfusions.has(player, "diamond_skin"));
        assertFalse(player.m_21023_(MobEffects.f_19606_));
    }
}
