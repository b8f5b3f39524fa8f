// Stand-in for the game's CowRenderer (the game is not served here): the vanilla model with the vanilla texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;

public class CowRenderer extends MobRenderer<Cow, QuadrupedModel<Cow>> {
    public CowRenderer(EntityRendererProvider.Context context) {
        super(context, new QuadrupedModel<>(context.m_174023_(ModelLayers.COW)), 0.7F);
    }

    @Override
    public ResourceLocation m_5478_(Cow entity) {
        return ResourceLocation.parse("minecraft:textures/entity/cow/cow.png");
    }
}
