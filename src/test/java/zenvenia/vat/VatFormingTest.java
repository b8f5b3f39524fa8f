/*
 * Forms a vat from its built structure with the disposable wand and checks what breaking it leaves
 * behind. A break during cloning turns the structure back into its pieces and packs the contents
 * into one dropped item under VatRecovery. A break of an idle vat drops the slot contents as they
 * are. drops collects and clears the item entities near the vat centre between checks.
 */
package zenvenia.vat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import zenvenia.Horizons;

class VatFormingTest {
    @Test
    void theWandFormsTheVatAndBreakingItPacksTheContentsIntoAJar() throws Exception {
        VatRig rig = new VatRig(4000, 0).build();
        rig.run("give thaumichorizons:disposable_wand");
        // Without healingVat research, the wand click answers PASS and the core stays an
        // alchemical construct.
        assertEquals("PASS", rig.click(0, -3, -1));
        assertTrue(rig.run("block " + rig.at(0, 0, 0)).contains("thaumcraft:alchemical_construct"));
        rig.research("healingVat");
        assertEquals("CONSUME", rig.click(0, -3, -1));
        // Every one of the 36 part positions must report the vat block with its own part index.
        for (int part = 0; part < 36; part++)
            assertTrue(rig.run("block " + rig.part(part))
                    .contains("thaumichorizons:vat}{part=" + part + "}"));
        assertTrue(rig.run("inv").contains("aer:10000,terra:5000,ignis:10000,aqua:5000,ordo:5000"));

        rig.vat().m_6836_(0, new ItemStack(Items.f_42579_));
        rig.vat().m_6836_(1, new ItemStack(Horizons.NUTRIENTS.get()));
        rig.run("tick 20");
        assertEquals(VatEntity.CLONING, rig.vat().mode());
        // Breaking one part while cloning puts back the construct core and water below it and
        // leaves air where the part was.
        rig.run("break " + rig.at(1, -1, 0));
        assertTrue(rig.run("block " + rig.at(0, 0, 0)).contains("thaumcraft:alchemical_construct"));
        assertTrue(rig.run("block " + rig.at(0, -1, 0)).contains("minecraft:water"));
        assertTrue(rig.run("block " + rig.at(1, -1, 0)).contains("minecraft:air"));
        List<ItemStack> drops = drops(rig);
        // The one drop's VatRecovery tag lists the beef in slot 0.
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).m_41783_().m_128469_("VatRecovery").toString().contains("Slot:0b,id:\"minecraft:beef\""));
    }

    @Test
    void anEmptyVatJustDropsItsSlots() throws Exception {
        VatRig rig = new VatRig(4000, 32).formed();
        rig.vat().m_6836_(1, new ItemStack(Horizons.NUTRIENTS.get(), 3));
        // An idle vat holding only three nutrients drops exactly those, with no recovery item.
        rig.run("break " + rig.at(-1, -3, -1));
        assertEquals(List.of("3 thaumichorizons:nutrients"), drops(rig).stream()
                .map(s -> s.m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(s.m_41720_())).toList());

    }

    static List<ItemStack> drops(VatRig rig) {
        // Item entities within 4 blocks of the vat centre are read and then removed, so each call
        // returns only what dropped since the last one.
        List<ItemStack> out = rig.level().m_6443_(ItemEntity.class, new net.minecraft.world.phys.AABB(rig.center).m_82400_(4), e -> true)
                .stream().map(ItemEntity::m_32055_).toList();
        rig.level().m_6443_(ItemEntity.class, new net.minecraft.world.phys.AABB(rig.center).m_82400_(4), e -> true).forEach(e -> e.m_146870_());
        return out;
    }
}
