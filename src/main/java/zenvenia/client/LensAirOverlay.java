/*
 * Draws screen-space effects over living entities near the player while the active lens is "air",
 * after the GUI has rendered. Each frame it gathers living entities within 24 blocks, projects
 * their mid-height point through the camera to screen coordinates and sizes an effect by apparent
 * size. Entities of one mob type get two counter-rotating vortex sprites, while all others get
 * expanding ripple rings; both fade with distance and share the draw helper that scales a unit
 * quad.
 */
package zenvenia.client;

import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

import tc4revival.client.LegacyGui;

import zenvenia.lens.LensEquipment;
import zenvenia.lens.LensProjection;

@Mod.EventBusSubscriber(modid = "thaumichorizons", value = Dist.CLIENT)
public final class LensAirOverlay {

    private static final ResourceLocation RIPPLE =
            ResourceLocation.parse("thaumichorizons:textures/fx/ripple.png");
    private static final ResourceLocation VORTEX =
            ResourceLocation.parse("thaumichorizons:textures/fx/vortex.png");

    @SubscribeEvent
    public static void render(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // Drawing is skipped with no player or level, with the GUI hidden, outside the camera mode
        // the check requires, or when the lens is not "air".
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91066_.f_92062_
                || !mc.f_91066_.m_92176_().m_90612_()
                || !LensEquipment.active(mc.f_91074_).equals("air")) {
            return;
        }
        GuiGraphics g = event.getGuiGraphics();
        Camera camera = mc.f_91063_.m_109153_();
        float partial = event.getPartialTick();
        List<LivingEntity> entities = mc.f_91073_.m_6443_(LivingEntity.class,
                mc.f_91074_.m_20191_().m_82400_(24.0D), e -> e != mc.f_91074_ && e.m_6084_());
        for (LivingEntity entity : entities) {
            // Aim at the entity's interpolated mid-height, relative to the camera so the
            // projection works in camera space.
            Vec3 relative = entity.m_20318_(partial)
                    .m_82520_(0.0D, entity.m_20206_() / 2.0F, 0.0D)
                    .m_82546_(camera.m_90583_());
            double distance = relative.m_82553_();
            // Points almost on the camera are dropped; they would give a near-zero divisor in the
            // size below.
            if (distance < 0.1D) continue;
            LensProjection.Point projected = LensProjection.project(
                    new Vector3f((float) relative.f_82479_, (float) relative.f_82480_, (float) relative.f_82481_),
                    camera.m_253121_(), g.m_280182_(), g.m_280206_(),
                    mc.f_91066_.m_231837_().m_231551_());
            // A null projection means no usable screen position, so the entity is skipped.
            if (projected == null) continue;

            double x = projected.x();
            double y = projected.y();
            // Apparent size is the smaller of the entity's width and height times the shorter
            // screen side over distance, capped at 200; an entity 0.6 wide on a 480x270 screen at
            // distance 6 gives 0.6 * 270 / 6 = 27.
            float size = (float) Math.min(200.0D, Math.min(entity.m_20205_(), entity.m_20206_())
                    * Math.min(g.m_280182_(), g.m_280206_()) / distance);

            if (entity.m_6336_() == MobType.f_21641_) {
                // This fade reaches zero at distance 24; at 12 the alpha is 0.05.
                float alpha = (float) Math.max(0.0D, 0.1D - distance / 240.0D);
                // The outer vortex is twice the size and turns with the tick count while the inner
                // turns the other way.
                vortex(g, x, y, size * 2.0F, entity.f_19797_ % 360, alpha);
                vortex(g, x, y, size, -(entity.f_19797_ % 360), alpha);
            } else {
                // Closer entities get more rings: distance 12 gives 48/12 + 1 = 5, capped to 4,
                // while 20 and 24 both give 3.
                int rings = Math.min(4, (int) (48.0D / distance + 1.0D));
                float alpha = (float) Math.max(0.0D, 0.3D - distance / 80.0D);
                for (int i = 0; i < rings; i++) {
                    // Rings are spaced evenly in a 16-frame cycle and advance one frame per tick;
                    // with 3 rings the offsets are 0, 4 and 8, and frame 0 draws nothing because
                    // its size is zero.
                    int frame = (i * 16 / (rings + 1) + entity.f_19797_ % 16) % 16;
                    draw(g, RIPPLE, x, y, size * frame / 12.0F, 0.0F, alpha);
                }
            }
        }
        // The shader colour is put back to opaque white so later GUI drawing is not tinted by the
        // last alpha.
        g.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static void vortex(GuiGraphics g, double x, double y, float size, float angle, float alpha) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_85837_(x, y, 0.0D);
        g.m_280168_().m_252781_(Axis.f_252403_.m_252977_(angle - 45.0F));
        // The quad is turned 45 degrees less and shrunk by the square root of 2 so its corners,
        // not its edges, reach size from the centre.
        draw(g, VORTEX, 0.0D, 0.0D, size / (float) Math.sqrt(2.0D), 0.0F, alpha, true);
        g.m_280168_().m_85849_();
    }

    private static void draw(GuiGraphics g, ResourceLocation texture, double x, double y,
                             float size, float rotation, float alpha) {
        draw(g, texture, x, y, size, rotation, alpha, false);
    }

    /**
     * Draws a 2x2 quad centred on (x, y) scaled by size, so size is its half-width; a zero or
     * negative size or alpha draws nothing.
     */
    private static void draw(GuiGraphics g, ResourceLocation texture, double x, double y,
                             float size, float rotation, float alpha, boolean flipVertical) {
        if (size <= 0.0F || alpha <= 0.0F) return;
        g.m_280168_().m_85836_();
        g.m_280168_().m_85837_(x, y, 0.0D);
        g.m_280168_().m_252781_(Axis.f_252403_.m_252977_(rotation));
        g.m_280168_().m_85841_(size, size, 1.0F);
        g.m_280246_(1.0F, 1.0F, 1.0F, alpha);
        // For a vertical flip the source region starts at v 64 with a height of -64, reading the
        // 64x64 texture bottom to top.
        LegacyGui.blit(g, texture, -1, -1, 2, 2, 0.0F, flipVertical ? 64.0F : 0.0F,
                64, flipVertical ? -64 : 64, 64, 64);
        g.m_280168_().m_85849_();
    }
}
