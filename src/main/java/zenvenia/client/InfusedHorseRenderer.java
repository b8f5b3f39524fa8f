/*
 * Renders two horse entity types with the stock horse model and a shadow radius of 1.0, choosing
 * one of two stock horse textures by entity type. The constructor adds an armor layer whose
 * drawing is gated by a check on each horse being rendered.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.AbstractHorseRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.HorseArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;

import zenvenia.Horizons;

/**
 * Vanilla horse model; only the texture swaps between zombie and skeleton.
 */
public final class InfusedHorseRenderer extends AbstractHorseRenderer<Horse, HorseModel<Horse>> {
    public InfusedHorseRenderer(EntityRendererProvider.Context context) {
        super(context, new HorseModel<>(context.m_174023_(ModelLayers.f_171186_)), 1.0F);
        // Only render the horse armor layer when this actual instance is wearing armor.
        this.m_115326_(new HorseArmorLayer(this, context.m_174027_()) {
            @Override
            public void m_6494_(PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, Horse pHorse,
                               float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks,
                               float pNetHeadYaw, float pHeadPitch) {
                // When m_7482_ is false the method returns without drawing, so the parent
                // HorseArmorLayer logic never runs for that horse.
                if (pHorse.m_7482_()) {
                    super.m_6494_(pPoseStack, pBuffer, pPackedLight, pHorse, pLimbSwing, pLimbSwingAmount,
                            pPartialTick, pAgeInTicks, pNetHeadYaw, pHeadPitch);
                }
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(Horse pEntity) {
        // Any type other than Horizons.UNDEAD_HORSE falls through to horse_skeleton.png.
        return ResourceLocation.parse("minecraft:textures/entity/horse/horse_"
                + (pEntity.m_6095_() == Horizons.UNDEAD_HORSE.get() ? "zombie" : "skeleton") + ".png");
    }
}
