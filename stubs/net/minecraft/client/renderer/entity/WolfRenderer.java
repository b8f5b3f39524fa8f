// Stand-in for the game's WolfRenderer (the game is not served here): the vanilla model with the vanilla texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

public class WolfRenderer extends MobRenderer<Wolf, QuadrupedModel<Wolf>> {
    public WolfRenderer(EntityRendererProvider.Context context) {
        super(context, new QuadrupedModel<>(context.m_174023_(ModelLayers.WOLF)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(Wolf entity) {
        return ResourceLocation.parse("minecraft:textures/entity/wolf/wolf.png");
    }
}
