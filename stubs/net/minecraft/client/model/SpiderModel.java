// Stand-in for the game's SpiderModel (the game is not served here): a root with head, body and eight legs.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class SpiderModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart head;

    public SpiderModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(T entity, float swing, float amount, float age, float yaw, float pitch) {
        head.f_104204_ = yaw * ((float) Math.PI / 180F);
        head.f_104203_ = pitch * ((float) Math.PI / 180F);
    }
}
