// Stand-in for the game's Minecraft (the game is not served here): the one client of the process, with its player, level and screen.
package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.InputStream;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public HitResult f_91077_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final LevelRenderer f_91060_ = new LevelRenderer();
    public final Gui f_91065_ = new Gui(this);
    public final MouseHandler f_91067_ = new MouseHandler();
    public MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    /** The driver holds shift while clicking. */
    public boolean shiftDown;

    private final Window window = new Window(854, 480);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderer = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderer = new BlockEntityRenderDispatcher();
    private final EntityModelSet models = new EntityModelSet();
    /**
     * This starts with no tints, whereas the game's client fills its BlockColors with the vanilla
     * tints, so a block tinted only by the game gives -1 here.
     */
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();
    private final SoundManager sounds = new SoundManager();
    private final MobEffectTextureManager effectTextures = new MobEffectTextureManager();
    private final ResourceManager resources = id -> {
        String path = "assets/" + id.m_135827_() + "/" + id.m_135815_();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader.getResource(path) == null) throw new FileNotFoundException(id.toString());
        return new Resource(() -> {
            InputStream in = loader.getResourceAsStream(path);
            if (in == null) throw new FileNotFoundException(id.toString());
            return in;
        });
    };

    /**
     * Builds the client on the first call, so this is never null; the game's getter returns the
     * instance its constructor set.
     */
    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /**
     * Passing null only clears the screen here, whereas the game's setScreen puts up the title
     * screen when there is no level, or the death screen for a dead player.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null && f_91080_ != screen) f_91080_.m_7861_();
        f_91080_ = screen;
        // Screens are sized to half the window, 427 by 240 for the 854 by 480 window, as at a
        // fixed GUI scale of 2.
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public Window m_91268_() {
        return window;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderer;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderer;
    }

    public EntityModelSet m_167973_() {
        return models;
    }

    public BlockColors m_91298_() {
        return blockColors;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    public SoundManager m_91106_() {
        return sounds;
    }

    public MobEffectTextureManager m_91306_() {
        return effectTextures;
    }

    public ResourceManager m_91098_() {
        return resources;
    }
}
