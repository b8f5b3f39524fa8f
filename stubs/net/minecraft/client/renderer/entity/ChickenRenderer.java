// Stand-in for the game's ChickenRenderer (the game is not served here): the vanilla model with the vanilla texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;

public class ChickenRenderer extends MobRenderer<Chicken, QuadrupedModel<Chicken>> {
    public ChickenRenderer(EntityRendererProvider.Context context) {
        super(context, new QuadrupedModel<>(context.m_174023_(ModelLayers.CHICKEN)), 0.3F);
    }

    @Override
    public ResourceLocation m_5478_(Chicken entity) {
        return ResourceLocation.parse("minecraft:textures/entity/chicken.png");
    }
}
