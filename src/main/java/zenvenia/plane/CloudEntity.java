/*
 * A block entity that gives a cloud block weather effects while the server's overworld reports
 * rain. tick() does nothing off the server: it polls rain every 100 ticks, rescans the column
 * below every 10 ticks to measure distance and change the ground block, applies per-type effects
 * to entities in that column, and counts remaining down to a drop released through CloudDrops. The
 * effect depends on the block's CloudTypes.Type, with burning, acid, warm-biome and cold-biome
 * branches. Changes to raining and distance are pushed to clients through block updates, and all
 * three fields are saved and loaded.
 */
package zenvenia.plane;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.TCEntities;

import zenvenia.focus.LiquefactionFocusItem;

public final class CloudEntity extends BlockEntity {
    private boolean raining;
    /**
     * -2 marks a countdown not yet started; tick replaces it (and 0) with the type's interval, so
     * types with interval -1 stay at -1 and never drop.
     */
    private int remaining = -2;
    /**
     * Blocks from the cloud down to the ground block; starts at the 256-block maximum until the
     * first scan and sizes both the entity box and the render box.
     */
    private int distance = 256;
    /**
     * Counter used only to phase the rain poll and the ground scan.
     */
    private int ticks;

    public CloudEntity(BlockPos pos, BlockState state) {
        super(CloudBlocks.ENTITY.get(), pos, state);
    }

    /**
     * Assumes the block at this position is a CloudBlock; otherwise the cast fails.
     */
    public CloudTypes.Type type() {
        return ((CloudBlock)m_58900_().m_60734_()).type();
    }

    public boolean raining() {
        return raining;
    }

    public int distance() {
        return distance;
    }

    public int remaining() {
        return remaining;
    }

    /**
     * Builds a damage source from the thaumcraft:dissolve damage type taken from the level's
     * registry; acid clouds deal it to entities.
     */
    public static DamageSource dissolve(Level level) {
        return new DamageSource(level.m_9598_()
            .m_175515_(Registries.f_268580_)
            .m_246971_(ResourceKey.m_135785_(
                Registries.f_268580_,
                ResourceLocation.parse("thaumcraft:dissolve"))));
    }

    public void tick() {
        if (!(f_58857_ instanceof ServerLevel server)) {
            return;
        }
        // Example: a thunder_cloud starts at 120, while a plain cloud gets -1, which no later
        // branch changes.
        if (remaining == -2 || remaining == 0) {
            remaining = type().interval();
        }
        // ticks++ yields the old value, so the poll runs on the first tick and every 100 ticks
        // after; raining is synced only when it flips.
        if (ticks++ % 100 == 0) {
            boolean next = server.m_7654_().m_129783_().m_46471_();
            if (next != raining) {
                raining = next;
                sync();
            }
        }
        // Nothing below runs in dry weather, so ground changes, entity effects and the drop
        // countdown all pause.
        if (!raining) {
            return;
        }
        // After the increment the first tick has ticks 1, so the first scan comes straight after
        // the first poll; findGround must run before weatherGround because ground() reads the new
        // distance.
        if (ticks % 10 == 1) {
            int old = distance;
            findGround(server);
            if (old != distance) {
                sync();
            }
            weatherGround(server);
        }
        weatherEntities(server);
        // The save is flagged on every counted tick so the countdown persists.
        if (remaining > 0) {
            remaining--;
            m_6596_();
            if (remaining == 0) {
                CloudDrops.release(this, server);
                // The next wait is half the interval plus a random share of the other half, e.g.
                // 60 to 119 ticks for thunder_cloud.
                remaining = type().interval() / 2 + server.f_46441_.m_188503_(type().interval() / 2);
            }
        }
    }

    /**
     * Flags the save and sends a block update with flag 2 and an unchanged state, so the update
     * packet with raining and distance reaches clients.
     */
    private void sync() {
        m_6596_();
        f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
    }

    /**
     * Position of the ground block found by the last scan.
     */
    public BlockPos ground() {
        return f_58858_.m_6625_(distance);
    }

    private void findGround(ServerLevel server) {
        // Ray length is capped at 256 and at the height above the world's bottom.
        int depth = Math.min(256, f_58858_.m_123342_() - server.m_141937_());
        BlockHitResult hit = server.m_45547_(new ClipContext(
            new Vec3(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() - 0.01D,
                f_58858_.m_123343_() + 0.5D),
            new Vec3(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() - depth,
                f_58858_.m_123343_() + 0.5D),
            ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, null));
        // Example: a cloud at y 100 hitting a block at y 64 gives 36; a miss uses the full depth,
        // and both results are at least 1.
        distance = hit.m_6662_() == HitResult.Type.BLOCK
            ? Math.max(1, f_58858_.m_123342_() - hit.m_82425_().m_123342_())
            : Math.max(1, depth);
    }

    /**
     * True when the biome at the cloud is warm enough for rain rather than snow.
     */
    public boolean warm() {
        return f_58857_.m_204166_(f_58858_).m_203334_().m_198904_(f_58858_);
    }

    private void weatherGround(ServerLevel server) {
        BlockPos pos = ground();
        BlockState state = server.m_8055_(pos);
        // Ground blocks with a block entity, unbreakable blocks (negative hardness) and positions
        // outside build height are left as they are.
        if (state.m_155947_() ||
            state.m_60800_(server, pos) < 0.0F ||
            server.m_151570_(pos)) {
            return;
        }
        boolean burns = CloudTypes.burns(type());
        boolean acid = type().id().equals("acid_cloud");
        if (burns || acid) {
            String behavior = LiquefactionFocusItem.behavior(state);
            // Bushes and one further block are always treated as cleared, whatever the focus
            // mapping says.
            if (state.m_60734_() instanceof BushBlock || state.m_60713_(Blocks.f_50130_)) {
                behavior = "air";
            }
            boolean flammable = false;
            // A block counts as flammable if any of its six faces is.
            for (Direction face : Direction.values()) {
                flammable |= state.isFlammable(server, pos, face);
            }

            BlockState result = null;
            // Burning clouds prime TNT in place; the block is cleared only if the TNT entity was
            // added.
            if (burns && behavior.equals("tnt")) {
                PrimedTnt tnt = new PrimedTnt(server, pos.m_123341_() + 0.5D, pos.m_123342_(),
                    pos.m_123343_() + 0.5D, null);
                if (server.m_7967_(tnt)) {
                    result = Blocks.f_50016_.m_49966_();
                }
            } else if (behavior.equals("air") || flammable) {
                // Cleared or flammable blocks become air under acid and fire under a burning
                // cloud; acid yields only air here or dirt below.
                result = (acid ? Blocks.f_50016_ : Blocks.f_50083_).m_49966_();
            } else if (behavior.equals("dirt")) {
                result = Blocks.f_50493_.m_49966_();
            } else if (burns && behavior.equals("water")) {
                // Burning clouds turn water-mapped blocks into water, or into air when the
                // dimension-type flag read here is set.
                boolean nether = server.m_6042_().f_63857_();
                result = (nether ? Blocks.f_50016_ : Blocks.f_49990_).m_49966_();
            }
            if (result != null) {
                server.m_46597_(pos, result);
            }
        } else if (warm()) {
            // Warm branch for all other types: it fully moistens farmland, else removes fire
            // sitting on the ground block, else fills an empty or water cauldron to level 3.
            if (state.m_60713_(Blocks.f_50093_)) {
                server.m_46597_(pos, state.m_61124_(FarmBlock.f_53243_, 7));
            } else if (server.m_8055_(pos.m_7494_()).m_60713_(Blocks.f_50083_)) {
                server.m_7471_(pos.m_7494_(), false);
            } else if (state.m_60713_(Blocks.f_50256_) || state.m_60713_(Blocks.f_152476_)) {
                server.m_46597_(pos, Blocks.f_152476_.m_49966_()
                    .m_61124_(LayeredCauldronBlock.f_153514_, 3));
            }
        } else if (state.m_60804_(server, pos) && server.m_46859_(pos.m_7494_())) {
            // Cold biomes lay a snow layer on a solid ground block that has empty space above.
            server.m_46597_(pos.m_7494_(), Blocks.f_50125_.m_49966_());
        }
    }

    private void weatherEntities(ServerLevel server) {
        // One block wide, from the ground level up to the cloud's base, so only entities in the
        // rain column are affected.
        AABB area = new AABB(
            f_58858_.m_123341_(), f_58858_.m_123342_() - distance, f_58858_.m_123343_(),
            f_58858_.m_123341_() + 1.0D, f_58858_.m_123342_(), f_58858_.m_123343_() + 1.0D);
        // Only living entities are collected; type() and warm() are evaluated again for each one.
        for (Entity entity : server.m_6249_(null, area, Entity::m_6084_)) {
            // Burning types set entities alight for six seconds; acid deals one point of dissolve
            // damage.
            if (CloudTypes.burns(type())) {
                entity.m_20254_(6);
            } else if (type().id().equals("acid_cloud")) {
                entity.m_6469_(dissolve(server), 1.0F);
            } else if (warm()) {
                // In warm biomes endermen, blazes and fire bats take one point of damage, and any
                // entity's fire is put out.
                if (entity instanceof EnderMan || entity instanceof Blaze ||
                    entity.m_6095_() == TCEntities.FIRE_BAT.get()) {
                    entity.m_6469_(server.m_269111_().m_269063_(), 1.0F);
                }
                entity.m_20095_();
                if (type().id().equals("spore_cloud") &&
                    entity instanceof Cow cow && !(cow instanceof MushroomCow)) {
                    // Spore clouds turn plain cows, not mooshrooms, into mooshrooms that keep the
                    // cow's position, rotation, health, age, name, name visibility and
                    // persistence.
                    MushroomCow replacement = EntityType.f_20504_.m_20615_(server);
                    if (replacement == null) {
                        continue;
                    }
                    replacement.m_7678_(cow.m_20185_(), cow.m_20186_(), cow.m_20189_(), cow.m_146908_(),
                        cow.m_146909_());
                    replacement.m_21153_(cow.m_21223_());
                    replacement.m_146762_(cow.m_146764_());
                    replacement.m_6593_(cow.m_7770_());
                    replacement.m_20340_(cow.m_20151_());
                    if (cow.m_21532_()) {
                        replacement.m_21530_();
                    }
                    // The cow is discarded only once the mooshroom is added, so a failed spawn
                    // leaves the cow in place.
                    if (server.m_7967_(replacement)) {
                        cow.m_146870_();
                        server.m_8767_(ParticleTypes.f_123813_,
                            replacement.m_20185_(), replacement.m_20186_() + 0.5D, replacement.m_20189_(),
                            1, 0.0D, 0.0D, 0.0D, 0.0D);
                    }
                }
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Raining", raining);
        tag.m_128405_("Remaining", remaining);
        tag.m_128405_("Distance", distance);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        raining = tag.m_128471_("Raining");
        // A missing value falls back to -2; stored values are clamped to -2..550, where 550 is the
        // largest interval in CloudTypes.
        remaining = tag.m_128441_("Remaining") ? Math.max(-2, Math.min(550, tag.m_128451_("Remaining"))) : -2;
        // Clamped to 1..256, so a missing tag loads as 1.
        distance = Math.max(1, Math.min(256, tag.m_128451_("Distance")));
    }

    @Override
    public CompoundTag m_5995_() {
        // Clients receive the same fields as a save, without the id and position metadata.
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Stretches the render box down by distance to cover the column below the cloud.
        return new AABB(f_58858_).m_82363_(0.0D, -distance, 0.0D);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
