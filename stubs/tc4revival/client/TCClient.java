// Replacement for the other mod's client loading, written from this mod's calls: its entity renderers.
package tc4revival.client;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import tc4revival.content.TCEntities;

public final class TCClient {
    private TCClient() {
    }

    /** Listens on the mod bus for the renderer registration (the other mod loads before this one). */
    public static void register(IEventBus modBus) {
        modBus.addListener(EventPriority.HIGH, false, EntityRenderersEvent.RegisterRenderers.class,
                event -> event.registerEntityRenderer(TCEntities.GOLEM.get(), GolemRenderer::new));
    }
}
