/*
 * Renders the sheeder with the vanilla spider model and a fixed texture, replacing every layer the
 * spider renderer added with one fleece layer that draws the same model again with the fleece
 * texture.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.SpiderModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SpiderRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import zenvenia.creature.Sheeder;

public final class SheederRenderer extends SpiderRenderer<Sheeder> {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumichorizons:textures/entity/sheeder.png");
    private static final ResourceLocation FLEECE = ResourceLocation.parse("thaumichorizons:textures/entity/sheederoverlay.png");

    public SheederRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Replace the spider's layers with the fleece layer
        f_115291_.clear();
        m_115326_(new RenderLayer<Sheeder, SpiderModel<Sheeder>>(this) {
            @Override public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, Sheeder entity, float animation, float maxSwing, float partialTick, float age, float headYaw, float headPitch) {
                // No fleece is drawn once sheared, or while m_20145_ is true for the entity.
                if (entity.sheared() || entity.m_20145_()) {
                    return;
                }
                // Reuses the renderer's model as already posed for this frame, with no overlay and
                // a white, fully opaque tint, so the fleece texture's own colours show unchanged.
                m_117386_().m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(FLEECE)), light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
            }
        });
    }

    @Override public ResourceLocation m_5478_(Sheeder entity) {return TEXTURE;}
}
