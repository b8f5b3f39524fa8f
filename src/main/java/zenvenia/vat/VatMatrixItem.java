/*
 * Block item for the vat matrix that lets VatMatrixItemRenderer draw it as an item, through a
 * Forge client extension.
 */
package zenvenia.vat;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import zenvenia.client.VatMatrixItemRenderer;

public final class VatMatrixItem extends BlockItem {
    public VatMatrixItem(Block block) {
        super(block, new Item.Properties());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // VatMatrixItemRenderer's constructor reads the running client, so building it on demand
        // here keeps that read out of this item's constructor.
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on first request and then reused.
                if (renderer == null) renderer = new VatMatrixItemRenderer();
                return renderer;
            }
        });
    }
}
