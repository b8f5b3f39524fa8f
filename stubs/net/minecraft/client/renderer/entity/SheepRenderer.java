// Stand-in for the game's SheepRenderer (the game is not served here): the vanilla model with the vanilla texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;

public class SheepRenderer extends MobRenderer<Sheep, QuadrupedModel<Sheep>> {
    public SheepRenderer(EntityRendererProvider.Context context) {
        super(context, new QuadrupedModel<>(context.m_174023_(ModelLayers.SHEEP)), 0.7F);
    }

    @Override
    public ResourceLocation m_5478_(Sheep entity) {
        return ResourceLocation.parse("minecraft:textures/entity/sheep/sheep.png");
    }
}
