// Replacement for Curios' ICurioItem API, written from this mod's calls: marks an item that may be worn in a curio slot.
package top.theillusivec4.curios.api.type.capability;

public interface ICurioItem {
}
