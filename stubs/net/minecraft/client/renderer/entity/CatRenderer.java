// Stand-in for the game's CatRenderer (the game is not served here): the vanilla model with the vanilla texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.CatModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cat;

public class CatRenderer extends MobRenderer<Cat, CatModel<Cat>> {
    public CatRenderer(EntityRendererProvider.Context context) {
        super(context, new CatModel<>(context.m_174023_(ModelLayers.CAT)), 0.4F);
    }

    @Override
    public ResourceLocation m_5478_(Cat entity) {
        return ResourceLocation.parse("minecraft:textures/entity/cat/tabby.png");
    }
}
