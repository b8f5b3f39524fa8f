/*
 * A client event hook that cancels the usual render of GolemEntity instances passing
 * AnimatedGolems.isAnimated and draws them with the shared BlockGolemRenderer instead, forwarding
 * the golem's m_146908_() and the event's tick, pose, buffers and light.
 */
package zenvenia.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.GolemEntity;

import zenvenia.golem.AnimatedGolems;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "thaumichorizons")
public final class AnimatedGolemRendering {
    /**
     * While this is null, every event passes through untouched.
     */
    static BlockGolemRenderer renderer;

    @SubscribeEvent
    public static void render(RenderLivingEvent.Pre<?, ?> event) {
        // Events fired for this same renderer are ignored, so a draw started here is not cancelled
        // and redirected again.
        if (renderer == null || event.getRenderer() == renderer) return;
        if (!(event.getEntity() instanceof GolemEntity golem) || !AnimatedGolems.isAnimated(golem)) return;

        event.setCanceled(true);
        renderer.m_7392_(golem, golem.m_146908_(), event.getPartialTick(), event.getPoseStack(),
                event.getMultiBufferSource(), event.getPackedLight());
    }
}
