// Replacement for the other mod's TCRenderTypes, written from this mod's calls: named render types (nothing is drawn).
package tc4revival.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class TCRenderTypes {
    public static final RenderType PRIMAL_RAYS = RenderType.of("tc_primal_rays", null);

    private TCRenderTypes() {
    }

    public static RenderType runes(ResourceLocation texture) {
        return RenderType.of("tc_runes", texture);
    }

    public static RenderType eldritchEye(ResourceLocation texture) {
        return RenderType.of("tc_eldritch_eye", texture);
    }

    public static RenderType infusionRunes(ResourceLocation texture) {
        return RenderType.of("tc_infusion_runes", texture);
    }

    public static RenderType node(ResourceLocation texture, boolean linear) {
        return RenderType.of(linear ? "tc_node" : "tc_node_additive", texture);
    }
}
