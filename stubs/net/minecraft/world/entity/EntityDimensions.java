// Stand-in for the game's EntityDimensions (the game is not served here): an entity's width and height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Width, height and fixed flag; boxes are centred on x and z, rising from y.
 */
public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;
    public final boolean f_20379_;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.f_20379_ = fixed;
    }

    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    public AABB m_20384_(double x, double y, double z) {
        float w = f_20377_ / 2.0F;
        return new AABB(x - w, y, z - w, x + w, y + f_20378_, z + w);
    }

    public AABB m_20393_(Vec3 pos) {
        return m_20384_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }
}
