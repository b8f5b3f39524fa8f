// Replacement for the other mod's GolemFishingRodRenderer, written from this mod's calls: drawing reaches only the eye.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import tc4revival.content.GolemEntity;

public final class GolemFishingRodRenderer {
    private GolemFishingRodRenderer() {
    }

    public static void render(GolemEntity golem, GolemModel model, PoseStack pose, MultiBufferSource buffers, int light) {
    }
}
