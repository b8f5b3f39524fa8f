// Stand-in for the game's WalkAnimationState (the game is not served here): the limb swing of a walking entity.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed, position;

    public void m_267771_(float speed) { this.speed = speed; }

    public float m_267731_() { return speed; }

    public float m_267756_() { return position; }
}
