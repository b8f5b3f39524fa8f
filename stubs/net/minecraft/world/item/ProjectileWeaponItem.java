// Stand-in for the game's ProjectileWeaponItem (the game is not served here): only what this mod uses.
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    public abstract int m_6473_();
}
