/*
 * Plain item, not a block item, whose look comes from a CorpseEffigyItemRenderer supplied through
 * a Forge client extension.
 */
package zenvenia.vat;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import zenvenia.client.CorpseEffigyItemRenderer;

public final class CorpseEffigyItem extends Item {
    public CorpseEffigyItem() {
        super(new Item.Properties());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer is held in the anonymous extension's field, so separate initializeClient
        // calls would each build their own.
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on first request and then reused.
                if (renderer == null) renderer = new CorpseEffigyItemRenderer();
                return renderer;
            }
        });
    }
}
