package zenvenia.client;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;

import standin.ClientHost;
import standin.Driver;
import zenvenia.vat.VatStructure;

/** What the client tests share: the started driver, clicks inside the open screen, what a frame drew. */
final class Client {
    private Client() {}

    static Driver driver(int z) {
        try {
            Driver driver = Driver.start(Path.of("target/run"), null);
            Minecraft.m_91087_().m_91152_(null);
            driver.reset(9000, z);
            driver.run("look 0 0");
            return driver;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds the 36 blocks of a vat around its controller's place and forms it with a disposable wand. */
    static void vat(Driver driver, BlockPos center) {
        for (int part = 0; part < 36; part++) {
            BlockPos at = center.m_121955_(VatStructure.offset(part));
            String block = part >= 9 && part < 27 ? (part % 9 == 4 ? "minecraft:water" : "minecraft:glass")
                    : part % 9 == 4 ? "thaumcraft:alchemical_construct" : "thaumcraft:greatwood_planks";
            driver.run("place " + at.m_123341_() + " " + at.m_123342_() + " " + at.m_123343_() + " " + block);
        }
        driver.run("give thaumichorizons:disposable_wand");
        driver.run("research healingVat");
        driver.run("click " + center.m_123341_() + " " + (center.m_123342_() - 3) + " " + (center.m_123343_() - 1) + " north");
    }

    /** A left click at (x, y) inside the open screen's image of the given size, then a tick for the server to answer. */
    static void click(Driver driver, int width, int height, int x, int y) {
        Screen screen = Minecraft.m_91087_().f_91080_;
        ClientHost.click((screen.f_96543_ - width) / 2 + x, (screen.f_96544_ - height) / 2 + y, 0, false);
        driver.tick(1);
    }

    /** The vertices a frame drew in the world with render types of that name. */
    static int vertices(ClientHost.Frame frame, String type) {
        return frame.world().drawn.stream().filter(r -> r.type.name().equals(type)).mapToInt(r -> r.vertices.size()).sum();
    }

    static boolean drew(List<GuiGraphics.Drawn> drawn, String op, String what) {
        return drawn.stream().anyMatch(d -> d.op().equals(op) && d.what() != null && d.what().contains(what));
    }
}
