/*
 * Runs a wand focus that, while the wand is held in use, fires a beam each tick and turns what it
 * hits into essence crystals: mobs take dissolve damage, dropped items that have aspects are
 * replaced by crystals, and blocks dissolve once a per-player progress value reaches their
 * hardness. cast and release clear the player's Work entry. usingTick charges the focus cost each
 * tick, traces the beam, and then handles a mob, an item or a block, in that order. dissolveItem
 * and dissolveBlock first call consumeForPlayer with its last flag false, spawn crystals through
 * spawnCrystals and recheck. They then call consumeForPlayer again with the flag true and remove
 * the new crystals if any later step fails.
 */
package zenvenia.focus;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemStackAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.EssenceCrystalItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.TCItems;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.fx.LegacyEffects;
import thaumcraft.api.wands.ItemFocusBasic;
import thaumcraft.api.wands.WandActors;

/**
 * Channelled beam that harms mobs and dissolves dropped items and blocks into essence crystals.
 * Blocks dissolve once the accumulated beam progress reaches their hardness; enervation adds
 * slowness and extra damage to mobs, enlargement also dissolves the surrounding 3x3x3 cube.
 */
public final class DisintegrationFocusItem extends ItemFocusBasic {
    /** Beam progress on the block currently targeted. */
    private record Work(BlockPos pos, BlockState state, float progress, long tick) {}
    /**
     * Keyed weakly by player, so an entry does not keep a player reachable. Each player holds at
     * most one block in progress, and a cast, a release, a failed charge or any non-block target
     * drops it, so progress restarts from zero.
     */
    private final Map<ServerPlayer, Work> work = new WeakHashMap<>();

    @Override public int color(ItemStack focus) { return 0x7900BF; }
    @Override public String sortingPrefix() { return "DS"; }
    @Override public WandFocusItem.Animation animation(ItemStack focus) { return WandFocusItem.Animation.CHARGE; }

    /**
     * Called with 30 for the per-tick beam cost and with 12 for the extra charge on each tick a
     * mob is hit; require runs on every call, so the catalog must already hold all three aspects.
     */
    private static Map<Aspect, Integer> cost(int amount) {
        AspectCatalog catalog = TCAspects.catalog();
        // Ignis + Perditio + Terra in equal amounts.
        return Map.of(catalog.require("ignis"), amount, catalog.require("perditio"), amount, catalog.require("terra"), amount);
    }

    @Override public Map<Aspect, Integer> costs(ItemStack focus) { return cost(30); }

    /**
     * Ranks 1 to 5 each offer frugal and potency, rank 3 adds enlarge, rank 5 adds enervation, and
     * any other rank offers nothing.
     */
    @Override public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        if (rank < 1 || rank > 5) {
            return List.of();
        } else {
            // Copied into an ArrayList because a List.of result cannot take the rank-specific
            // additions.
            var result = new java.util.ArrayList<>(List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY));
            if (rank == 3) result.add(FocusUpgrade.ENLARGE);
            if (rank == 5) result.add(FocusUpgrade.require("thaumichorizons:enervation"));
            return result;
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        // Clearing the entry on every new cast keeps block progress from carrying over from an
        // earlier use.
        if (player instanceof ServerPlayer serverPlayer) work.remove(serverPlayer);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void release(ItemStack stack, Level level, Player player, int remaining) {
        // Ending use discards progress, so letting go before a block finishes loses all work on
        // it.
        if (player instanceof ServerPlayer serverPlayer) work.remove(serverPlayer);
    }

    @Override
    public void usingTick(ItemStack stack, Player player, int remaining) {
        // The tick proceeds only for a server player who passes the m_6084_ and m_5833_ checks and
        // whose m_21211_ result is this very stack, compared by reference; otherwise Work is left
        // untouched.
        if (!(player instanceof ServerPlayer serverPlayer) || !(stack.m_41720_() instanceof CastingWandItem wand)
                || !player.m_6084_() || player.m_5833_() || player.m_21211_() != stack) return;
        ServerLevel level = serverPlayer.m_284548_();
        ItemStack focus = WandFocusItem.attached(stack);
        // The base cost is charged on every running tick, whether the beam hits anything or not.
        // If it cannot be paid, progress is dropped, m_5810_ is called on the player and the tick
        // ends.
        if (!wand.consumeForPlayer(stack, player, costs(focus), false, false, false)) {
            work.remove(serverPlayer);
            player.m_5810_();
            return;
        }
        Vec3 start = player.m_146892_();
        // The beam end lies 10 times the m_20154_ vector beyond the start point.
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(10));
        BlockHitResult blockHit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // Pulling end back to the block hit keeps the entity search from reaching past that block.
        if (blockHit.m_6662_() != HitResult.Type.MISS) end = blockHit.m_82450_();
        // The search box is the player's box stretched along the beam and grown by 1.1. It accepts
        // mobs and dropped items that are not essence crystals, so freshly made crystals are never
        // fed back in.
        EntityHitResult hit = ProjectileUtil.m_37304_(level, player, start, end,
                player.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1.1),
                entity -> entity.m_6084_() && WandActors.canTarget(player, entity)
                        && (entity instanceof Mob || entity instanceof ItemEntity item && !(item.m_32055_().m_41720_() instanceof EssenceCrystalItem)));
        if (hit != null) end = hit.m_82450_();
        // Beam visuals are sent only on game ticks divisible by 3.
        if (level.m_46467_() % 3L == 0L)
            LegacyEffects.wandBeam(player, end, 0, 0x7900BF, 1.0F, false);
        // Mobs take priority over items and blocks. A hit drops block progress, charges cost(12)
        // on top of the base cost, and deals 0.5 plus 0.25 per potency plus 0.5 per enervation
        // level; for example, potency 2 with enervation 1 gives 0.5 + 0.5 + 0.5 = 1.5.
        if (hit != null && hit.m_82443_() instanceof Mob mob) {
            work.remove(serverPlayer);
            if (!wand.consumeForPlayer(stack, player, cost(12), false, false, true)) return;
            int enervation = getUpgradeLevel(focus, "thaumichorizons:enervation");
            // The 40-tick effect is reapplied on every tick the mob stays in the beam.
            if (enervation > 0) mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0));
            // The damage type is looked up by the key thaumcraft:dissolve, so the registry must
            // hold that entry.
            ResourceKey<DamageType> type = ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.parse("thaumcraft:dissolve"));
            mob.m_6469_(new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(type)),
                    0.5F + 0.25F * wand.focusPotency(stack, player) + 0.5F * enervation);
            return;
        }
        // A dropped item that resolves to no aspects falls through to the block check instead of
        // ending the tick.
        if (hit != null && hit.m_82443_() instanceof ItemEntity entityItem
                && !aspects(entityItem.m_32055_()).isEmpty()) {
            work.remove(serverPlayer);
            dissolveItem(serverPlayer, stack, wand, entityItem);
            return;
        }
        // A miss or an entity hit that was not handled above also resets progress.
        if (blockHit.m_6662_() != HitResult.Type.BLOCK) { work.remove(serverPlayer); return; }
        BlockPos pos = blockHit.m_82425_();
        BlockState state = level.m_8055_(pos);
        float hardness = state.m_60800_(level, pos);
        // Blocks with negative hardness, blocks for which m_155947_ holds, and blocks whose item
        // form has no aspects cannot be dissolved, and they reset progress.
        if (hardness < 0 || state.m_155947_() || aspects(new ItemStack(state.m_60734_())).isEmpty()) {
            work.remove(serverPlayer);
            return;
        }
        long tick = level.m_46467_();
        Work previous = work.get(serverPlayer);
        // usingTick can run more than once in a game tick; the repeat returns early so progress
        // grows at most once per tick.
        if (previous != null && previous.tick == tick) return;
        // Progress carries over only from the immediately previous tick on the same position with
        // an equal state. A skipped tick, a moved aim or a changed state starts again from zero.
        // For example, at potency 2 each tick adds 0.08, so a block of hardness 0.5 needs 7 ticks
        // (0.48 after 6), and hardness 0 dissolves on the first tick.
        float progress = previous != null && previous.tick == tick - 1L
                && previous.pos.equals(pos) && previous.state.equals(state) ? previous.progress : 0.0F;
        // Progress per tick: 0.05 + 0.015 * focus potency.
        progress += 0.05F + 0.015F * wand.focusPotency(stack, player);
        work.put(serverPlayer, new Work(pos.m_7949_(), state, progress, tick));
        // The entry is removed before dissolving, so the next tick starts fresh on whatever lies
        // behind.
        if (progress >= hardness) {
            work.remove(serverPlayer);
            dissolveBlock(serverPlayer, stack, wand, pos);
            // With enlarge, each of the 26 other positions in the cube goes through dissolveBlock
            // separately, with its own checks and charges and without needing any progress of its
            // own.
            if (wand.focusUpgrade(stack, FocusUpgrade.ENLARGE) > 0) {
                for (BlockPos neighbor : BlockPos.m_121940_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, 1, 1))) {
                    if (!neighbor.equals(pos)) dissolveBlock(serverPlayer, stack, wand, neighbor.m_7949_());
                }
            }
        }
    }

    /**
     * Splits each aspect's amount times stacks into crystal stacks of at most 64; for example, 3
     * per item across 40 items gives 120, spawned as 64 and 56. The product is computed as a long
     * so large counts cannot overflow int. If any spawn is refused, every crystal this call
     * already spawned is removed and null is returned, so callers treat null as nothing spawned.
     */
    private static List<ItemEntity> spawnCrystals(ServerPlayer player, Vec3 pos, AspectAmounts aspects, int stacks) {
        List<ItemEntity> spawned = new java.util.ArrayList<>();
        for (var entry : aspects.view().entrySet()) {
            long total = (long) entry.getValue() * stacks;
            if (total <= 0) continue;
            while (total > 0) {
                int count = (int) Math.min(64L, total);
                total -= count;
                ItemEntity item = new ItemEntity(player.m_9236_(), pos.f_82479_, pos.f_82480_, pos.f_82481_, TCItems.ESSENCE_CRYSTAL.get().of(entry.getKey(), count));
                item.m_20331_(true);
                item.m_32060_();
                if (!player.m_9236_().m_7967_(item)) {
                    spawned.forEach(Entity::m_146870_);
                    return null;
                }
                spawned.add(item);
            }
        }
        return spawned;
    }

    /** Dissolves a dropped item stack into essence crystals. */
    public boolean dissolveItem(ServerPlayer player, ItemStack wandStack, CastingWandItem wand, ItemEntity entity) {
        ItemStack input = entity.m_32055_();
        AspectAmounts aspects = aspects(input);
        if (!entity.m_6084_() || aspects.isEmpty()
                || !wand.consumeForPlayer(wandStack, player, costs(WandFocusItem.attached(wandStack)), false, false, false))
            return false;
        ItemStack snapshot = input.m_41777_();
        List<ItemEntity> outputs = spawnCrystals(player, entity.m_20182_(), aspects, input.m_41613_());
        if (outputs == null) return false;
        if (!entity.m_6084_() || !ItemStack.m_41728_(snapshot, entity.m_32055_())
                || !wand.consumeForPlayer(wandStack, player, costs(WandFocusItem.attached(wandStack)), false, false, true)) {
            outputs.forEach(Entity::m_146870_);
            return false;
        }
        entity.m_146870_();
        return true;
    }

    /** Dissolve exactly one block and spawn aspect-derived crystals per mapped aspect. */
    public boolean dissolveBlock(ServerPlayer player, ItemStack wandStack, CastingWandItem wand, BlockPos pos) {
        ServerLevel level = player.m_284548_();
        // Any failed player or position check returns false before the block is read or anything
        // is charged.
        if (!player.m_36326_() || player.m_5833_() || !level.m_46805_(pos) || level.m_151570_(pos)
                || !level.m_6857_().m_61937_(pos) || !level.m_7966_(player, pos)
                || !player.m_36204_(pos, Direction.UP, wandStack)) return false;
        BlockState state = level.m_8055_(pos);
        // These checks are repeated here because the enlarge loop reaches neighbours that
        // usingTick never inspected.
        if (state.m_60795_() || state.m_155947_() || state.m_60800_(level, pos) < 0) return false;
        AspectAmounts aspects = aspects(new ItemStack(state.m_60734_()));
        // The state is compared again after the Forge break event, so any change made while the
        // event ran stops the dissolve.
        if (aspects.isEmpty() || ForgeHooks.onBlockBreakEvent(level, player.f_8941_.m_9290_(), player, pos) == -1
                || !level.m_8055_(pos).equals(state)
                || !wand.consumeForPlayer(wandStack, player, costs(WandFocusItem.attached(wandStack)), false, false, false)) return false;
        // Crystals spawn at the position's m_252807_ point before the block is replaced, with one
        // set of aspects per block.
        List<ItemEntity> outputs = spawnCrystals(player, pos.m_252807_(), aspects, 1);
        if (outputs == null) return false;
        // The block is replaced only if it is still unchanged; if replacing fails, the spawned
        // crystals are removed.
        if (!level.m_8055_(pos).equals(state) || !level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3)) {
            outputs.forEach(Entity::m_146870_);
            return false;
        }
        // If the final charge fails, the original state is set back and the crystals are removed,
        // so nothing is gained without paying.
        if (!wand.consumeForPlayer(wandStack, player, costs(WandFocusItem.attached(wandStack)), false, false, true)) {
            level.m_7731_(pos, state, 3);
            outputs.forEach(Entity::m_146870_);
            return false;
        }
        // Level event 2001 with the state's id is sent only after a completed dissolve.
        level.m_46796_(2001, pos, Block.m_49956_(state));
        return true;
    }

    /**
     * Empty stacks and essence crystals yield empty amounts, so crystals cannot be dissolved into
     * more crystals, and an item that does not resolve also gives empty amounts. Amounts are
     * treated as per item, since dissolveItem multiplies them by the stack count.
     */
    public static AspectAmounts aspects(ItemStack input) {
        if (input.m_41619_() || input.m_41720_() instanceof EssenceCrystalItem) return new AspectAmounts();
        return ItemStackAspects.resolve(input.m_255036_(1)).orElseGet(AspectAmounts::new);
    }

}
