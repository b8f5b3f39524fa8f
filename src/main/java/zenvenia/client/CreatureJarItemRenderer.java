/*
 * Draws a creature jar item as the jar block plus a miniature of the creature stored in the stack,
 * reusing CreatureJarRenderer.creature for the creature. The preview entity is rebuilt only when
 * the client level or the stack's tag changes, so steady frames reuse one entity.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import zenvenia.Horizons;
import zenvenia.containment.CreatureJar;

public final class CreatureJarItemRenderer extends BlockEntityWithoutLevelRenderer {
	/**
	 * Tag and level seen on the last rebuild, and the entity built from them; together they form a
	 * one-entry cache.
	 */
	private CompoundTag last;
	private Level lastLevel;
	private LivingEntity preview;

	public CreatureJarItemRenderer() {
		super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
	}

	@Override public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
			MultiBufferSource buffers, int light, int overlay) {
		Minecraft client = Minecraft.m_91087_();
		// Objects.equals compares the tags by value and treats two null tags as equal, so an
		// untagged stack does not trigger CreatureJar.read every frame.
		if (client.f_91073_ != lastLevel || !Objects.equals(last, stack.m_41783_())) {
			lastLevel = client.f_91073_;
			// A stack without a tag stores null, which matches its null tag on later frames.
			last = stack.m_41782_() ? stack.m_41783_().m_6426_() : null;
			preview = CreatureJar.read(stack, client.f_91073_);
		}
		// The jar block is drawn first in its default state; a null preview makes the creature
		// call draw nothing.
		client.m_91289_().m_110912_(Horizons.CREATURE_JAR.get().m_49966_(), pose, buffers, light, overlay);
		CreatureJarRenderer.creature(preview, pose, buffers, light);
	}
}
