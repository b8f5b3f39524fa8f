/*
 * Draws an AlchemiteEntity as the default state of Horizons.ALCHEMITE, using TntMinecartRenderer's
 * block helper. The block swells as m_32100_() approaches zero and passes a flag that alternates
 * with m_32100_(), then hands over to the inherited drawing.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TntMinecartRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;

import zenvenia.Horizons;
import zenvenia.alchemy.AlchemiteEntity;

public final class AlchemiteRenderer extends EntityRenderer<AlchemiteEntity> {
    private final BlockRenderDispatcher blocks;

    public AlchemiteRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blocks = context.m_234597_();
        this.f_114477_ = 0.5F;
    }

    @Override
    public void m_7392_(AlchemiteEntity entity, float yaw, float partial, PoseStack pose,
            MultiBufferSource buffers, int light) {
        pose.m_85836_();
        // Scaling happens about a point half a block up. The -0.5 shift afterwards centres the
        // unit block on that point, so it grows evenly on every side.
        pose.m_85837_(0.0D, 0.5D, 0.0D);
        float fuseLeft = entity.m_32100_() - partial + 1.0F;
        // With fuseLeft at 10 or more, swell is 0. At fuseLeft 5 swell is 0.5, which becomes
        // 0.0625 after two squarings, giving a scale of about 1.019. At fuseLeft 0 the scale
        // reaches 1.3.
        float swell = Mth.m_14036_(1.0F - fuseLeft / 10.0F, 0.0F, 1.0F);
        swell *= swell;
        swell *= swell;
        float scale = 1.0F + swell * 0.3F;
        pose.m_85841_(scale, scale, scale);
        pose.m_85837_(-0.5D, -0.5D, -0.5D);
        TntMinecartRenderer.m_234661_(this.blocks, Horizons.ALCHEMITE.get().m_49966_(),
                pose, buffers, light, entity.m_32100_() / 5 % 2 == 0);
        // The pop before super keeps these transforms out of the inherited drawing.
        pose.m_85849_();
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(AlchemiteEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
