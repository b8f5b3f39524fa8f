/*
 * This item spawns a HorizonsBoat (thaumium or greatwood, chosen by its flag) at the point where
 * the player's view ray meets a block or fluid. m_7203_ traces the ray and gives up if a nearby
 * entity's inflated box contains m_146892_(). It then checks permissions, creates and places the
 * boat, and tests its box against the level. Only where f_46443_ is false does it add the boat,
 * emit the game event and shrink the stack.
 */
package zenvenia.boat;

import java.util.List;

import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import zenvenia.Horizons;

public final class HorizonsBoatItem extends Item {
    private final boolean metal;

    public HorizonsBoatItem(boolean metal) {
        super(new Item.Properties().m_41487_(1));
        this.metal = metal;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // ClipContext.Fluid.ANY lets the ray stop at fluid surfaces, so boats can be placed on
        // them.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.ANY);
        if (hit.m_6662_() != HitResult.Type.BLOCK) return InteractionResultHolder.m_19098_(stack);

        Vec3 look = player.m_20252_(1F);
        double distance = 5D;
        // Candidates come from the player's box swept 5 blocks along the look vector and grown by
        // 1, filtered by the selector and m_6087_.
        List<Entity> targets = level.m_6249_(player,
                player.m_20191_().m_82369_(look.m_82490_(distance)).m_82400_(1D),
                EntitySelector.f_20408_.and(Entity::m_6087_));
        for (Entity target : targets) {
            // Each candidate's box, grown by its own m_6143_(), blocks placement if it contains
            // m_146892_().
            if (target.m_20191_().m_82400_(target.m_6143_()).m_82390_(player.m_146892_())) {
                return InteractionResultHolder.m_19098_(stack);
            }
        }
        if (level.m_7966_(player, hit.m_82425_()) && player.m_36204_(hit.m_82425_(), hit.m_82434_(), stack)) {
            EntityType<HorizonsBoat> type = (metal ? Horizons.THAUMIUM_BOAT : Horizons.GREATWOOD_BOAT).get();
            HorizonsBoat boat = type.m_20615_(level);
            // A null from m_20615_ ends with m_19100_ before anything is consumed.
            if (boat == null) return InteractionResultHolder.m_19100_(stack);

            // Placed at the exact hit point and turned to the player's m_146908_(), the same value
            // m_6478_ later feeds to BoatMotion.row as yaw.
            boat.m_146884_(hit.m_82450_());
            boat.m_146922_(player.m_146908_());
            // If the m_45756_ check on the new boat's box fails, nothing is spawned or consumed.
            if (!level.m_45756_(boat, boat.m_20191_())) return InteractionResultHolder.m_19100_(stack);
            // Spawning, the game event and using up the item run only while f_46443_ is false. The
            // stat award below runs either way.
            if (!level.f_46443_) {
                if (!level.m_7967_(boat)) return InteractionResultHolder.m_19100_(stack);
                level.m_220400_(player, GameEvent.f_157810_, hit.m_82450_());
                // While f_35937_ of m_150110_() is set, the stack is left intact.
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            }
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
        return InteractionResultHolder.m_19100_(stack);
    }
}
