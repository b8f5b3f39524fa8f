// Stand-in for Forge's IClientItemExtensions (Forge is not served here): an item's client hooks, here its custom renderer.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Caches each item's client hooks, found once through initializeClient.
 */
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.m_41720_());
    }

    static IClientItemExtensions of(Item item) {
        return Cache.ITEMS.computeIfAbsent(item, i -> {
            IClientItemExtensions[] found = {DEFAULT};
            i.initializeClient(e -> found[0] = e);
            return found[0];
        });
    }

    /**
     * Builds a new renderer on each call, where Forge returns the item renderer's shared one.
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        Minecraft mc = Minecraft.m_91087_();
        return new BlockEntityWithoutLevelRenderer(mc.m_167982_(), mc.m_167973_());
    }

    final class Cache {
        static final Map<Item, IClientItemExtensions> ITEMS = new WeakHashMap<>();

        private Cache() {
        }
    }
}
