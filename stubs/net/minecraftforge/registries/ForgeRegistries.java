// Stand-in for Forge's ForgeRegistries (Forge is not served here): views of the game's registries, and Forge's own.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = RegistryManager.view(BuiltInRegistries.f_256975_, new ResourceLocation("air"));
    public static final IForgeRegistry<Fluid> FLUIDS = RegistryManager.view(BuiltInRegistries.f_257020_, new ResourceLocation("empty"));
    public static final IForgeRegistry<Item> ITEMS = RegistryManager.view(BuiltInRegistries.f_257033_, new ResourceLocation("air"));
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = RegistryManager.view(BuiltInRegistries.f_256974_, null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = RegistryManager.view(BuiltInRegistries.f_256894_, null);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = RegistryManager.view(BuiltInRegistries.f_256780_, new ResourceLocation("pig"));
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = RegistryManager.view(BuiltInRegistries.f_257049_, null);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = RegistryManager.view(BuiltInRegistries.f_256818_, null);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = RegistryManager.view(BuiltInRegistries.f_256769_, null);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = RegistryManager.view(BuiltInRegistries.f_256951_, null);

    /**
     * This fluid-type registry exists as soon as the class loads, and FLUID_TYPES always gives it.
     * Forge's supplier gives null until loading creates that registry.
     */
    private static final IForgeRegistry<FluidType> FLUID_TYPE_REGISTRY =
            RegistryManager.view(RegistryManager.own(new MappedRegistry<>(Keys.FLUID_TYPES)), null);
    public static final Supplier<IForgeRegistry<FluidType>> FLUID_TYPES = () -> FLUID_TYPE_REGISTRY;

    /**
     * Only the fluid-type key is declared here, while Forge's Keys has one key per registry.
     */
    public static class Keys {
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = ResourceKey.m_135788_(new ResourceLocation("forge", "fluid_type"));
    }
}
