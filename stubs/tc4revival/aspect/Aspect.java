// Replacement for the other mod's Aspect API, written from this mod's calls.
package tc4revival.aspect;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** One aspect: canonical per tag (the catalog makes each once), with its two components when compound. */
public final class Aspect {
    private final String tag;
    private final int color;
    private final List<Aspect> components;
    private final int blend;

    Aspect(String tag, int color, List<Aspect> components, int blend) {
        this.tag = tag;
        this.color = color;
        this.components = List.copyOf(components);
        this.blend = blend;
    }

    public String tag() { return tag; }
    public int color() { return color; }
    public boolean isPrimal() { return components.isEmpty(); }
    public List<Aspect> components() { return components; }
    /** GL destination blend factor of its icon: 1 (additive) or 771 (GL_ONE_MINUS_SRC_ALPHA). */
    public int blendFactor() { return blend; }
    public ResourceLocation texture() { return ResourceLocation.fromNamespaceAndPath("thaumcraft", "textures/aspects/" + tag + ".png"); }
    public String displayName() { return Character.toUpperCase(tag.charAt(0)) + tag.substring(1); }
    @Override public String toString() { return tag; }
}
