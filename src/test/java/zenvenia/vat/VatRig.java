package zenvenia.vat;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import standin.Driver;
import standin.ThaumHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.EssentiaJarBlockEntity;

/** The vat tests' common ground: a player at (x, z) and a formed vat whose controller is at (x + 3, 67, z). */
final class VatRig {
    final Driver driver;
    final ServerPlayer player;
    final BlockPos center;

    VatRig(int x, int z) throws Exception {
        driver = Driver.start(Path.of("target/run"), null);
        player = driver.player;
        driver.reset(x, z);
        driver.run("close");
        driver.run("tick 1");
        center = new BlockPos(x + 3, 67, z);
    }

    /** Places the 36 original blocks. */
    VatRig build() {
        for (int part = 0; part < 36; part++) {
            String block = part >= 9 && part < 27 ? (part % 9 == 4 ? "minecraft:water" : "minecraft:glass")
                    : part % 9 == 4 ? "thaumcraft:alchemical_construct" : "thaumcraft:greatwood_planks";
            run("place " + part(part) + " " + block);
        }
        return this;
    }

    /** Builds and forms it with a full disposable wand held in slot 0. */
    VatRig formed() {
        build();
        run("give thaumichorizons:disposable_wand");
        run("research healingVat");
        click(0, -3, -1);
        return this;
    }

    /** Grows an effigy in it from victus and sano jars under two ports. */
    VatRig effigy() {
        vat().m_6836_(0, new ItemStack(zenvenia.Horizons.CORPSE_EFFIGY.get()));
        jar(0, 1, "victus", 8);
        jar(0, -1, "sano", 8);
        run("tick 120");
        return this;
    }

    VatEntity vat() { return (VatEntity) level().m_7702_(center); }

    String at(int dx, int dy, int dz) { return (center.m_123341_() + dx) + " " + (center.m_123342_() + dy) + " " + (center.m_123343_() + dz); }

    String part(int part) {
        BlockPos o = VatStructure.offset(part);
        return at(o.m_123341_(), o.m_123342_(), o.m_123343_());
    }

    String click(int dx, int dy, int dz) { return run("click " + at(dx, dy, dz) + " north"); }

    ServerLevel level() { return driver.level(); }

    String run(String line) { return driver.run(line); }

    /** A jar of the aspect under the bottom port at (dx, -3, dz). */
    void jar(int dx, int dz, String aspect, int amount) {
        run("place " + at(dx, -4, dz) + " thaumcraft:essentia_jar");
        ((EssentiaJarBlockEntity) level().m_7702_(center.m_7918_(dx, -4, dz))).addEssentia(TCAspects.catalog().require(aspect), amount, Direction.UP);
    }

    int jarAmount(int dx, int dz) { return ((EssentiaJarBlockEntity) level().m_7702_(center.m_7918_(dx, -4, dz))).amount(); }

    /** A pedestal at (dx, -2, dz) holding the stack. */
    void pedestal(int dx, int dz, ItemStack stack) {
        run("place " + at(dx, -2, dz) + " thaumcraft:arcane_pedestal");
        ((ArcanePedestalBlockEntity) level().m_7702_(center.m_7918_(dx, -2, dz))).m_6836_(0, stack);
    }

    void research(String key) { ThaumHost.completeResearch(player, key); }
}
