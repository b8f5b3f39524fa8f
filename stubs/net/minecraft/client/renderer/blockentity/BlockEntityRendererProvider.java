// Stand-in for the game's BlockEntityRendererProvider (the game is not served here): makes a renderer from the context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Builds a block entity renderer from a context. The Context in this stub has a getter only for
 * the entity dispatcher, while the game's Context also hands out the other dispatchers, the model
 * set and the font.
 */
@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> m_173570_(Context context);

    class Context {
        private final BlockEntityRenderDispatcher dispatcher;
        private final BlockRenderDispatcher blocks;
        private final EntityRenderDispatcher entities;
        private final EntityModelSet models;
        private final Font font;

        public Context(BlockEntityRenderDispatcher dispatcher, BlockRenderDispatcher blocks,
                EntityRenderDispatcher entities, EntityModelSet models, Font font) {
            this.dispatcher = dispatcher;
            this.blocks = blocks;
            this.entities = entities;
            this.models = models;
            this.font = font;
        }

        public EntityRenderDispatcher m_234446_() {
            return entities;
        }

    }
}
