package zenvenia.soul;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;

import standin.Driver;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EnergizedNodeBlockEntity;

/** The shared driver and the few set-ups the soul device tests repeat. */
final class SoulRig {
    static Driver driver() throws Exception {
        return Driver.start(Path.of("target/run"), null);
    }

    /** The driver's reset, holding hotbar slot 0. */
    static Driver reset(int x, int z) throws Exception {
        Driver driver = driver();
        driver.reset(x, z);
        return driver;
    }

    /** An energized node at pos giving 10 aer a tick to the vis network. */
    static void aerNode(Driver driver, BlockPos pos) {
        driver.run("place " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " thaumcraft:energized_node");
        ((EnergizedNodeBlockEntity) driver.level().m_7702_(pos)).setAura(new AspectAmounts().add(TCAspects.catalog().require("aer"), 10));
    }

    static <T> T at(Driver driver, int x, int y, int z) {
        @SuppressWarnings("unchecked") T entity = (T) driver.level().m_7702_(new BlockPos(x, y, z));
        return entity;
    }

    /** The count of the item lying as item entities within radius of (x, y, z). */
    static int lying(Driver driver, Item item, double x, double y, double z, double radius) {
        return driver.level().m_6443_(ItemEntity.class, new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius),
                e -> e.m_32055_().m_150930_(item)).stream().mapToInt(e -> e.m_32055_().m_41613_()).sum();
    }

    private SoulRig() {}
}
