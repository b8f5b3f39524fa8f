// Replacement for the other mod's golem renderer, written from this mod's calls: the golem model on a mob renderer.
package tc4revival.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import tc4revival.content.GolemEntity;

public class GolemRenderer extends MobRenderer<GolemEntity, GolemModel> {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumcraft:textures/models/golem_straw.png");

    public GolemRenderer(EntityRendererProvider.Context context) {
        super(context, new GolemModel(), 0.25F);
    }

    @Override
    public ResourceLocation m_5478_(GolemEntity golem) {
        return TEXTURE;
    }
}
