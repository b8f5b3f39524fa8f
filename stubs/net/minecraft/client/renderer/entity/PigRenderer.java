// Stand-in for the game's PigRenderer (the game is not served here): the vanilla model with the vanilla texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

public class PigRenderer extends MobRenderer<Pig, PigModel<Pig>> {
    public PigRenderer(EntityRendererProvider.Context context) {
        super(context, new PigModel<>(context.m_174023_(ModelLayers.PIG)), 0.7F);
    }

    @Override
    public ResourceLocation m_5478_(Pig entity) {
        return ResourceLocation.parse("minecraft:textures/entity/pig/pig.png");
    }
}
