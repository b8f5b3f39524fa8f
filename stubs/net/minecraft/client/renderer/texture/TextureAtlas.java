// Stand-in for the game's TextureAtlas (the game is not served here): only what this mod uses.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation f_118259_ = ResourceLocation.parse("minecraft:textures/atlas/blocks.png");
}
