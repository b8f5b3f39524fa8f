// Replacement for the other mod's IRepairable API, written from this mod's calls: marks an item its repair enchantment may mend.
package thaumcraft.api;

public interface IRepairable {
}
