// Stand-in for the game's TooltipComponent (the game is not served here): only what this mod uses.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
