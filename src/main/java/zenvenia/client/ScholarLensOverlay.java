/*
 * Shows a centred HUD readout of lens scan data. receive() stores the latest view with the level's
 * game time, and render() draws its name, aspect icons with counts and a scan progress bar for up
 * to 15 ticks after that, only while the "order_entropy" lens is active. logout() drops the view
 * so nothing from the old session is drawn.
 */
package zenvenia.client;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.LegacyGui;

import zenvenia.lens.LensEquipment;
import zenvenia.lens.LensNetwork;
import zenvenia.lens.LensScanProgress;

@Mod.EventBusSubscriber(modid = "thaumichorizons", value = Dist.CLIENT)
public final class ScholarLensOverlay {
    private static LensNetwork.View view;
    /**
     * Game time at arrival, or 0 when no level was loaded.
     */
    private static long received;

    public static void receive(LensNetwork.View data) {
        Minecraft mc = Minecraft.m_91087_();
        view = data;
        received = mc.f_91073_ == null ? 0L : mc.f_91073_.m_46467_();
    }

    @SubscribeEvent public static void render(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91066_.f_92062_) {
            return;
        }
        // Received data is only shown for 15 ticks after it arrived
        if (view == null || !LensEquipment.active(mc.f_91074_).equals("order_entropy") || mc.f_91073_.m_46467_()-received > 15L || mc.f_91073_.m_46467_() < received) {
            return;
        }
        GuiGraphics g = event.getGuiGraphics();
        int x = g.m_280182_()/2;
        int y = g.m_280206_()/2;
        g.m_280653_(mc.f_91062_, view.name(), x, y-16, 0xffffff);
        int index = 0;
        // Only aspects the local catalog knows are drawn, so only they count toward row widths.
        int shown = (int) view.aspects().keySet().stream().filter(key -> TCAspects.catalog().find(key).isPresent()).count();
        for (Map.Entry<String, Integer> entry : view.aspects().entrySet()) {
            Aspect aspect = TCAspects.catalog().find(entry.getKey()).orElse(null);
            if (aspect == null) {
                continue;
            }
            // Aspects are laid out in centred rows of five
            int row = index/5;
            int column = index%5;
            // The last row can be shorter: with 7 shown aspects row 0 is 5 wide and row 1 is 2
            // wide, so its two icons start at x-18 and x.
            int rowWidth = Math.min(5, shown-row*5);
            int left = x-rowWidth*9+column*18;
            int top = y+16+row*18;
            int color = aspect.color();
            // Tints the icon with the aspect's RGB at half alpha, then resets to opaque white so
            // later drawing is not tinted.
            g.m_280246_(((color >> 16)&255)/255f, ((color >> 8)&255)/255f, (color&255)/255f, 0.5f);
            LegacyGui.blit(g, aspect.texture(), left, top, 0f, 0f, 16, 16, 16, 16);
            g.m_280246_(1f, 1f, 1f, 1f);
            g.m_280168_().m_85836_();
            g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
            // The count is drawn at half scale, so coordinates are doubled; left*2+24 and top*2+23
            // land at left+12 and top+11.5 in screen pixels, the lower right of the 16-pixel icon.
            g.m_280056_(mc.f_91062_, Integer.toString(entry.getValue()), left*2+24, top*2+32-9, 0xffffff, false);
            g.m_280168_().m_85849_();
            // Only drawn aspects advance index, which keeps it in step with shown.
            index++;
        }
        if (view.progress() > 0) {
            g.m_280509_(x-30, y+5, x+30, y+8, 0x99000000);
            // Filled width is progress*60/DURATION, capped at 60 pixels, so progress at half of
            // DURATION fills 30.
            g.m_280509_(x-30, y+5, x-30+Math.min(60, view.progress()*60/LensScanProgress.DURATION), y+8, 0xffaaaaee);
        }
    }

    @SubscribeEvent public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        view = null;
    }
}
