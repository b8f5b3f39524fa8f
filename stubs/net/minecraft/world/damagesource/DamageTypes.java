// Stand-in for the game's DamageTypes (the game is not served here): keys of the vanilla damage types this mod names.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> f_268440_ = key("thorns");
    ResourceKey<DamageType> f_268441_ = key("starve");
    ResourceKey<DamageType> f_268493_ = key("drown");
    ResourceKey<DamageType> f_268515_ = key("explosion");
    ResourceKey<DamageType> f_268659_ = key("magic");
    ResourceKey<DamageType> f_268671_ = key("fall");
    ResourceKey<DamageType> f_268722_ = key("generic_kill");
    ResourceKey<DamageType> f_268724_ = key("out_of_world");

    private static ResourceKey<DamageType> key(String id) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id));
    }
}
