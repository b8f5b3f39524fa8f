// Stand-in for Forge's FMLEnvironment (Forge is not served here): the distribution running (one process with a client side).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
