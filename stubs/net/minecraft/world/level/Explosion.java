// Stand-in for the game's Explosion (the game is not served here): blast rays weakened by block resistance, damage and knockback to entities, then the blocks broken.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Gathers the blocks a blast breaks by marching rays out from the centre, then hurts and pushes
 * nearby entities. A separate later call breaks the gathered blocks and may set fires, so the
 * explode step must run first, since the finishing step reads its block list.
 */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final DamageSource damageSource;
    private final ExplosionDamageCalculator calculator;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();
    private final Map<Player, Vec3> hitPlayers = new HashMap<>();

    public Explosion(Level level, Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator,
            double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.damageSource = damageSource != null ? damageSource : level.m_269111_().m_269093_(source, indirect(source));
        this.calculator = calculator != null ? calculator : new ExplosionDamageCalculator();
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = blockInteraction;
    }

    public Vec3 getPosition() {
        return new Vec3(x, y, z);
    }

    public float radius() {
        return radius;
    }

    public Entity m_253049_() {
        return source;
    }

    /** The living entity to credit: the source itself, its owner, or whoever primed it. */
    public LivingEntity m_252906_() {
        return indirect(source);
    }

    private static LivingEntity indirect(Entity source) {
        if (source == null) return null;
        if (source instanceof LivingEntity living) return living;
        if (source instanceof Projectile projectile && projectile.m_19749_() instanceof LivingEntity owner) return owner;
        if (source instanceof net.minecraft.world.entity.item.PrimedTnt tnt) return tnt.m_19749_();
        return null;
    }

    public List<BlockPos> m_46081_() {
        return toBlow;
    }

    public Map<Player, Vec3> m_46078_() {
        return hitPlayers;
    }

    /** Casts the 16x16x16 grid of blast rays and hurts and pushes the entities within twice the radius. */
    public void m_46061_() {
        Set<BlockPos> blown = new LinkedHashSet<>();
        for (int i = 0; i < 16; i++)
            for (int j = 0; j < 16; j++)
                for (int k = 0; k < 16; k++) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
                    double dx = i / 15.0 * 2 - 1, dy = j / 15.0 * 2 - 1, dz = k / 15.0 * 2 - 1;
                    double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= len;
                    dy /= len;
                    dz /= len;
                    float power = radius * (0.7F + level.f_46441_.m_188501_() * 0.6F);
                    double px = x, py = y, pz = z;
                    for (; power > 0; power -= 0.22500001F) {
                        BlockPos pos = BlockPos.m_274561_(px, py, pz);
                        if (!level.m_6857_().m_61937_(pos) || level.m_151570_(pos)) break;
                        BlockState state = level.m_8055_(pos);
                        FluidState fluid = level.m_6425_(pos);
                        Optional<Float> resistance = calculator.m_6617_(this, level, pos, state, fluid);
                        if (resistance.isPresent()) power -= (resistance.get() + 0.3F) * 0.3F;
                        if (power > 0 && calculator.m_6714_(this, level, pos, state, power)) blown.add(pos);
                        px += dx * 0.3;
                        py += dy * 0.3;
                        pz += dz * 0.3;
                    }
                }
        toBlow.addAll(blown);
        float reach = radius * 2;
        AABB area = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        List<Entity> entities = level.m_45933_(source, area);
        Vec3 centre = getPosition();
        for (Entity entity : entities) {
            double dist = Math.sqrt(entity.m_20238_(centre)) / reach;
            if (dist > 1) continue;
            // Eye height is used for every entity, where the game uses the feet of primed TNT.
            double ex = entity.m_20185_() - x, ey = entity.m_20188_() - y, ez = entity.m_20189_() - z;
            double d = Math.sqrt(ex * ex + ey * ey + ez * ez);
            if (d == 0) continue;
            ex /= d;
            ey /= d;
            ez /= d;
            double impact = (1 - dist) * m_46063_(centre, entity);
            // Damage is not rounded down to a whole number here, unlike the game.
            entity.m_6469_(damageSource, (float) ((impact * impact + impact) / 2 * 7 * reach + 1));
            double push = entity instanceof LivingEntity living ? impact * (1 - living.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_)) : impact;
            Vec3 knock = new Vec3(ex * push, ey * push, ez * push);
            entity.m_20256_(entity.m_20184_().m_82549_(knock));
            // Only spectators are left out here, while the game also leaves out creative players
            // who are flying.
            if (entity instanceof Player player && !player.m_5833_())
                hitPlayers.put(player, knock);
        }
    }

    /** The share of points of the entity's box that the blast centre sees. */
    public static float m_46063_(Vec3 centre, Entity entity) {
        AABB box = entity.m_20191_();
        int seen = 0, total = 0;
        for (double fx = 0; fx <= 1; fx += 0.5)
            for (double fy = 0; fy <= 1; fy += 0.5)
                for (double fz = 0; fz <= 1; fz += 0.5) {
                    Vec3 point = new Vec3(box.f_82288_ + (box.f_82291_ - box.f_82288_) * fx, box.f_82289_ + (box.f_82292_ - box.f_82289_) * fy, box.f_82290_ + (box.f_82293_ - box.f_82290_) * fz);
                    HitResult hit = entity.m_9236_().m_45547_(new ClipContext(point, centre, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
                    if (hit.m_6662_() == HitResult.Type.MISS) seen++;
                    total++;
                }
        return (float) seen / total;
    }

    /** Breaks the blown blocks (with drops when they may drop) and sets fires. */
    public void m_46075_(boolean particles) {
        // The particles flag is ignored, and no sound or particles are made here.
        if (blockInteraction != BlockInteraction.KEEP) {
            for (BlockPos pos : new ArrayList<>(toBlow)) {
                BlockState state = level.m_8055_(pos);
                if (state.m_60795_()) continue;
                // With decay, a block drops all its items with chance 1/radius and none otherwise,
                // whereas the game passes the radius to the loot table.
                boolean decayed = blockInteraction == BlockInteraction.DESTROY_WITH_DECAY && level.f_46441_.m_188501_() > 1 / radius;
                if (level instanceof ServerLevel server && !decayed && state.canDropFromExplosion(level, pos, this)) {
                    BlockEntity entity = state.m_155947_() ? level.m_7702_(pos) : null;
                    LootParams.Builder builder = new LootParams.Builder(server)
                            .m_287286_(LootContextParams.f_81460_, new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5))
                            .m_287286_(LootContextParams.f_81463_, ItemStack.f_41583_)
                            .m_287289_(LootContextParams.f_81462_, entity)
                            .m_287289_(LootContextParams.f_81455_, source);
                    for (ItemStack stack : state.m_60734_().m_49635_(state, builder)) Block.m_49840_(level, pos, stack);
                }
                state.onBlockExploded(level, pos, this);
            }
        }
        if (fire)
            for (BlockPos pos : toBlow)
                if (level.f_46441_.m_188503_(3) == 0 && level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_()))
                    level.m_46597_(pos, Blocks.f_50083_.m_49966_());
    }

    public enum BlockInteraction {
        KEEP, DESTROY, DESTROY_WITH_DECAY
    }
}
