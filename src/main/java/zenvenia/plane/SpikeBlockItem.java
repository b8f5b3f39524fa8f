/*
 * Block item that hands the client a lazily built SpikeItemRenderer through a Forge client
 * extension.
 */
package zenvenia.plane;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import zenvenia.client.SpikeItemRenderer;

public final class SpikeBlockItem extends BlockItem {
    public SpikeBlockItem(Block block) {
        super(block, new Item.Properties());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer lives in the anonymous extension's own field, so it outlives single draws
        // and is built at most once per extension instance.
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on first request and then reused.
                if (renderer == null) renderer = new SpikeItemRenderer();
                return renderer;
            }
        });
    }
}
