/*
 * Client dimension effects for the pocket plane: a NaN cloud level and SkyType.NONE, a fixed
 * colour from m_5927_, false from m_5781_ at every position, null from m_7518_, and weather
 * drawing and ticking reported as handled.
 */
package zenvenia.client;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.world.phys.Vec3;

public final class PocketPlaneEffects extends DimensionSpecialEffects {
    public PocketPlaneEffects() {super(Float.NaN, false, SkyType.NONE, false, false);}

    /**
     * Both arguments are ignored, so the result is always 7, 3 and 41 parts of 256 per channel.
     */
    @Override public Vec3 m_5927_(Vec3 color, float brightness) {return new Vec3(7.0D / 256.0D, 3.0D / 256.0D, 41.0D / 256.0D);}

    @Override public boolean m_5781_(int x, int z) {return false;}

    /**
     * Returning true here and in tickRain tells Forge the dimension handled weather itself, so
     * vanilla rain and snow are neither drawn nor ticked.
     */
    @Override public boolean renderSnowAndRain(ClientLevel level, int ticks, float partialTick, LightTexture light, double x, double y, double z) {return true;}

    @Override public boolean tickRain(ClientLevel level, int ticks, Camera camera) {return true;}

    @Override public float[] m_7518_(float time, float partialTick) {return null;}
}
