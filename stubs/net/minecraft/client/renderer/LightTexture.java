// Stand-in for the game's LightTexture (the game is not served here): only what this mod uses.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;
}
