// Stand-in for the game's AgeableListModel (the game is not served here): head and body parts, smaller when young.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    protected AgeableListModel() {
    }

    protected abstract Iterable<ModelPart> m_5607_();

    protected abstract Iterable<ModelPart> m_5608_();

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay,
            float red, float green, float blue, float alpha) {
        pose.m_85836_();
        // Young models shrink whole to half here; the game scales head and body separately, with
        // head offsets.
        if (f_102610_) pose.m_85841_(0.5F, 0.5F, 0.5F);
        for (ModelPart part : m_5607_()) part.m_104306_(pose, out, light, overlay, red, green, blue, alpha);
        for (ModelPart part : m_5608_()) part.m_104306_(pose, out, light, overlay, red, green, blue, alpha);
        pose.m_85849_();
    }
}
