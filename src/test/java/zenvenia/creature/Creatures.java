package zenvenia.creature;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import standin.Driver;

/** Shared steps of the creature tests: the driver, spawning by id, a walled pen, the items lying around. */
final class Creatures {
    static final int X = 3000;

    static Driver driver() throws ReflectiveOperationException {
        return Driver.start(Path.of("target/run"), null);
    }

    @SuppressWarnings("unchecked")
    static <T extends Entity> T spawn(Driver driver, String id, double x, double y, double z) {
        String out = driver.run("spawn " + (id.contains(":") ? id : "thaumichorizons:" + id) + " " + x + " " + y + " " + z);
        return (T) driver.level().m_6815_(Integer.parseInt(out.substring("spawned ".length())));
    }

    /** A floor of (2r+1)² blocks at y 63 around (x, z), walled two high, with air inside. */
    static void pen(Driver driver, int x, int z, int r, Block floor) {
        for (int dx = -r - 1; dx <= r + 1; dx++)
            for (int dz = -r - 1; dz <= r + 1; dz++) {
                boolean wall = Math.abs(dx) > r || Math.abs(dz) > r;
                for (int y = 63; y <= 65; y++)
                    driver.level().m_46597_(new BlockPos(x + dx, y, z + dz), (y == 63 ? wall ? Blocks.f_50069_ : floor : wall ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_());
            }
    }

    /** Ids of the items lying within r of the point, one entry per item. */
    static List<String> items(Driver driver, double x, double y, double z, double r) {
        return driver.level().m_6443_(ItemEntity.class, new AABB(x - r, y - r, z - r, x + r, y + r, z + r), Entity::m_6084_).stream()
                .flatMap(e -> java.util.Collections.nCopies(e.m_32055_().m_41613_(), BuiltInRegistries.f_257033_.m_7981_(e.m_32055_().m_41720_()).toString()).stream())
                .toList();
    }
}
