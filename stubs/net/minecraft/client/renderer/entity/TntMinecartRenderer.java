// Stand-in for the game's TntMinecartRenderer (the game is not served here): only the block helper this mod uses.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.state.BlockState;

public class TntMinecartRenderer {
    public static void m_234661_(BlockRenderDispatcher blocks, BlockState state, PoseStack pose,
            MultiBufferSource buffers, int light, boolean white) {
        blocks.m_110912_(state, pose, buffers, light, white ? 10 | 3 << 16 : OverlayTexture.f_118083_);
    }
}
