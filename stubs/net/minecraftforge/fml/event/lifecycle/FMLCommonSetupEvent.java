// Stand-in for Forge's FMLCommonSetupEvent (Forge is not served here): the common setup step of loading.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
