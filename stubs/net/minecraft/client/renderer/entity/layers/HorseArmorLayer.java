// Stand-in for the game's HorseArmorLayer (the game is not served here): draws the armour model when a horse wears armour.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.ItemStack;

public class HorseArmorLayer extends RenderLayer<Horse, HorseModel<Horse>> {
    private final HorseModel<Horse> model;

    public HorseArmorLayer(RenderLayerParent<Horse, HorseModel<Horse>> renderer, EntityModelSet models) {
        super(renderer);
        this.model = new HorseModel<>(models.m_171103_(ModelLayers.HORSE_ARMOR));
    }

    /**
     * Unlike the game, this draws for any non-empty armour item, skips copying the parent model's
     * pose, applies no dye colour and builds the texture path from the item's registry id.
     */
    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, Horse horse, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack armour = horse.m_30722_();
        if (armour.m_41619_()) return;
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(armour.m_41720_());
        model.m_6973_(horse, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(ResourceLocation.parse(
                id.m_135827_() + ":textures/entity/horse/armor/" + id.m_135815_() + ".png"))),
                light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
