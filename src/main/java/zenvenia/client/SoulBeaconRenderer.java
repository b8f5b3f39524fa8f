/*
 * Draws a white beacon-style beam above a soul beacon with the vanilla beam texture and
 * BeaconRenderer's static beam routine, only when the block above it can see the sky.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import zenvenia.soul.SoulBeaconEntity;

public final class SoulBeaconRenderer implements BlockEntityRenderer<SoulBeaconEntity> {
    private static final ResourceLocation BEAM = ResourceLocation.parse("minecraft:textures/entity/beacon_beam.png");

    public SoulBeaconRenderer(BlockEntityRendererProvider.Context context) {}

    /**
     * Returns 256, the same value as the beam height passed below.
     */
    @Override public int m_142163_() {return 256;}

    @Override public boolean m_5932_(SoulBeaconEntity beacon) {return true;}

    @Override public void m_6922_(SoulBeaconEntity beacon, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        Level level = beacon.m_58904_();
        // The beam is only drawn when the block above can see the sky
        if (level == null || !level.m_45527_(beacon.m_58899_().m_7494_())) {
            return;
        }
        // The beam starts at offset 0 with height 256 in colour 1, 1, 1 and radii 0.2 and 0.25,
        // and is animated by the level's game time.
        BeaconRenderer.m_112184_(pose, buffers, BEAM, partialTicks, 1f, level.m_46467_(), 0, 256, new float[]{1f, 1f, 1f}, 0.2f, 0.25f);
    }
}
