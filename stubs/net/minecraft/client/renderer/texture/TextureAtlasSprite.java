// Stand-in for the game's TextureAtlasSprite (the game is not served here): a sprite filling its own 0..1 square.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;
    private final float u0, v0, u1, v1;

    public TextureAtlasSprite(ResourceLocation name, float u0, float v0, float u1, float v1) {
        this.name = name;
        this.u0 = u0;
        this.v0 = v0;
        this.u1 = u1;
        this.v1 = v1;
    }

    public TextureAtlasSprite(ResourceLocation name) {
        this(name, 0, 0, 1, 1);
    }

    public ResourceLocation name() {
        return name;
    }

    public float m_118367_(double u) {
        return u0 + (u1 - u0) * (float) u / 16F;
    }

    public float m_118393_(double v) {
        return v0 + (v1 - v0) * (float) v / 16F;
    }
}
