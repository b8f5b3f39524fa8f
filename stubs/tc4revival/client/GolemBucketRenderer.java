// Replacement for the other mod's GolemBucketRenderer, written from this mod's calls: a golem extra; drawing reaches only the eye.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import tc4revival.content.GolemEntity;

public final class GolemBucketRenderer {
    private GolemBucketRenderer() {
    }

    public static void render(GolemEntity golem, PoseStack pose, MultiBufferSource buffers, int light) {
    }
}
