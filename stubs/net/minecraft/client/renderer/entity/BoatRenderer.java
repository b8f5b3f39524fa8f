// Stand-in for the game's BoatRenderer (the game is not served here): draws the model paired with its texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Pair;
import com.mojang.math.Axis;

import net.minecraft.client.model.BoatModel;
import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

/**
 * Every boat gets the oak texture and the same model here, whatever its type, and it has no hurt
 * wobble or water mask, unlike the game, which picks both by the boat's type.
 */
public class BoatRenderer extends EntityRenderer<Boat> {
    private final Pair<ResourceLocation, ListModel<Boat>> model;

    public BoatRenderer(EntityRendererProvider.Context context, boolean chest) {
        super(context);
        this.f_114477_ = 0.8F;
        this.model = Pair.of(ResourceLocation.parse("minecraft:textures/entity/" + (chest ? "chest_boat" : "boat") + "/oak.png"),
                new BoatModel(context.m_174023_(ModelLayers.BOAT)));
    }

    @Override
    public void m_7392_(Boat boat, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_85837_(0.0D, 0.375D, 0.0D);
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        Pair<ResourceLocation, ListModel<Boat>> pair = getModelWithLocation(boat);
        ListModel<Boat> boatModel = pair.getSecond();
        boatModel.m_6973_(boat, partial, 0.0F, -0.1F, 0.0F, 0.0F);
        boatModel.m_7695_(pose, buffers.m_6299_(boatModel.m_103119_(pair.getFirst())), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        pose.m_85849_();
        super.m_7392_(boat, yaw, partial, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(Boat boat) {
        return getModelWithLocation(boat).getFirst();
    }

    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
        return model;
    }
}
