/*
 * Draws horses with the steed model and a 0.75 shadow radius, picking a texture from the entity
 * type and the item in the armour slot.
 */
package zenvenia.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import zenvenia.Horizons;

public final class LegacySteedRenderer extends MobRenderer<Horse, LegacySteedModel> {

    public LegacySteedRenderer(EntityRendererProvider.Context context) {
        super(context, new LegacySteedModel(), 0.75F);
    }

    @Override public ResourceLocation m_5478_(Horse horse) {
        // The texture name is the base plus an optional tier: a nightmare with the item mapped to
        // "gold" gives "nightmaregold.png", and any other type with none of the three items gives
        // "endersteed.png".
        String base = horse.m_6095_() == Horizons.NIGHTMARE.get() ? "nightmare" : "endersteed";
        ItemStack armour = horse.m_30722_();
        String tier = armour.m_150930_(Items.f_42651_) ? "iron" : armour.m_150930_(Items.f_42652_) ? "gold" : armour.m_150930_(Items.f_42653_) ? "diamond" : "";
        return ResourceLocation.parse("thaumichorizons:textures/entity/" + base + tier + ".png");
    }
}
