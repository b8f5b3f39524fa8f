// Stand-in host glue for the concrete vanilla entities (the game is not served here): item ids, riders' input, projectile flight.
package standin;

import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class MobHost {
    private MobHost() {
    }

    /** Whether the stack holds the item of one of these ids ("minecraft:bone"). */
    public static boolean is(ItemStack stack, String... ids) {
        ResourceLocation key = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (key == null) return false;
        for (String id : ids) if (key.toString().equals(id)) return true;
        return false;
    }

    /** The item of this id, or empty when it is not registered. */
    public static ItemStack stack(String id, int count) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.parse(id));
        return item == null ? ItemStack.f_41583_ : new ItemStack(item, count);
    }

    /** The rider pressed jump on its horse with this power (0 to 100), as the game's jump bar reports it. */
    public static void riderJump(Player rider, int power) {
        if (rider.m_20202_() instanceof AbstractHorse horse && horse.m_6688_() == rider) {
            horse.m_7888_(power);
            horse.m_7199_(power);
        }
    }

    /** The driver's paddling keys for the boat it sits in. */
    public static void paddle(Player driver, boolean left, boolean right, boolean forward, boolean back) {
        if (driver.m_20202_() instanceof Boat boat) boat.m_38342_(left, right, forward, back);
    }

    /**
     * One step of a projectile's flight: the first block on the path from its position along its motion, then the
     * first entity the predicate accepts before that block. Returns the hit, or null when it flies on.
     */
    public static HitResult step(Projectile projectile, Predicate<Entity> canHit) {
        Vec3 start = projectile.m_20182_();
        Vec3 end = start.m_82549_(projectile.m_20184_());
        BlockHitResult block = projectile.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (block.m_6662_() != HitResult.Type.MISS) end = block.m_82450_();
        EntityHitResult entity = ProjectileUtil.m_37304_(projectile.m_9236_(), projectile, start, end,
                projectile.m_20191_().m_82369_(projectile.m_20184_()).m_82400_(1.0), canHit);
        if (entity != null) return entity;
        return block.m_6662_() == HitResult.Type.MISS ? null : block;
    }
}
