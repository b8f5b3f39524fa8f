// Stand-in for Forge's FMLClientSetupEvent (Forge is not served here): the client setup step of loading.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
