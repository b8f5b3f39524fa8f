// Stand-in for the game's DamageSources (the game is not served here): a level's sources of the vanilla damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Builds damage sources by looking up vanilla type ids in the registry, with a new object on every
 * call. The game builds the fixed-type sources once and reuses them.
 */
public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(Registry<DamageType> types) {
        this.types = types;
    }

    public DamageSource m_269079_(ResourceKey<DamageType> key) {
        return new DamageSource(types.m_246971_(key));
    }

    private DamageSource of(String id) {
        return m_269079_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id)));
    }

    private DamageSource of(String id, Entity direct, Entity causing) {
        return new DamageSource(types.m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id))), direct, causing);
    }

    public DamageSource m_269341_() { return of("generic"); }

    public DamageSource m_269425_() { return of("magic"); }

    public DamageSource m_269387_() { return of("in_fire"); }

    public DamageSource m_269549_() { return of("on_fire"); }

    public DamageSource m_269233_() { return of("lava"); }

    public DamageSource m_268989_() { return of("fall"); }

    public DamageSource m_269548_() { return of("lightning_bolt"); }

    public DamageSource m_269251_() { return of("wither"); }

    public DamageSource m_269063_() { return of("drown"); }

    public DamageSource m_269325_() { return of("cactus"); }

    public DamageSource m_269064_() { return of("starve"); }

    public DamageSource m_269104_(Entity direct, Entity causing) { return of("indirect_magic", direct, causing); }

    public DamageSource m_269333_(LivingEntity mob) { return of("mob_attack", mob, mob); }

    public DamageSource m_269075_(Player player) { return of("player_attack", player, player); }

    public DamageSource m_269374_(Entity entity) { return of("thorns", entity, entity); }

    public DamageSource m_269390_(Entity projectile, Entity owner) { return of("thrown", projectile, owner); }

    public DamageSource m_269418_(Entity arrow, Entity owner) { return of("arrow", arrow, owner); }

    /**
     * The game picks player_explosion when both entities are given; this stub always uses
     * explosion.
     */
    public DamageSource m_269093_(Entity source, Entity causing) { return of("explosion", source, causing); }
}
