// Replacement for the other mod's GolemComponentItem, written from this mod's calls: a golem core or upgrade.
package tc4revival.content;

import net.minecraft.world.item.Item;

public class GolemComponentItem extends Item {
    public enum Kind { CORE, UPGRADE }

    private final Kind kind;
    private final int index;

    public GolemComponentItem(Kind kind, int index) {
        super(new Item.Properties());
        this.kind = kind;
        this.index = index;
    }

    public Kind kind() { return kind; }

    /** The core ordinal or upgrade kind. */
    public int index() { return index; }
}
