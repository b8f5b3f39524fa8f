/*
 * Registers the node_cheat and suicide_pill items on the shared item register as static fields.
 */
package zenvenia.misc;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

import zenvenia.Horizons;

public final class CreativeTools {
    public static final RegistryObject<Item> NODE_CHEAT = Horizons.ITEMS.register(
            "node_cheat", NodeCheatItem::new);
    public static final RegistryObject<Item> SUICIDE_PILL = Horizons.ITEMS.register(
            "suicide_pill", SuicidePillItem::new);

    /**
     * The body is empty; calling it loads the class, which runs the static registrations above.
     */
    public static void register() {
    }
}
