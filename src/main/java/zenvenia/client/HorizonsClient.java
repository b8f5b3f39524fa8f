/*
 * Connects the mod's client side to Forge's mod-bus registration events. Its handlers register the
 * pocket plane's dimension effects, four unbound key mappings, menu screens and a research page
 * renderer, item and block tint handlers, entity and block-entity renderers, and a resource-reload
 * hook. Each handler is static and runs when Forge fires the matching event. The class keeps no
 * state of its own, but it stores the created key mappings and the golem renderer in static fields
 * of other client classes, and those fields stay unset until the events have fired.
 */
package zenvenia.client;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.SheepRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

import thaumcraft.api.client.ResearchPageRenderers;

import zenvenia.Horizons;
import zenvenia.creature.PlanarSlimes;
import zenvenia.plane.CloudBlocks;
import zenvenia.plane.GatewayBlocks;
import zenvenia.plane.KeystoneItem;
import zenvenia.plane.KeystoneSlotEntity;
import zenvenia.plane.PlanarDecorations;

/**
 * Limited to the mod bus and the physical client, so these screen and renderer classes are only
 * referenced on a client.
 */
@Mod.EventBusSubscriber(modid = "thaumichorizons", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class HorizonsClient {
	@SubscribeEvent
	public static void dimensions(RegisterDimensionSpecialEffectsEvent event) {
		// Forge looks these effects up by the effects id that a dimension type names, so this key
		// has to match that id.
		event.register(ResourceLocation.parse("thaumichorizons:pocket_plane"),
			new PocketPlaneEffects());
	}

	@SubscribeEvent
	public static void keys(RegisterKeyMappingsEvent event) {
		// Each mapping is stored in a static field as it is registered so other client code can
		// poll it. GLFW_KEY_UNKNOWN leaves the key unbound until the player assigns one.
		event.register(LensClient.SELECT = new KeyMapping(
			"key.thaumichorizons.lenses", GLFW.GLFW_KEY_UNKNOWN, "key.categories.thaumichorizons"));
		event.register(BodyKeys.FINGERS = new KeyMapping(
			"key.thaumichorizons.fingers", GLFW.GLFW_KEY_UNKNOWN, "key.categories.thaumichorizons"));
		event.register(BodyKeys.CLIMB = new KeyMapping(
			"key.thaumichorizons.climb", GLFW.GLFW_KEY_UNKNOWN, "key.categories.thaumichorizons"));
		event.register(BodyKeys.INVISIBLE = new KeyMapping(
			"key.thaumichorizons.invisible", GLFW.GLFW_KEY_UNKNOWN, "key.categories.thaumichorizons"));
	}

	@SubscribeEvent
	public static void setup(FMLClientSetupEvent event) {
		// The work is queued with enqueueWork because client setup runs in parallel with other
		// mods, while these registry calls should run on the main thread after the menu holders
		// are filled.
		event.enqueueWork(() -> {
			ResearchPageRenderers.register(ResourceLocation.parse(
				"thaumichorizons:vat_structure"), data -> new VatStructurePage());
			MenuScreens.m_96206_(Horizons.LENS_CASE_MENU.get(),
				LensCaseScreen::new);
			MenuScreens.m_96206_(Horizons.SOUL_DEVICE_MENU.get(),
				SoulDeviceScreen::new);
			MenuScreens.m_96206_(Horizons.FINGERS_MENU.get(),
				MorphicFingersScreen::new);
			MenuScreens.m_96206_(Horizons.VAT_MENU.get(),
				VatScreen::new);
			MenuScreens.m_96206_(Horizons.VIS_DYNAMO_MENU.get(),
				VisDynamoScreen::new);
			MenuScreens.m_96206_(Horizons.BLOOD_INFUSER_MENU.get(),
				BloodInfuserScreen::new);
			MenuScreens.m_96206_(Horizons.INJECTOR_MENU.get(),
				InjectorScreen::new);
		});
	}

	@SubscribeEvent
	public static void golems(EntityRenderersEvent.AddLayers event) {
		// The renderer context is only handed out by render events, so the golem renderer is built
		// here and parked in a static field for AnimatedGolemRendering.
		AnimatedGolemRendering.renderer = new BlockGolemRenderer(event.getContext());
	}

	@SubscribeEvent
	public static void itemColors(RegisterColorHandlersEvent.Item event) {
		// Every tint index gets the same colour, taken from KeystoneItem.color on the stack.
		event.register((stack, tint) -> KeystoneItem.color(stack),
			Horizons.KEYSTONE.get());
		// Injections and phials are coloured from the stack through PotionUtils, so the tint
		// follows the stack's own data.
		event.register((stack, tint) -> PotionUtils.m_43575_(stack),
			Horizons.INJECTION.get(), Horizons.INJECTION_PHIAL.get());
		// Blood items always tint pure red, 0xFF0000, whatever the tint index.
		event.register((stack, tint) -> 0xFF0000,
			Horizons.HUMAN_BLOOD.get(), Horizons.BLOOD_SAMPLE.get());
		event.register((stack, tint) -> {
			// Golem placers read the block state saved under BlockAppearance, resolved against the
			// block registry. Its colour is queried at the origin of an empty block getter, so no
			// loaded world is needed, and OR-ing in 0xFF000000 forces the alpha byte to full.
			if (stack.m_41782_() && stack.m_41783_().m_128441_("BlockAppearance")) {
				var state = NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(),
					stack.m_41783_().m_128469_("BlockAppearance"));
				return 0xFF000000 | state.m_284242_(EmptyBlockGetter.INSTANCE,
					BlockPos.f_121853_).f_283871_;
			}
			// Without the tag the tint is 0xFF000000, which is black with only the alpha byte set.
			return 0xFF000000;
		}, Horizons.GOLEM_PLACER.get());
	}

	@SubscribeEvent
	public static void blockColors(RegisterColorHandlersEvent.Block event) {
		event.register((state, level, pos, tint) -> {
			// Level and position are null-checked before the block-entity lookup. Only a
			// KeystoneSlotEntity supplies a colour, taken from the keystone it holds.
			if (level != null && pos != null && level.m_7702_(pos) instanceof KeystoneSlotEntity slot) {
				return KeystoneItem.color(slot.key());
			}
			// Any other case returns white, 0xFFFFFF, which leaves the texture unchanged.
			return 0xFFFFFF;
		}, GatewayBlocks.SLOT.get());
	}

	@SubscribeEvent
	public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
		// Several types share a renderer class: the three soul devices all use SoulDeviceRenderer
		// and the four node devices use NodeDeviceRenderer.
		event.registerBlockEntityRenderer(Horizons.TRANSDUCTION_AMPLIFIER_ENTITY.get(),
			AmplifierRenderer::new);
		event.registerBlockEntityRenderer(PlanarDecorations.SPIKE_ENTITY.get(),
			SpikeRenderer::new);
		event.registerBlockEntityRenderer(CloudBlocks.ENTITY.get(),
			CloudRenderer::new);
		event.registerEntityRenderer(CloudBlocks.LIGHTNING.get(),
			FiniteLightningRenderer::new);
		event.registerBlockEntityRenderer(GatewayBlocks.SLOT_ENTITY.get(),
			GatewaySlotRenderer::new);
		event.registerBlockEntityRenderer(Horizons.VORTEX_ENTITY.get(),
			VortexRenderer::new);
		event.registerBlockEntityRenderer(Horizons.SOUL_BEACON_ENTITY.get(),
			SoulBeaconRenderer::new);
		event.registerBlockEntityRenderer(Horizons.INSPIRATRON_ENTITY.get(),
			SoulDeviceRenderer::new);
		event.registerBlockEntityRenderer(Horizons.SOULFORGE_ENTITY.get(),
			SoulDeviceRenderer::new);
		event.registerBlockEntityRenderer(Horizons.SOUL_EXTRACTOR_ENTITY.get(),
			SoulDeviceRenderer::new);
		// Both boat types use the same renderer class; each boat's texture is chosen from its
		// metal flag rather than from which of these two types it is.
		event.registerEntityRenderer(Horizons.GREATWOOD_BOAT.get(), HorizonsBoatRenderer::new);
		event.registerEntityRenderer(Horizons.THAUMIUM_BOAT.get(), HorizonsBoatRenderer::new);
		event.registerEntityRenderer(Horizons.ALCHEMITE_ENTITY.get(),
			AlchemiteRenderer::new);
		// Every entry in PlanarSlimes.TYPES gets the slime renderer, so new slime types need no
		// change here.
		for (var type : PlanarSlimes.TYPES.values()) {
			event.registerEntityRenderer(type.get(), PlanarSlimeRenderer::new);
		}
		event.registerEntityRenderer(Horizons.SOUL.get(),
			SoulRenderer::new);
		for (var type : List.of(Horizons.GUARDIAN_PANTHER, Horizons.GRAVEKEEPER,
			Horizons.FAMILIAR)) {
			event.registerEntityRenderer(type.get(), InfusedCatRenderer::new);
		}
		event.registerEntityRenderer(Horizons.NIGHTMARE.get(),
			LegacySteedRenderer::new);
		event.registerEntityRenderer(Horizons.ENDERSTEED.get(),
			LegacySteedRenderer::new);
		for (var type : List.of(Horizons.UNDEAD_HORSE, Horizons.SKELETAL_HORSE)) {
			event.registerEntityRenderer(type.get(), InfusedHorseRenderer::new);
		}
		for (var type : List.of(Horizons.SEAWOLF, Horizons.LUNAR_WOLF, Horizons.NETHER_HOUND)) {
			event.registerEntityRenderer(type.get(), InfusedWolfRenderer::new);
		}
		event.registerEntityRenderer(Horizons.SHEEDER.get(),
			SheederRenderer::new);
		event.registerEntityRenderer(Horizons.TAINT_EATER_PIG.get(),
			TaintEaterPigRenderer::new);
		event.registerEntityRenderer(Horizons.ORE_PIG.get(),
			OrePigRenderer::new);
		event.registerEntityRenderer(Horizons.CHOCOLATE_COW.get(),
			ChocolateCowRenderer::new);
		// Both sheep variants reuse the vanilla sheep renderer unchanged.
		event.registerEntityRenderer(Horizons.CHROMATIC_SHEEP.get(),
			SheepRenderer::new);
		event.registerEntityRenderer(Horizons.SELF_SHEARING_SHEEP.get(),
			SheepRenderer::new);
		event.registerEntityRenderer(Horizons.SCHOLAR_CHICKEN.get(),
			InfusedChickenRenderer::new);
		event.registerEntityRenderer(Horizons.GOLD_CHICKEN.get(),
			InfusedChickenRenderer::new);
		event.registerBlockEntityRenderer(Horizons.CREATURE_JAR_ENTITY.get(),
			CreatureJarRenderer::new);
		event.registerBlockEntityRenderer(Horizons.VAT_ENTITY.get(),
			VatRenderer::new);
		event.registerBlockEntityRenderer(Horizons.VAT_MATRIX_ENTITY.get(),
			VatMatrixRenderer::new);
		event.registerEntityRenderer(Horizons.SYRINGE_PROJECTILE.get(),
			SyringeRenderer::new);
		event.registerBlockEntityRenderer(Horizons.BLOOD_INFUSER_ENTITY.get(),
			BloodInfuserRenderer::new);
		event.registerBlockEntityRenderer(Horizons.NODE_MONITOR_ENTITY.get(),
			NodeDeviceRenderer::new);
		event.registerBlockEntityRenderer(Horizons.VIS_DYNAMO_ENTITY.get(),
			NodeDeviceRenderer::new);
		event.registerBlockEntityRenderer(Horizons.ESSENTIA_DYNAMO_ENTITY.get(),
			NodeDeviceRenderer::new);
		event.registerBlockEntityRenderer(Horizons.SYNTHETIC_NODE_ENTITY.get(),
			NodeDeviceRenderer::new);
		event.registerBlockEntityRenderer(Horizons.RECOMBINATOR_ENTITY.get(),
			RecombinatorRenderer::new);
	}

	@SubscribeEvent
	public static void reload(RegisterClientReloadListenersEvent event) {
		// The cast gives the lambda a functional-interface target. On every client resource reload
		// the ExternalMesh and VortexAudio caches are cleared, so nothing cached from the previous
		// resources remains.
		event.registerReloadListener((ResourceManagerReloadListener)manager -> {
			ExternalMesh.clear();
			VortexAudio.clear();
		});
	}
}
