// Stand-in for the game's GuiGraphics (the game is not served here): records every GUI draw with the colour in force.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Vector4f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class GuiGraphics {
    /** One recorded draw: what, where (after the pose), and the tint in force. */
    public record Drawn(String op, String what, float x, float y, int w, int h, float[] color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource buffers;
    private final float[] color = {1, 1, 1, 1};

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {
        this.minecraft = minecraft;
        this.buffers = buffers;
    }

    private void record(String op, String what, int x, int y, int w, int h) {
        Vector4f p = pose.m_85850_().m_252922_().transform(new Vector4f(x, y, 0, 1));
        drawn.add(new Drawn(op, what, p.x, p.y, w, h, color.clone()));
    }

    public int m_280182_() {
        return minecraft.m_91268_().m_85445_();
    }

    public int m_280206_() {
        return minecraft.m_91268_().m_85446_();
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public MultiBufferSource.BufferSource m_280091_() {
        return buffers;
    }

    public void m_280262_() {
        buffers.m_109911_();
    }

    public void m_280246_(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }

    /**
     * Reversed corners record a negative width or height here, whereas the game's fill swaps them
     * first.
     */
    public void m_280509_(int x0, int y0, int x1, int y1, int rgba) {
        record("fill", Integer.toHexString(rgba), x0, y0, x1 - x0, y1 - y0);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int w, int h) {
        record("blit", texture + "@" + u + "," + v, x, y, w, h);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        record("blit", texture + "@" + u + "," + v, x, y, w, h);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v, int uW, int vH,
            int texW, int texH) {
        record("blit", texture + "@" + u + "," + v + "/" + uW + "x" + vH, x, y, w, h);
    }

    public void m_280159_(int x, int y, int z, int w, int h, TextureAtlasSprite sprite) {
        record("sprite", String.valueOf(sprite.name()), x, y, w, h);
    }

    public int m_280056_(Font font, String text, int x, int y, int rgb, boolean shadow) {
        record("text", text, x, y, font.m_92895_(text), font.f_92710_);
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int rgb, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, rgb, shadow);
    }

    public void m_280653_(Font font, Component text, int x, int y, int rgb) {
        m_280056_(font, text.getString(), x - font.m_92852_(text) / 2, y, rgb, true);
    }

    /**
     * Records a single entry with the wrap width, whereas the game splits the text into lines and
     * draws each one.
     */
    public void m_280554_(Font font, Component text, int x, int y, int width, int rgb) {
        record("wrapped", text.getString(), x, y, width, font.f_92710_);
    }

    public void m_280557_(Font font, Component text, int x, int y) {
        record("tooltip", text.getString(), x, y, font.m_92852_(text), font.f_92710_);
    }

    /**
     * Each line is recorded at the same point and the image is ignored, whereas the game draws one
     * tooltip box with the lines stacked and the image below them.
     */
    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        for (Component line : lines) m_280557_(font, line, x, y);
    }

    /** Records the item; an item with its own renderer (IClientItemExtensions) draws through it, as builtin models do. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        record("item", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_())), x, y, 16, 16);
        IClientItemExtensions ext = IClientItemExtensions.of(stack);
        if (ext == IClientItemExtensions.DEFAULT) return;
        pose.m_85836_();
        pose.m_252880_(x + 8, y + 8, 150);
        pose.m_85841_(16, -16, 16);
        pose.m_85837_(-0.5, -0.5, -0.5);
        ext.getCustomRenderer().m_108829_(stack, ItemDisplayContext.GUI, pose, buffers, 0xF000F0, OverlayTexture.f_118083_);
        pose.m_85849_();
    }

    /**
     * Only the count is drawn here, whereas the game also draws the durability bar and the
     * cooldown overlay.
     */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41613_() > 1) m_280056_(font, Integer.toString(stack.m_41613_()), x + 17 - font.m_92895_("" + stack.m_41613_()), y + 9, 0xFFFFFF, true);
    }
}
