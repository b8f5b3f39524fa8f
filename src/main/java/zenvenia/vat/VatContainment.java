/*
 * Holds a player inside a vat. containing looks 1 to 3 blocks above the player's block for a
 * VatEntity that holds them, and restrain moves them to the vat's anchor with zero motion and fall
 * distance. The player tick handler then copies the current position into both previous-position
 * fields. settlePreview applies the same reset to any living entity, and also copies rotations and
 * clears motion, walk animation and two timers.
 */
package zenvenia.vat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumichorizons")
public class VatContainment {
    public static VatEntity containing(Player p) {
        if (!p.m_6084_() || p.m_5833_()) return null;
        BlockPos base = p.m_20183_();
        for (int k = 1; k <= 3; k++) {
            BlockPos pos = base.m_6630_(k);
            // Only loaded positions are queried, so an unloaded block above gives no vat.
            if (p.m_9236_().m_46805_(pos) && p.m_9236_().m_7702_(pos) instanceof VatEntity v && v.holds(p)) return v;
        }
        return null;
    }

    public static boolean restrain(Player p) {
        VatEntity vat = containing(p);
        if (vat == null) return false;
        Vec3 anchor = vat.anchor();
        p.m_6034_(anchor.f_82479_, anchor.f_82480_, anchor.f_82481_);
        p.m_20256_(Vec3.f_82478_);
        p.f_19789_ = 0;
        return true;
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        if (!restrain(e.player)) return;
        // Setting both previous-position fields to the current position stops any visible movement
        // between ticks while the player is held.
        e.player.f_19854_ = e.player.f_19790_ = e.player.m_20185_();
        e.player.f_19855_ = e.player.f_19791_ = e.player.m_20186_();
        e.player.f_19856_ = e.player.f_19792_ = e.player.m_20189_();
    }

    public static void settlePreview(LivingEntity e) {
        e.f_19854_ = e.f_19790_ = e.m_20185_();
        e.f_19855_ = e.f_19791_ = e.m_20186_();
        e.f_19856_ = e.f_19792_ = e.m_20189_();
        e.f_19860_ = e.m_146909_();
        e.f_19859_ = e.m_146908_();
        e.f_20884_ = e.f_20883_;
        e.f_20886_ = e.f_20885_;
        e.m_20256_(Vec3.f_82478_);
        e.f_267362_.m_267771_(0);
        e.f_20916_ = 0;
        e.f_20919_ = 0;
    }
}
