/*
 * Checks what the client side registers: tint colours for items and the keystone slot block, the
 * pocket plane's sky effects, the vat structure research page and the vortex sound. Each test
 * starts the shared client driver at x 9000 with its own z and reads results from client objects
 * after ticks and frames.
 */
package zenvenia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.Driver;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import thaumcraft.api.client.ResearchPageRenderers;
import zenvenia.Horizons;
import zenvenia.plane.GatewayBlocks;
import zenvenia.plane.VortexEntity;

class ClientRegistrationTest {
    @Test
    void itemsAndTheKeystoneSlotAreTintedByTheirData() {
        Driver driver = Client.driver(672);
        var colors = Minecraft.m_91087_().getItemColors();
        ItemStack injection = PotionUtils.m_43552_(new ItemStack(Horizons.INJECTION.get()), List.of(new MobEffectInstance(MobEffects.f_19597_, 600)));
        // An injection is tinted on layer 0 with the colour of its potion effects.
        assertEquals(PotionUtils.m_43575_(injection), colors.m_92676_(injection, 0));
        // Human blood tints layer 1 plain red.
        assertEquals(0xFF0000, colors.m_92676_(new ItemStack(Horizons.HUMAN_BLOOD.get()), 1));
        ItemStack placer = new ItemStack(Horizons.GOLEM_PLACER.get());
        // A golem placer with no block appearance tints opaque black.
        assertEquals(0xFF000000, colors.m_92676_(placer, 0));
        BlockState stone = Blocks.f_50069_.m_49966_();
        placer.m_41784_().m_128365_("BlockAppearance", NbtUtils.m_129202_(stone));
        // With a stored appearance, the tint is stone's map colour with full alpha added.
        assertEquals(0xFF000000 | stone.m_284242_(net.minecraft.world.level.EmptyBlockGetter.INSTANCE, BlockPos.f_121853_).f_283871_, colors.m_92676_(placer, 0));
        ItemStack key = new ItemStack(Horizons.KEYSTONE.get());
        // A keystone without plane data is white; with PlaneId, Allocation and PlaneColor set, it
        // takes PlaneColor.
        assertEquals(0xFFFFFF, colors.m_92676_(key, 0));
        key.m_41784_().m_128405_("PlaneId", 3);
        key.m_41783_().m_128362_("Allocation", UUID.randomUUID());
        key.m_41783_().m_128405_("PlaneColor", 0x3366CC);
        assertEquals(0x3366CC, colors.m_92676_(key, 0));
        // The slot block takes the colour of the key the server put in it.
        BlockPos pos = new BlockPos(9002, 64, 672);
        driver.level().m_46597_(pos, GatewayBlocks.SLOT.get().m_49966_());
        // The slot block is set on the server, and the client reads it a tick later, still white
        // with no keystone.
        driver.tick(1);
        var client = Minecraft.m_91087_().f_91073_;
        assertEquals(0xFFFFFF, Minecraft.m_91087_().m_91298_().m_92577_(client.m_8055_(pos), client, pos, 0));
        CompoundTag data = new CompoundTag();
        data.m_128365_("Keystone", key.m_41739_(new CompoundTag()));
        // Loads the keystone into the slot's block entity and sends a block update so the client
        // gets the new data.
        driver.level().m_7702_(pos).m_142466_(data);
        driver.level().m_7260_(pos, client.m_8055_(pos), client.m_8055_(pos), 2);
        driver.tick(1);
        assertEquals(0x3366CC, Minecraft.m_91087_().m_91298_().m_92577_(client.m_8055_(pos), client, pos, 0));
    }

    @Test
    void thePocketPlaneIsFoundByItsEffectsIdWithItsOwnFogAndNoSunriseGlow() {
        Driver driver = Client.driver(704);
        ClientHost.Frame home = ClientHost.frame(0, 0, 0);
        // Teleports into the pocket plane; the client level must then use PocketPlaneEffects,
        // found by its effects id.
        driver.run("tp 8 80 8 thaumichorizons:pocket_plane");
        driver.tick(1);
        assertInstanceOf(PocketPlaneEffects.class, Minecraft.m_91087_().f_91073_.m_104583_());
        ClientHost.Frame plane = ClientHost.frame(0, 0, 0);
        // The fog colour is 7, 3 and 41 over 256 and differs from the home frame, and the plane is
        // not foggy.
        assertEquals(new Vec3(7 / 256.0, 3 / 256.0, 41 / 256.0), plane.fog());
        assertFalse(plane.fog().equals(home.fog()));
        assertFalse(plane.foggy());
        // A null answer here means no sunrise glow at this time of day.
        assertTrue(Minecraft.m_91087_().f_91073_.m_104583_().m_7518_(0.25F, 0) == null);
        // Returns to the overworld so that later tests start from home.
        driver.reset(9000, 704);
        driver.tick(1);
    }

    @Test
    void theVatStructurePageDrawsAllLayersOrOne() {
        Client.driver(736);
        var page = ResearchPageRenderers.create(new ResourceLocation("thaumichorizons:vat_structure"), new JsonObject());
        // The page is given a 120 by 175 area at the origin.
        ResearchPageRenderers.Context context = () -> new ResearchPageRenderers.Bounds(0, 0, 120, 175);
        Minecraft.m_91087_().m_91269_().reset();
        GuiGraphics gui = new GuiGraphics(Minecraft.m_91087_(), Minecraft.m_91087_().m_91269_().m_110104_());
        page.render(context, gui, 0, 0, 0);
        // All 36 vat blocks are drawn at 24 vertices each, 864 in all.
        assertEquals(36 * 24, Minecraft.m_91087_().m_91269_().m_110104_().vertexCount());
        // The left half of the bottom strip steps down from all layers to the top one.
        assertTrue(page.mouseClicked(context, 10, 170, 0));
        Minecraft.m_91087_().m_91269_().reset();
        gui = new GuiGraphics(Minecraft.m_91087_(), Minecraft.m_91087_().m_91269_().m_110104_());
        page.render(context, gui, 0, 0, 0);
        // Only the 9 blocks of one layer are drawn, 216 vertices.
        assertEquals(9 * 24, Minecraft.m_91087_().m_91269_().m_110104_().vertexCount());
        // A right click at the same spot is not handled.
        assertFalse(page.mouseClicked(context, 10, 170, 1));
    }

    @Test
    void aVortexLoopsItsSoundUntilTheResourcesReload() {
        Driver driver = Client.driver(768);
        BlockPos pos = new BlockPos(9002, 66, 768);
        driver.run("place 9002 66 768 thaumichorizons:vortex");
        driver.tick(1);
        var sounds = Minecraft.m_91087_().m_91106_();
        ClientHost.frame(0, 0, 0);
        // Before the vortex is initialized no vortex sound plays; matching on the class name
        // prefix also catches nested classes.
        assertTrue(sounds.playing.stream().noneMatch(s -> s.getClass().getName().startsWith(VortexAudio.class.getName())));
        ((VortexEntity) driver.level().m_7702_(pos)).initialize(new AspectAmounts().add(TCAspects.catalog().require("ignis"), 10), false);
        driver.tick(1);
        ClientHost.frame(0, 0, 0);
        ClientHost.frame(0, 0, 0);
        // After initializing with 10 ignis and drawing two frames, exactly one vortex sound loops.
        assertEquals(1, sounds.playing.stream().filter(s -> s.getClass().getName().startsWith(VortexAudio.class.getName())).count());
        // Reloading resources stops the loop.
        ClientHost.reloadResources();
        assertTrue(sounds.playing.stream().noneMatch(s -> s.getClass().getName().startsWith(VortexAudio.class.getName())));
        // Removes the vortex so that it does not stay in the world after the test.
        driver.run("break 9002 66 768");
    }
}
