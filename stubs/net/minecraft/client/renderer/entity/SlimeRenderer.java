// Stand-in for the game's SlimeRenderer (the game is not served here): the vanilla model with the vanilla texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Slime;

public class SlimeRenderer extends MobRenderer<Slime, SlimeModel<Slime>> {
    public SlimeRenderer(EntityRendererProvider.Context context) {
        super(context, new SlimeModel<>(context.m_174023_(ModelLayers.SLIME)), 0.25F);
    }

    @Override
    public ResourceLocation m_5478_(Slime entity) {
        return ResourceLocation.parse("minecraft:textures/entity/slime/slime.png");
    }
}
