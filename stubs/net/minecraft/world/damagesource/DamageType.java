// Stand-in for the game's DamageType (the game is not served here): a kind of damage, from the damage_type registry.
package net.minecraft.world.damagesource;

public final class DamageType {
    private final String msgId;
    private final float exhaustion;

    public DamageType(String msgId, float exhaustion) {
        this.msgId = msgId;
        this.exhaustion = exhaustion;
    }

    public String msgId() { return msgId; }

    public float exhaustion() { return exhaustion; }
}
