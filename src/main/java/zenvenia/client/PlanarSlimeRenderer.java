/*
 * Draws planar slimes with the vanilla slime model and picks each texture from the entity's
 * kind(), so a kind of "x" gives textures/entity/xslime.png; every Slime passed in must be a
 * PlanarSlime or the cast throws.
 */
package zenvenia.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SlimeRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Slime;

import zenvenia.creature.PlanarSlime;

public final class PlanarSlimeRenderer extends SlimeRenderer {
    public PlanarSlimeRenderer(EntityRendererProvider.Context context) {super(context);}

    @Override public ResourceLocation m_5478_(Slime slime) {return ResourceLocation.parse("thaumichorizons:textures/entity/"+((PlanarSlime)slime).kind()+"slime.png");}
}
