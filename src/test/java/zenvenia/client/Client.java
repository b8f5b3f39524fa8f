package zenvenia.client;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import standin.ClientHost;
import standin.Driver;

/** What the client tests share: the started driver, clicks inside the open screen, what a frame drew. */
final class Client {
    private Client() {}

    static Driver driver(int z) {
        try {
            Driver driver = Driver.start(Path.of("target/run"), null);
            Minecraft.m_91087_().m_91152_(null);
            driver.reset(9000, z);
            driver.run("select 0");
            driver.run("look 0 0");
            return driver;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
