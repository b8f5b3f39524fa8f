// Stand-in for the game's BakedQuad (the game is not served here): a face with its sprite and tint index.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    private final Direction direction;
    private final int tintIndex;
    private final TextureAtlasSprite sprite;

    public BakedQuad(Direction direction, int tintIndex, TextureAtlasSprite sprite) {
        this.direction = direction;
        this.tintIndex = tintIndex;
        this.sprite = sprite;
    }

    public Direction m_111306_() {
        return direction;
    }

    public boolean m_111304_() {
        return tintIndex != -1;
    }

    public int m_111305_() {
        return tintIndex;
    }

    public TextureAtlasSprite m_173410_() {
        return sprite;
    }
}
