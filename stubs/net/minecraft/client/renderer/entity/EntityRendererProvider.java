// Stand-in for the game's EntityRendererProvider (the game is not served here): makes a renderer from the context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    /**
     * Nothing here exposes the font, and the context carries only these four parts; the game's
     * context also carries the item renderer, model manager and resource manager.
     */
    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final BlockRenderDispatcher blocks;
        private final EntityModelSet models;
        private final Font font;

        public Context(EntityRenderDispatcher dispatcher, BlockRenderDispatcher blocks, EntityModelSet models, Font font) {
            this.dispatcher = dispatcher;
            this.blocks = blocks;
            this.models = models;
            this.font = font;
        }

        public EntityRenderDispatcher m_174022_() {
            return dispatcher;
        }

        public BlockRenderDispatcher m_234597_() {
            return blocks;
        }

        public EntityModelSet m_174027_() {
            return models;
        }

        public ModelPart m_174023_(ModelLayerLocation layer) {
            return models.m_171103_(layer);
        }
    }
}
