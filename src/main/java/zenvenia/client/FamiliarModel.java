/*
 * A cat model with an extra hat part under the head, built from the standard cat mesh; the hat
 * shows only when the cat's entity type is Horizons.FAMILIAR.
 */
package zenvenia.client;

import net.minecraft.client.model.CatModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.animal.Cat;

import zenvenia.Horizons;

public class FamiliarModel extends CatModel<Cat> {
	private final ModelPart hat;

	/**
	 * Each instance bakes its own copy of the layer.
	 */
	public FamiliarModel() {
		this(layer().m_171564_());
	}

	private FamiliarModel(ModelPart root) {
		super(root);
		// The head must have a "hat" child, which layer() adds.
		this.hat = root.m_171324_("head").m_171324_("hat");
	}

	public static LayerDefinition layer() {
		MeshDefinition mesh = CatModel.m_170768_(CubeDeformation.f_171458_);
		// Five boxes stacked upward on the head with zero pose offset, each with its own texture
		// offset.
		mesh.m_171576_().m_171597_("head").m_171599_("hat",
			CubeListBuilder.m_171558_()
				.m_171514_(16, 24).m_171481_(-3, -3, -3.5F, 6, 1, 6)
				.m_171514_(48, 0).m_171481_(-1.5F, -5, -2, 3, 2, 3)
				.m_171514_(48, 8).m_171481_(-1, -6, -1.5F, 2, 1, 2)
				.m_171514_(48, 11).m_171481_(-0.5F, -7, -1, 1, 1, 1)
				.m_171514_(48, 13).m_171481_(-1, -4, -3, 2, 1, 1),
			PartPose.f_171404_);
		// The texture is read as a 64×32 sheet, so the hat's offsets must fall inside it.
		return LayerDefinition.m_171565_(mesh, 64, 32);
	}

	@Override
	public void m_6973_(Cat cat, float swing, float amount, float age, float yaw, float pitch) {
		super.m_6973_(cat, swing, amount, age, yaw, pitch);
		// Visibility is reset on every animation setup, so a model shared by several cats shows
		// the hat only for the familiar.
		this.hat.f_104207_ = cat.m_6095_() == Horizons.FAMILIAR.get();
	}
}
