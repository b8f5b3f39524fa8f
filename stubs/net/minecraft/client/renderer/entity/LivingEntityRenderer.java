// Stand-in for the game's LivingEntityRenderer (the game is not served here): poses the model, records it and its layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadow) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadow;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    /**
     * Unlike the game, this passes 0 for head yaw, never tints the model for hurt or death
     * flashes, uses yaw directly as the body turn and skips the 0.9375 scale.
     */
    @Override
    public void m_7392_(T entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partial, pose, buffers, light))) return;
        pose.m_85836_();
        f_115290_.f_102610_ = entity.m_6162_();
        float age = entity.f_19797_ + partial;
        m_7523_(entity, pose, age, yaw, partial);
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, pose, partial);
        pose.m_85837_(0.0D, -1.501D, 0.0D);
        float swing = entity.f_267362_.m_267756_();
        float amount = Math.min(1.0F, entity.f_267362_.m_267731_());
        float pitch = entity.m_146909_();
        f_115290_.m_6839_(entity, swing, amount, partial);
        f_115290_.m_6973_(entity, swing, amount, age, 0.0F, pitch);
        if (!entity.m_20145_())
            f_115290_.m_7695_(pose, buffers.m_6299_(f_115290_.m_103119_(m_5478_(entity))), light,
                    OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : f_115291_)
            layer.m_6494_(pose, buffers, light, entity, swing, amount, partial, age, 0.0F, pitch);
        pose.m_85849_();
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partial, pose, buffers, light));
    }

    /**
     * This applies only the yaw turn; the game's version also tips over dying, sleeping and
     * spin-attacking entities.
     */
    protected void m_7523_(T entity, PoseStack pose, float age, float yaw, float partial) {
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
    }

    protected void m_7546_(T entity, PoseStack pose, float partial) {
    }
}
