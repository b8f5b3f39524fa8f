// Stand-in for the game's BlockRenderDispatcher (the game is not served here): a cube model per block; drawing is recorded.
package net.minecraft.client.renderer.block;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public BakedModel m_110910_(BlockState state) {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        TextureAtlasSprite sprite = new TextureAtlasSprite(ResourceLocation.parse(id.m_135827_() + ":block/" + id.m_135815_()));
        return new BakedModel() {
            @Override
            public List<BakedQuad> m_213637_(BlockState s, Direction side, RandomSource random) {
                return side == null ? List.of() : List.of(new BakedQuad(side, -1, sprite));
            }

            @Override
            public TextureAtlasSprite m_6160_() {
                return sprite;
            }
        };
    }

    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        VertexConsumer out = buffers.m_6299_(RenderType.m_110452_(TextureAtlas.f_118259_));
        TextureAtlasSprite sprite = m_110910_(state).m_6160_();
        for (Direction side : Direction.values()) {
            float[][] c = corners(side);
            for (float[] p : c)
                out.m_252986_(pose.m_85850_().m_252922_(), p[0], p[1], p[2]).m_6122_(255, 255, 255, 255)
                        .m_7421_(sprite.m_118367_(p[3] * 16), sprite.m_118393_(p[4] * 16)).m_86008_(overlay).m_85969_(light)
                        .m_252939_(pose.m_85850_().m_252943_(), side.m_122429_(), side.m_122430_(), side.m_122431_()).m_5752_();
        }
    }

    private static float[][] corners(Direction side) {
        float[][] out = new float[4][5];
        int ax = side.m_122429_(), ay = side.m_122430_(), az = side.m_122431_();
        for (int i = 0; i < 4; i++) {
            float a = i == 1 || i == 2 ? 1 : 0, b = i >= 2 ? 1 : 0;
            float fixed = ax + ay + az > 0 ? 1 : 0;
            out[i] = ax != 0 ? new float[] {fixed, a, b, a, b} : ay != 0 ? new float[] {a, fixed, b, a, b} : new float[] {a, b, fixed, a, b};
        }
        return out;
    }
}
