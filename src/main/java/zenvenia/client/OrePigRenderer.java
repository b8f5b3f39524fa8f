/*
 * Draws pig entities with the vanilla pig renderer's model and animation, but returns one fixed
 * thaumichorizons texture for every pig and sets the inherited f_114477_ to 0.7 when constructed.
 */
package zenvenia.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

public final class OrePigRenderer extends PigRenderer {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumichorizons:textures/entity/oreboar.png");

    public OrePigRenderer(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 0.7f;
    }

    @Override public ResourceLocation m_5478_(Pig pig) {return TEXTURE;}
}
