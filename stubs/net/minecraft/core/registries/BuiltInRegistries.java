// Stand-in for the game's BuiltInRegistries (the game is not served here): the registries this mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.Block;

/**
 * Each registry starts empty and gives null for an unknown id; the game's come filled, and those
 * for blocks, items, entity types and fluids answer an unknown id with a default entry.
 */
public class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = new MappedRegistry<>(Registries.f_256747_);
    public static final Registry<VillagerProfession> f_256735_ =
            new MappedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("villager_profession")));
    public static final Registry<net.minecraft.world.item.Item> f_257033_ = new MappedRegistry<>(Registries.f_256913_);
    public static final Registry<net.minecraft.world.entity.EntityType<?>> f_256780_ = new MappedRegistry<>(Registries.f_256939_);
    public static final Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>> f_257049_ = new MappedRegistry<>(Registries.f_256922_);
    public static final Registry<net.minecraft.sounds.SoundEvent> f_256894_ = new MappedRegistry<>(Registries.f_256840_);
    public static final Registry<net.minecraft.world.effect.MobEffect> f_256974_ = new MappedRegistry<>(Registries.f_256929_);
    public static final Registry<net.minecraft.world.entity.ai.attributes.Attribute> f_256951_ = new MappedRegistry<>(Registries.f_256728_);
    public static final Registry<net.minecraft.world.inventory.MenuType<?>> f_256818_ = new MappedRegistry<>(Registries.f_256798_);
    public static final Registry<net.minecraft.world.item.crafting.RecipeSerializer<?>> f_256769_ = new MappedRegistry<>(Registries.f_256764_);
    public static final Registry<net.minecraft.world.item.crafting.RecipeType<?>> f_256990_ = new MappedRegistry<>(Registries.f_256954_);
    public static final Registry<net.minecraft.world.item.enchantment.Enchantment> f_256876_ = new MappedRegistry<>(Registries.f_256762_);
    public static final Registry<net.minecraft.world.item.CreativeModeTab> f_279662_ = new MappedRegistry<>(Registries.f_279569_);
    public static final Registry<net.minecraft.world.level.material.Fluid> f_257020_ = new MappedRegistry<>(Registries.f_256808_);
}
