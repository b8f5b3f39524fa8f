// Replacement for the other mod's thaumcraft.api AspectViews API, written from this mod's calls.
package thaumcraft.api.aspects;

import net.minecraft.resources.ResourceLocation;
import tc4revival.aspect.Aspect;

/** How an aspect is shown: name, colour, icon. */
public final class AspectViews {
    public record View(String displayName, int color, ResourceLocation texture) {}

    private AspectViews() {}

    public static View display(Aspect aspect) { return new View(aspect.displayName(), aspect.color(), aspect.texture()); }
}
