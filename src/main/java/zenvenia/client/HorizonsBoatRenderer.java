/*
 * Draws both of the mod's boat kinds with one renderer class. Each instance builds two
 * texture-and-model pairs from the same HorizonsBoatModel body layer, and the per-boat lookup
 * picks one pair from the boat's own state.
 */
package zenvenia.client;

import com.mojang.datafixers.util.Pair;

import net.minecraft.client.model.BoatModel;
import net.minecraft.client.model.ListModel;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

import zenvenia.boat.HorizonsBoat;

public final class HorizonsBoatRenderer extends BoatRenderer {
	private final Pair<ResourceLocation, ListModel<Boat>> greatwood = Pair.of(
		ResourceLocation.parse("thaumichorizons:textures/entity/boat/greatwood.png"),
		new BoatModel(HorizonsBoatModel.createBodyLayer().m_171564_()));
	private final Pair<ResourceLocation, ListModel<Boat>> thaumium = Pair.of(
		ResourceLocation.parse("thaumichorizons:textures/entity/boat/thaumium.png"),
		new BoatModel(HorizonsBoatModel.createBodyLayer().m_171564_()));

	public HorizonsBoatRenderer(EntityRendererProvider.Context context) {
		// The false flag is passed straight to the vanilla boat renderer; all drawing is
		// inherited, and only the texture-and-model lookup below is replaced.
		super(context, false);
	}

	@Override
	public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
		// Any boat that is not a HorizonsBoat, or whose metal() is false, gets the greatwood pair,
		// so the texture follows entity state rather than the type it was registered under.
		return boat instanceof HorizonsBoat horizons && horizons.metal() ? thaumium : greatwood;
	}
}
