// Stand-in for Forge's ForgeMod (Forge is not served here): Forge's own registry entries this mod names.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    private static final DeferredRegister<FluidType> VANILLA_FLUID_TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "minecraft");
    public static final RegistryObject<FluidType> EMPTY_TYPE = VANILLA_FLUID_TYPES.register("empty",
            () -> new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air")));
    public static final RegistryObject<FluidType> WATER_TYPE = VANILLA_FLUID_TYPES.register("water",
            () -> new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.water")));
    public static final RegistryObject<FluidType> LAVA_TYPE = VANILLA_FLUID_TYPES.register("lava",
            () -> new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.lava")));

    /** Host: attaches Forge's own entries to the mod bus before the register events are posted. */
    public static void register(IEventBus modBus) {
        VANILLA_FLUID_TYPES.register(modBus);
    }
}
