// Replacement for Curios' ICurioStacksHandler API, written from this mod's calls: one slot type's worn and cosmetic stacks.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();

    IDynamicStackHandler getCosmeticStacks();

    String getIdentifier();
}
