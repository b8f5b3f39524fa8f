// Replacement for the other mod's LegacyGui, written from this mod's calls: blits with blending, under the tint in force.
package tc4revival.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public final class LegacyGui {
    private LegacyGui() {
    }

    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, int u, int v, int w, int h) {
        RenderSystem.enableBlend();
        graphics.m_280218_(texture, x, y, u, v, w, h);
    }

    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, float u, float v, int w, int h,
            int texW, int texH) {
        RenderSystem.enableBlend();
        graphics.m_280163_(texture, x, y, u, v, w, h, texW, texH);
    }

    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, int w, int h, float u, float v,
            int uW, int vH, int texW, int texH) {
        RenderSystem.enableBlend();
        graphics.m_280411_(texture, x, y, w, h, u, v, uW, vH, texW, texH);
    }

    public static void blit(GuiGraphics graphics, int x, int y, int z, int w, int h, TextureAtlasSprite sprite) {
        RenderSystem.enableBlend();
        graphics.m_280159_(x, y, z, w, h, sprite);
    }
}
