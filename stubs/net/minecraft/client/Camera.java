// Stand-in for the game's Camera (the game is not served here): position and orientation of the view.
package net.minecraft.client;

import org.joml.Quaternionf;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();

    /** Puts the camera at an entity's eyes, looking where it looks. */
    public void follow(Entity entity, float partialTick) {
        this.position = entity.m_20299_(partialTick);
        float xRot = entity.m_146909_(), yRot = entity.m_146908_();
        // The camera's own +z is where the entity looks: yaw 0 looks to +z, yaw 90 to -x, a positive pitch down.
        rotation.rotationYXZ(-yRot * ((float) Math.PI / 180F), xRot * ((float) Math.PI / 180F), 0.0F);
    }

    public Vec3 m_90583_() {
        return position;
    }

    public Quaternionf m_253121_() {
        return rotation;
    }
}
