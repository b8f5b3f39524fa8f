/*
 * Starts the full game through the test driver and checks the mod's wiring. Each deferred entry
 * must sit in its built-in registry, and each mob type needs a renderer, plus attributes when it
 * is living. Each menu needs a screen, and only the expected mixins may apply once a frame is
 * drawn.
 */
package zenvenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import standin.Driver;
import standin.EntityHost;
import standin.MixinHost;
import zenvenia.blood.BloodEffects;
import zenvenia.focus.FocusRecipes;

class LoadingTest {
    @Test
    void theModLoadsWholeThroughTheDriver() throws Exception {
        Driver driver = Driver.start(Path.of("target/run"), null);
        Map<DeferredRegister<?>, Registry<?>> registers = Map.of(Horizons.BLOCKS, BuiltInRegistries.f_256975_,
                Horizons.ITEMS, BuiltInRegistries.f_257033_, Horizons.ENTITIES, BuiltInRegistries.f_257049_,
                Horizons.MOBS, BuiltInRegistries.f_256780_, Horizons.MENUS, BuiltInRegistries.f_256818_,
                BloodEffects.REGISTRY, BuiltInRegistries.f_256974_, FocusRecipes.SERIALIZERS, BuiltInRegistries.f_256769_,
                Horizons.SOUNDS, BuiltInRegistries.f_256894_, Horizons.TABS, BuiltInRegistries.f_279662_);
        registers.forEach((register, registry) -> {
            // The comparison is by identity: the registry must hold the very object the
            // RegistryObject returns under its id.
            for (RegistryObject<?> entry : register.getEntries())
                assertTrue(registry.m_7745_(entry.getId()) == entry.get(), entry.getId().toString());
        });
        Minecraft mc = Minecraft.m_91087_();
        for (RegistryObject<?> type : Horizons.MOBS.getEntries()) {
            // An entity is created only to learn whether the type makes living entities, which
            // must have an attribute supplier registered.
            var entity = ((net.minecraft.world.entity.EntityType<?>) type.get()).m_20615_(driver.level());
            if (entity instanceof LivingEntity) assertTrue(EntityHost.SUPPLIERS.containsKey(type.get()), type.getId().toString());
            // Every mob type, living or not, needs an entity renderer.
            assertTrue(mc.m_91290_().renderers().containsKey(type.get()), type.getId().toString());
        }
        // The stabilizer, vat parts and portal are drawn by their block models alone.
        assertEquals(List.of("gateway_portal", "vat_part", "vortex_stabilizer"), Horizons.ENTITIES.getEntries().stream()
                .filter(type -> !mc.m_167982_().renderers().containsKey(type.get())).map(type -> type.getId().m_135815_()).sorted().toList());
        for (RegistryObject<?> menu : Horizons.MENUS.getEntries()) assertTrue(MenuScreens.registered().contains(menu.get()));
        // A block is placed and a frame drawn before the mixin check. The check then expects
        // exactly these four applied mixins, compared by the part of each name after the last dot.
        driver.run("place 0 60 0 minecraft:stone");
        driver.run("frame");
        assertEquals(List.of("Biome", "Block", "Player", "VisGraph"), MixinHost.APPLIED.keySet().stream()
                .map(name -> name.substring(name.lastIndexOf('.') + 1)).sorted().toList());
    }
}
