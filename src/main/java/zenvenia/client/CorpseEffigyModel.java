/*
 * Builds a six-part humanoid box mesh as one layer definition. Every part hangs off the root with
 * the identity pose, so all placement comes from the box corners alone.
 */
package zenvenia.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** A plain box figure on a 64x32 texture, 32 units tall from y -8 to 24. */
final class CorpseEffigyModel {
	/**
	 * The head spans y -8 to 0, the body 0 to 12 and the legs 12 to 24. The arms sit just outside
	 * the 8-wide body, starting at x -8 and 4. The left limbs reuse the right limbs' texture
	 * offsets plus one extra builder call, so both sides draw from the same texture region.
	 */
	static LayerDefinition layer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4, -8, -4, 8, 8, 8), PartPose.f_171404_);
		root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171481_(-4, 0, -2, 8, 12, 4), PartPose.f_171404_);
		root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-8, 0, -2, 4, 12, 4), PartPose.f_171404_);
		root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171481_(4, 0, -2, 4, 12, 4), PartPose.f_171404_);
		root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-4, 12, -2, 4, 12, 4), PartPose.f_171404_);
		root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171481_(0, 12, -2, 4, 12, 4), PartPose.f_171404_);
		return LayerDefinition.m_171565_(mesh, 64, 32);
	}
}
