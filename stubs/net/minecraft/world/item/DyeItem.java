// Stand-in for the game's DyeItem (the game is not served here): only what this mod uses.
package net.minecraft.world.item;

public class DyeItem extends Item {
    private final DyeColor dyeColor;

    public DyeItem(DyeColor color, Properties properties) {
        super(properties);
        this.dyeColor = color;
    }

    public DyeColor m_41089_() {
        return dyeColor;
    }
}
