// Stand-in for Forge's IModBusEvent (Forge is not served here): marks an event posted on the mod bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
