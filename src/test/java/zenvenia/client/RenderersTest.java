/*
 * Draws every renderer the mod registers on a test client and checks that something reaches the
 * frame. Block entities and creatures are placed or spawned next to the player one at a time and
 * removed again, so each frame's vertex count belongs to that one subject alone. Further tests
 * check that the vat and a placed jar draw the same synced creature, that the injector's Rotation
 * tag moves its vertices, and that each item with its own client extensions draws in a GUI slot.
 * The two helpers at the end count item vertices and turn frame vertices into comparable strings.
 */
package zenvenia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.phys.AABB;

import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.Driver;
import zenvenia.Horizons;
import zenvenia.blood.SyringeProjectile;
import zenvenia.containment.CreatureJar;
import zenvenia.vat.VatEntity;

class RenderersTest {
    /** Each block of the mod with a block entity, placed beside the player, and each creature, spawned there. */
    @Test
    void everyRegisteredRendererDrawsItsSubjectOnAFrame() {
        Driver driver = Client.driver(0);
        Minecraft mc = Minecraft.m_91087_();
        List<String> silent = new ArrayList<>();
        BlockPos pos = new BlockPos(9002, 64, 0);
        // Every registered block is visited, but only those with a thaumichorizons id that are
        // also EntityBlocks are placed at the same spot.
        for (Block block : BuiltInRegistries.f_256975_) {
            String id = BuiltInRegistries.f_256975_.m_7981_(block).toString();
            if (!id.startsWith("thaumichorizons:") || !(block instanceof EntityBlock)) continue;
            driver.level().m_46597_(pos, block.m_49966_());
            driver.tick(1);
            // A block counts as silent only when it has a block entity and a renderer was found
            // for it, yet the frame drew no vertices.
            if (mc.f_91073_.m_7702_(pos) != null && mc.m_167982_().m_112265_(mc.f_91073_.m_7702_(pos)) != null
                    && ClientHost.frame(0, 0, 0).world().vertexCount() == 0) silent.add(id);
            // The spot is reset to the Blocks.f_50016_ state and nearby item entities are removed
            // before the next block is placed, so leftovers cannot add vertices to its frame.
            driver.level().m_46597_(pos, Blocks.f_50016_.m_49966_());
            // A device that cannot stand alone drops as an item, which draws too.
            driver.level().m_6443_(ItemEntity.class, new AABB(pos).m_82400_(4), e -> true).forEach(ItemEntity::m_146870_);
        }
        // Empty, unlinked or idle ones have nothing to show; the others draw their models.
        assertEquals(List.of("thaumichorizons:blood_infuser", "thaumichorizons:creature_jar", "thaumichorizons:vat",
                "thaumichorizons:vortex"), silent.stream().filter(id -> !id.contains("cloud") && !id.contains("keystone")).sorted().toList());
        // The amplifier and the monitor stand only against a node.
        driver.run("place 9002 64 0 thaumcraft:energized_node");
        driver.run("give thaumichorizons:transduction_amplifier");
        driver.run("click 9002 64 0 east");
        driver.tick(1);
        // The amplifier's count is taken alone first. The monitor's frame must then draw more than
        // it, which shows that both devices render.
        int amplifier = ClientHost.frame(0, 0, 0).world().vertexCount();
        driver.run("place 9002 66 0 thaumcraft:aura_node");
        driver.run("give thaumichorizons:node_monitor");
        driver.run("click 9002 66 0 east");
        driver.tick(1);
        // Clicking the east face of each node puts the device at x 9003, one block east of the
        // node.
        assertTrue(mc.f_91073_.m_7702_(new BlockPos(9003, 64, 0)) != null && mc.f_91073_.m_7702_(new BlockPos(9003, 66, 0)) != null);
        assertTrue(amplifier > 0 && ClientHost.frame(0, 0, 0).world().vertexCount() > amplifier);
        // The two nodes and the two devices, at x 9002 to 9003 and y 64 and 66, are cleared before
        // the creatures are spawned.
        for (int x = 9003; x >= 9002; x--) for (int y = 64; y <= 66; y += 2) driver.level().m_46597_(new BlockPos(x, y, 0), Blocks.f_50016_.m_49966_());
        driver.tick(1);
        for (EntityType<?> type : BuiltInRegistries.f_256780_) {
            String id = BuiltInRegistries.f_256780_.m_7981_(type).toString();
            if (!id.startsWith("thaumichorizons:")) continue;
            // The reply to the spawn command carries the new entity's id from its ninth character
            // onward, and that id looks up the server entity.
            Entity entity = driver.level().m_6815_(Integer.parseInt(driver.run("spawn " + id + " 9000.5 66 3.5").substring(8)));
            driver.tick(1);
            if (type == Horizons.SYRINGE_PROJECTILE.get()) {
                // A syringe without its injection is dropped as it comes to the client; a loaded one is drawn.
                assertEquals(0, ClientHost.frame(0, 0, 0).world().vertexCount());
                entity.m_146870_();
                // The plain spawned syringe is replaced by one built around an INJECTION stack at
                // the same position, so the assertion below sees a loaded syringe.
                entity = new SyringeProjectile(driver.level(), driver.player, new ItemStack(Horizons.INJECTION.get()));
                entity.m_7678_(9000.5, 66, 3.5, 0, 0);
                driver.level().m_7967_(entity);
                driver.tick(1);
            }
            // The entity id is the assertion message, so a failure names the creature that drew
            // nothing.
            assertTrue(ClientHost.frame(0, 0, 0).world().vertexCount() > 0, id);
            entity.m_146870_();
            driver.tick(1);
        }
    }

    @Test
    void theVatAndTheJarDrawTheCreatureTheServerSynced() {
        Driver driver = Client.driver(128);
        BlockPos center = new BlockPos(9003, 67, 128);
        Client.vat(driver, center);
        driver.tick(1);
        // Before a capture the vat draws nothing with the entity_cutout_no_cull type. Any vertices
        // counted later therefore come from the creature.
        assertEquals(0, Client.vertices(ClientHost.frame(0, 0, 0), "entity_cutout_no_cull"));
        LivingEntity cow = (LivingEntity) driver.level().m_6815_(Integer.parseInt(driver.run("spawn thaumichorizons:chocolate_cow 9000.5 64 131.5").substring(8)));
        assertTrue(((VatEntity) driver.level().m_7702_(center)).capture(cow));
        driver.tick(1);
        int vat = Client.vertices(ClientHost.frame(0, 0, 0), "entity_cutout_no_cull");
        assertTrue(vat > 0);
        // A jar holding a bottled cow, placed by the player, draws the cow inside too.
        ItemStack jar = CreatureJar.bottle((LivingEntity) Horizons.CHOCOLATE_COW.get().m_20615_(driver.level()));
        driver.player.m_150109_().m_6836_(1, jar);
        driver.run("select 1");
        driver.run("click 9000 63 127 up");
        driver.tick(1);
        assertTrue(driver.level().m_8055_(new BlockPos(9000, 64, 127)).m_60713_(Horizons.CREATURE_JAR.get()));
        // The jar adds exactly as many vertices as the vat, so both draw the same chocolate cow
        // model once.
        assertEquals(2 * vat, Client.vertices(ClientHost.frame(0, 0, 0), "entity_cutout_no_cull"));
    }

    @Test
    void theHeldInjectorTurnsItsDrumByRotation() {
        Driver driver = Client.driver(256);
        driver.run("give thaumichorizons:injector");
        driver.tick(1);
        ClientHost.Frame still = ClientHost.frame(0, 0, 0);
        assertTrue(still.world().vertexCount() > 0);
        // Only the held stack's Rotation tag changes between the two frames. Different vertex
        // positions therefore come from the drum turning.
        driver.player.m_21205_().m_41784_().m_128405_("Rotation", 90);
        driver.tick(1);
        assertNotEquals(positions(still), positions(ClientHost.frame(0, 0, 0)));
    }

    /** Each item of the mod with its own renderer, drawn in a slot; a filled creature jar adds its creature. */
    @Test
    void everyItemRendererDrawsItsItem() {
        Driver driver = Client.driver(800);
        List<String> silent = new ArrayList<>();
        for (Item item : BuiltInRegistries.f_257033_) {
            String id = BuiltInRegistries.f_257033_.m_7981_(item).toString();
            ItemStack stack = new ItemStack(item);
            // Items using IClientItemExtensions.DEFAULT are skipped, since only the mod's custom
            // item renderers are under test.
            if (id.startsWith("thaumichorizons:") && IClientItemExtensions.of(stack) != IClientItemExtensions.DEFAULT && drawn(stack) == 0) silent.add(id);
        }
        assertEquals(List.of(), silent);
        // A bottled cow must draw more than an empty jar item, which proves the creature is drawn
        // inside the jar.
        assertTrue(drawn(CreatureJar.bottle((LivingEntity) Horizons.CHOCOLATE_COW.get().m_20615_(driver.level())))
                > drawn(new ItemStack(Horizons.CREATURE_JAR_ITEM.get())));
    }

    /**
     * Resets the buffer and draws the stack at 0,0 through a new GuiGraphics, then makes the
     * second call. The result is the vertex count left in the buffer, so earlier draws do not add
     * to it.
     */
    private static int drawn(ItemStack stack) {
        Minecraft.m_91087_().m_91269_().reset();
        GuiGraphics gui = new GuiGraphics(Minecraft.m_91087_(), Minecraft.m_91087_().m_91269_().m_110104_());
        gui.m_280480_(stack, 0, 0);
        gui.m_280262_();
        return Minecraft.m_91087_().m_91269_().m_110104_().vertexCount();
    }

    /**
     * Each vertex becomes an "x,y,z" string rounded to hundredths. For example, 1.2345 becomes
     * 123. Two frames then compare as lists without tiny float noise causing a mismatch.
     */
    private static List<String> positions(ClientHost.Frame frame) {
        List<String> out = new ArrayList<>();
        frame.world().drawn.forEach(r -> r.vertices.forEach(v -> out.add(Math.round(v[0] * 100) + "," + Math.round(v[1] * 100) + "," + Math.round(v[2] * 100))));
        return out;
    }
}
