/*
 * Checks every entry of Horizons.ITEMS whose id path ends in _spawn_egg. Each one is given to the
 * player and clicked on the block at 3001 63 1. It must answer CONSUME and leave an empty
 * inventory. Exactly one entity of the egg's type must then lie nearby, with attribute checks on
 * living ones.
 */
package zenvenia.creature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import standin.Driver;
import zenvenia.Horizons;

class SpawnEggsTest {
    @Test
    void everyEggSpawnsItsTypeWithItsAttributes() throws Exception {
        Driver driver = Creatures.driver();
        List<RegistryObject<?>> eggs = new ArrayList<>();
        for (RegistryObject<?> item : Horizons.ITEMS.getEntries()) if (item.getId().m_135815_().endsWith("_spawn_egg")) eggs.add(item);
        // The count is fixed at 23, so adding or dropping an egg fails here first.
        assertEquals(23, eggs.size());
        for (RegistryObject<?> egg : eggs) {
            // Reset before each egg so the box 3000–3003, y 63–67, z 0–3 (player excluded) holds
            // only this egg's spawn.
            driver.reset(Creatures.X, 0);
            driver.run("give " + egg.getId());
            assertEquals("CONSUME", driver.run("click 3001 63 1"));
            assertTrue(driver.run("inv").isEmpty());
            List<Entity> spawned = driver.level().m_6249_(driver.player, new AABB(3000, 63, 0, 3003, 67, 3), e -> true);
            assertEquals(1, spawned.size(), egg.getId().toString());
            Entity entity = spawned.get(0);
            assertEquals(((ForgeSpawnEggItem) egg.get()).m_43228_(null), entity.m_6095_(), egg.getId().toString());
            if (entity instanceof LivingEntity living) assertNotNull(living.m_21051_(Attributes.f_22279_), egg.getId().toString());
            // Two types also get exact values: the guardian panther 24 for m_21233_ and 0.5 for
            // f_22279_, the familiar 10 for m_21233_.
            if (entity.m_6095_() == Horizons.GUARDIAN_PANTHER.get()) {
                assertEquals(24.0F, ((LivingEntity) entity).m_21233_());
                assertEquals(0.5D, ((LivingEntity) entity).m_21133_(Attributes.f_22279_));
            }
            if (entity.m_6095_() == Horizons.FAMILIAR.get()) assertEquals(10.0F, ((LivingEntity) entity).m_21233_());
            entity.m_146870_();
        }
    }
}
