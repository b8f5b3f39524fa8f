/*
 * Runs vat infusions on a creature held in a formed vat. vat bottles the creature into a jar in
 * hotbar slot 1, clicks it into the vat and puts a modified matrix on top. The tests place
 * pedestals and essentia jars, start the matrix and check the creature's result. The last test
 * loads every shipped recipe. It compares output ids with those known in code and checks that a
 * bad reload keeps the loaded set.
 */
package zenvenia.vat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import zenvenia.Horizons;
import zenvenia.containment.CreatureJar;
import zenvenia.creature.InfusedCat;

class VatInfusionTest {
    static ItemStack item(String id) { return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id))); }

    /** A formed vat holding the creature, with the modified matrix on top and the wand in hand. */
    static VatRig vat(int z, EntityType<?> type) throws Exception {
        // The bottled creature sits in hotbar slot 1 only for the click into the vat; slot 0 is
        // selected again before the matrix is placed.
        VatRig rig = new VatRig(4000, z).formed();
        rig.player.m_150109_().m_6836_(1, CreatureJar.bottle((LivingEntity) type.m_20615_(rig.level())));
        rig.run("select 1");
        rig.click(0, -2, -1);
        rig.run("select 0");
        rig.run("place " + rig.at(0, 1, 0) + " thaumichorizons:modified_matrix");
        return rig;
    }

    @Test
    void pedestalsAndEssentiaInfuseTheHeldCreature() throws Exception {
        VatRig rig = vat(320, EntityType.f_20557_);
        rig.pedestal(3, 0, item("minecraft:sugar"));
        rig.pedestal(-3, 0, item("minecraft:bone"));
        rig.jar(0, -1, "motus", 8);
        rig.jar(0, 1, "victus", 8);
        rig.research("incarnationVat");
        // Sugar with bone matches no recipe (PASS). Swapping the bone for a feather starts the
        // infusion.
        assertEquals("PASS", rig.click(0, 1, 0));
        rig.pedestal(-3, 0, item("minecraft:feather"));
        assertEquals("CONSUME", rig.click(0, 1, 0));
        assertEquals(VatEntity.INFUSING, rig.vat().mode());
        // After 400 ticks: quick_limbs is applied, all 8 motus are used, at least 4 of the 8
        // victus are used, and both pedestals end in {}.
        rig.run("tick 400");
        assertEquals(VatEntity.IDLE, rig.vat().mode());
        assertTrue(CreatureInfusions.has(rig.vat().subject(), "quick_limbs"));
        assertEquals(0, rig.jarAmount(0, -1));
        assertTrue(rig.jarAmount(0, 1) <= 4);
        assertTrue(rig.run("block " + rig.at(3, -2, 0)).endsWith("{}"));
        assertTrue(rig.run("block " + rig.at(-3, -2, 0)).endsWith("{}"));
    }

    @Test
    void anOcelotBecomesAGuardianPanther() throws Exception {
        // An ocelot with bone, diamond, 16 bestia and 8 tutamen becomes the guardian panther and
        // keeps its ocelot look.
        VatRig rig = vat(352, EntityType.f_20505_);
        rig.pedestal(3, 0, item("minecraft:bone"));
        rig.pedestal(-3, 0, item("minecraft:diamond"));
        rig.jar(0, -1, "bestia", 16);
        rig.jar(0, 1, "tutamen", 8);
        rig.research("incarnationVat");
        assertEquals("CONSUME", rig.click(0, 1, 0));
        rig.run("tick 600");
        assertEquals(Horizons.GUARDIAN_PANTHER.get(), rig.vat().subject().m_6095_());
        assertTrue(((InfusedCat) rig.vat().subject()).ocelotAppearance());
    }

    @Test
    void eachShippedRecipeLoadsAndOffersEveryOutputTheCodeKnows() throws Exception {
        VatRig rig = new VatRig(4000, 384);
        // Output ids are grouped by their kind into sets. Augmentations must equal
        // CreatureInfusions.TYPES taken as a set, self outputs must equal SelfInfusions.TYPES, and
        // there must be 18 entity outputs.
        Map<String, Set<String>> outputs = VatInfusionRecipes.all().stream().collect(Collectors.groupingBy(
                r -> r.output().get("kind").getAsString(), Collectors.mapping(r -> r.output().get("id").getAsString(), Collectors.toSet())));
        assertEquals(Set.copyOf(CreatureInfusions.TYPES), outputs.get("augmentation"));
        assertEquals(SelfInfusions.TYPES, outputs.get("self"));
        assertEquals(18, outputs.get("entity").size());
        for (VatInfusionRecipe recipe : VatInfusionRecipes.all()) {
            // Each entity recipe's target type is created and must accept its output; the failure
            // message is the recipe id.
            if (!recipe.targetKind.equals("entity")) continue;
            var source = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(recipe.json().getAsJsonObject("target").get("id").getAsString()));
            assertTrue(CreatureTransformation.canApply((LivingEntity) source.m_20615_(rig.level()), recipe.output()), recipe.id.toString());
        }

        // A fresh loader is built through the private no-argument constructor and fed one recipe
        // whose JSON is empty. apply must throw, and all() must still equal the recipes read
        // before.
        var reload = VatInfusionRecipes.class.getDeclaredConstructor();
        reload.setAccessible(true);
        var recipes = VatInfusionRecipes.all();
        assertThrows(RuntimeException.class, () -> reload.newInstance().apply(Map.of(new ResourceLocation("thaumichorizons:bad"), JsonParser.parseString("{}")), null, null));
        assertEquals(recipes, VatInfusionRecipes.all());
    }
}
