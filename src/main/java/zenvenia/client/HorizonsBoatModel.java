/*
 * Builds the boat as a layer definition of plain boxes: a floor slab, four walls, two oars and a
 * water patch, each placed by its box corner under the root.
 */
package zenvenia.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Plain boxes under the part names BoatModel reads, on a 128x64 texture. */
final class HorizonsBoatModel {
	static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		// The floor is 28 by 20 and 3 thick. The end walls sit just past its x ends, at -15 and
		// 13, while the side walls span the 26 between them at z -10 and 8.
		root.m_171599_("bottom", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-14, 0, -10, 28, 3, 20), PartPose.f_171404_);
		root.m_171599_("back", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171481_(-15, -6, -10, 2, 6, 20), PartPose.f_171404_);
		root.m_171599_("front", CubeListBuilder.m_171558_().m_171514_(44, 23).m_171481_(13, -6, -10, 2, 6, 20), PartPose.f_171404_);
		root.m_171599_("right", CubeListBuilder.m_171558_().m_171514_(0, 49).m_171481_(-13, -6, -10, 26, 6, 2), PartPose.f_171404_);
		root.m_171599_("left", CubeListBuilder.m_171558_().m_171514_(56, 49).m_171481_(-13, -6, 8, 26, 6, 2), PartPose.f_171404_);
		// Both paddles pivot at y -4 and z ±9, and their 18-long boxes run away from the hull: the
		// left one from z 0 to 18, the right one from -18 to 0.
		root.m_171599_("left_paddle", CubeListBuilder.m_171558_().m_171514_(88, 23).m_171481_(-0.5F, -0.5F, 0, 1, 1, 18), PartPose.m_171419_(0, -4, 9));
		root.m_171599_("right_paddle", CubeListBuilder.m_171558_().m_171514_(88, 23).m_171481_(-0.5F, -0.5F, -18, 1, 1, 18), PartPose.m_171419_(0, -4, -9));
		// The patch fills the 26 by 16 inside of the walls and is one unit high.
		root.m_171599_("water_patch", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-13, -1, -8, 26, 1, 16), PartPose.f_171404_);
		return LayerDefinition.m_171565_(mesh, 128, 64);
	}
}
