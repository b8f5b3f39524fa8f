/*
 * Draws golem home and marker decals in the world while the player holds a horizons bell or an
 * animated golem placer that has NBT. All positions come from the held stack's tag: the home comes
 * from the golemhome keys, and only a bell draws it, while markers come from the markers list.
 * render shifts the pose by the negative camera position so that decal can place quads at world
 * block coordinates. Both rune batches are then ended so the queued quads are drawn.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import tc4revival.client.TCRenderTypes;
import tc4revival.content.GolemBellItem;
import tc4revival.content.GolemMarker;
import tc4revival.content.TallowCandleBlock;

import zenvenia.golem.AnimatedGolemPlacerItem;
import zenvenia.golem.HorizonsBellItem;

@Mod.EventBusSubscriber(modid = "thaumichorizons", value = Dist.CLIENT)
public final class HorizonsMarkers {
	private static final ResourceLocation HOME = ResourceLocation.parse("thaumcraft:textures/misc/home.png");
	private static final ResourceLocation MARK = ResourceLocation.parse("thaumcraft:textures/misc/mark.png");

	@SubscribeEvent
	public static void render(RenderLevelStageEvent event) {
		// The event fires at several stages each frame; drawing only after particles keeps each
		// decal to one draw per frame.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
		var mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91073_ == null) return;
		var stack = mc.f_91074_.m_21205_();
		if (!(stack.m_41720_() instanceof HorizonsBellItem) &&
				!(stack.m_41720_() instanceof AnimatedGolemPlacerItem)) return;
		if (!stack.m_41782_()) return;
		var tag = stack.m_41783_();
		if (stack.m_41720_() instanceof HorizonsBellItem &&
				GolemBellItem.selected(stack, mc.f_91073_) == null) return;
		var pose = event.getPoseStack();
		var camera = event.getCamera().m_90583_();
		var buffers = mc.m_91269_().m_110104_();
		pose.m_85836_();
		// After this translation, a quad placed at block coordinates lines up with the world.
		pose.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
		if (stack.m_41720_() instanceof HorizonsBellItem && tag.m_128441_("golemhomeface")) {
			var pos = new BlockPos(tag.m_128451_("golemhomex"),
				tag.m_128451_("golemhomey"), tag.m_128451_("golemhomez"));
			if (mc.f_91074_.m_20238_(pos.m_252807_()) < 4096) {
				decal(pose, buffers.m_6299_(TCRenderTypes.runes(HOME)), pos,
					Direction.m_122376_(tag.m_128451_("golemhomeface")), -1, 0.65F);
			}
		}
		// Type 10 is the NBT compound id, so only compound entries are read. Entries that fail to
		// load, belong to another dimension or exceed the same 4096 limit are skipped.
		for (var entry : tag.m_128437_("markers", 10)) {
			var marker = GolemMarker.load((CompoundTag)entry).orElse(null);
			if (marker != null && marker.dimension().equals(mc.f_91073_.m_46472_().m_135782_()) &&
					mc.f_91074_.m_20238_(marker.pos().m_252807_()) < 4096) {
				decal(pose, buffers.m_6299_(TCRenderTypes.runes(MARK)), marker.pos(),
					marker.face(), marker.color(), 0.4F);
			}
		}
		pose.m_85849_();
		// Ending both rune batches submits the queued quads now; both are ended even when nothing
		// was queued.
		buffers.m_109912_(TCRenderTypes.runes(HOME));
		buffers.m_109912_(TCRenderTypes.runes(MARK));
	}

	private static void decal(PoseStack pose, VertexConsumer out, BlockPos pos,
			Direction side, int color, float scale) {
		// Colours 0 to 15 index the candle colour table. The home passes -1, which falls back to
		// white, as does any other out-of-range value.
		var rgb = color >= 0 && color < 16 ? TallowCandleBlock.COLORS[color] : 0xFFFFFF;
		pose.m_85836_();
		// The quad is centred on the block and pushed 0.51 along the face direction, just outside
		// the face. For example, UP on block (0,0,0) puts it at (0.5, 1.01, 0.5).
		pose.m_85837_(pos.m_123341_() + 0.5 + side.m_122429_() * 0.51,
			pos.m_123342_() + 0.5 + side.m_122430_() * 0.51,
			pos.m_123343_() + 0.5 + side.m_122431_() * 0.51);
		// Rotates the quad's +Z normal onto the face direction, so the quad lies flat against that
		// face.
		pose.m_252781_(new Quaternionf().rotationTo(new Vector3f(0, 0, 1),
			new Vector3f(side.m_122429_(), side.m_122430_(), side.m_122431_())));
		pose.m_85841_(scale, scale, scale);
		// Each row holds x, y, u and v for one corner of a unit square centred on the origin,
		// which the scale then shrinks.
		float[][] points = {
			{-0.5F, -0.5F, 0, 1}, {0.5F, -0.5F, 1, 1},
			{0.5F, 0.5F, 1, 0}, {-0.5F, 0.5F, 0, 0}
		};
		for (var v : points) {
			// The colour bytes are scaled to 0..1, so 0xFFFFFF gives 1, 1, 1, and alpha is fixed
			// at 0.9.
			out.m_252986_(pose.m_85850_().m_252922_(), v[0], v[1], 0)
				.m_85950_(((rgb >> 16) & 0xFF) / 255.0F, ((rgb >> 8) & 0xFF) / 255.0F,
					(rgb & 0xFF) / 255.0F, 0.9F)
				.m_7421_(v[2], v[3]).m_85969_(0xF0).m_5752_();
		}
		pose.m_85849_();
	}
}
