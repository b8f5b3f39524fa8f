/*
 * Implements a wand focus that, while held in use, spends ignis each tick and casts a short beam.
 * Mobs in the beam take damage, dropped items that smelt are converted in place, and blocks that
 * smelt, burn or have a special behavior build up melting progress until they are replaced.
 * Progress per server player lives in the work map: usingTick reads and writes it, while cast,
 * release and ticks with no usable target clear it. meltItem and meltBlock each do one conversion
 * in the same order: an early cost check, then the side effects, then a final charge, discarding
 * spawned entities if a later step fails.
 */
package zenvenia.focus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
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
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.InfernalBonusRecipe;
import tc4revival.content.SpecialMining;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.fx.LegacyEffects;
import thaumcraft.api.wands.ItemFocusBasic;
import thaumcraft.api.wands.WandActors;

public final class LiquefactionFocusItem extends ItemFocusBasic {
    /**
     * Melting progress per server player; weak keys let a player object be collected without
     * removing its entry here.
     */
    private final Map<ServerPlayer, Work> work = new WeakHashMap<>();

    @Override
    public int color(ItemStack focus) {
        return 0xFF0000;
    }

    @Override
    public String sortingPrefix() {
        return "BQL";
    }

    @Override
    public WandFocusItem.Animation animation(ItemStack focus) {
        return WandFocusItem.Animation.CHARGE;
    }

    @Override
    public Map<Aspect, Integer> costs(ItemStack focus) {
        return cost(40);
    }

    /**
     * Builds a cost of the given amount in the ignis aspect only; 40 is the per-action cost and 15
     * the mob-hit cost.
     */
    private static Map<Aspect, Integer> cost(int amount) {
        return Map.of(TCAspects.catalog().require("ignis"), amount);
    }

    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        // Only ranks 1 to 5 offer upgrades; FRUGAL and POTENCY are always offered, and the third
        // choice is ENLARGE at rank 3, purity at rank 5 and nuggets at ranks 1, 2 and 4.
        if (rank < 1 || rank > 5) {
            return List.of();
        }
        FocusUpgrade slot = rank == 3 ? FocusUpgrade.ENLARGE
                : FocusUpgrade.require(rank == 5 ? "thaumichorizons:purity" : "thaumichorizons:nuggets");
        return List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY, slot);
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        // Starting a new cast discards any half-finished progress, so melting never resumes from
        // an earlier use.
        if (player instanceof ServerPlayer server) {
            work.remove(server);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void release(ItemStack stack, Level level, Player player, int remaining) {
        if (player instanceof ServerPlayer server) {
            work.remove(server);
        }
    }

    /**
     * Looks up a smelting recipe for a one-slot container holding the input and assembles its
     * output; returns the empty stack when no recipe matches.
     */
    public static ItemStack smelt(Level level, ItemStack input) {
        return level.m_7465_().m_44015_(RecipeType.f_44108_, new SimpleContainer(input), level)
                .map(recipe -> recipe.m_5874_(new SimpleContainer(input), level.m_9598_()))
                .orElse(ItemStack.f_41583_);
    }

    /**
     * Tells how the focus transforms a block that has no smelting result; empty when it has no special behavior.
     */
    public static String behavior(BlockState state) {
        if (state.m_60713_(Blocks.f_50069_)) {
            return "lava";
        }
        if (state.m_60713_(Blocks.f_50077_)) {
            return "tnt";
        }
        if (state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50195_)) {
            return "dirt";
        }
        if (state.m_60713_(Blocks.f_50126_) || state.m_60713_(Blocks.f_50354_) || state.m_60713_(Blocks.f_50568_)) {
            return "water";
        }
        // The checks run in order, so a block that fits an earlier group gets that earlier
        // behavior string.
        if (state.m_204336_(BlockTags.f_13035_) || state.m_204336_(BlockTags.f_13041_)
                || state.m_204336_(BlockTags.f_13104_) || state.m_60713_(Blocks.f_50125_)
                || state.m_60713_(Blocks.f_50127_) || state.m_60713_(Blocks.f_50191_)
                || state.m_60713_(Blocks.f_50033_) || state.m_60713_(Blocks.f_50034_)
                || state.m_60713_(Blocks.f_50359_) || state.m_60713_(Blocks.f_50035_)
                || state.m_60713_(Blocks.f_50360_) || state.m_60713_(Blocks.f_50036_)) {
            return "air";
        }
        return "";
    }

    /**
     * True when the state reports itself flammable from any of the six faces.
     */
    private static boolean flammable(BlockState state, Level level, BlockPos pos) {
        for (Direction side : Direction.values()) {
            if (state.isFlammable(level, pos, side)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void usingTick(ItemStack stack, Player player, int remaining) {
        // Runs only on the server, for a casting wand that is the item currently in use by a
        // living, non-spectator player.
        if (!(player instanceof ServerPlayer server) || !(stack.m_41720_() instanceof CastingWandItem wand)
                || !player.m_6084_() || player.m_5833_() || player.m_21211_() != stack) {
            return;
        }
        var level = server.m_284548_();
        ItemStack focus = WandFocusItem.attached(stack);
        // Checks the 40-ignis cost every tick; if it cannot be paid, progress is dropped and
        // player.m_5810_ is called before anything else happens.
        if (!wand.consumeForPlayer(stack, player, costs(focus), false, false, false)) {
            work.remove(server);
            player.m_5810_();
            return;
        }

        // The ray starts at the eye and reaches 10 blocks along the look direction, shortened to
        // the block hit when there is one.
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(10));
        BlockHitResult blockHit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            end = blockHit.m_82450_();
        }
        // Searching only up to the shortened end point keeps entities behind the hit block out;
        // candidates must be alive, targetable by the player and either a mob or a dropped item.
        EntityHitResult entityHit = ProjectileUtil.m_37304_(level, player, eye, end,
                player.m_20191_().m_82369_(end.m_82546_(eye)).m_82400_(1.1),
                entity -> entity.m_6084_() && WandActors.canTarget(player, entity) && (entity instanceof Mob || entity instanceof ItemEntity));
        if (entityHit != null) {
            end = entityHit.m_82450_();
        }
        // The beam effect is sent every third game tick rather than every tick.
        if (level.m_46467_() % 3 == 0) {
            LegacyEffects.wandBeam(player, end, 0, 0xFF4444, 1.0f, false);
        }

        // A mob target resets block progress and, if the 15-ignis charge succeeds, takes 1 + 0.5 ×
        // potency damage, e.g. potency 2 gives 2.0.
        if (entityHit != null && entityHit.m_82443_() instanceof Mob mob) {
            work.remove(server);
            if (wand.consumeForPlayer(stack, player, cost(15), false, false, true)) {
                mob.m_6469_(level.m_269111_().m_269387_(), 1.0f + 0.5f * wand.focusPotency(stack, player));
            }
            return;
        }
        // A dropped item is a target only when it has a smelting result; it converts in a single
        // tick with no progress.
        if (entityHit != null && entityHit.m_82443_() instanceof ItemEntity item && !smelt(level, item.m_32055_()).m_41619_()) {
            work.remove(server);
            meltItem(server, stack, wand, item);
            return;
        }
        if (blockHit.m_6662_() != HitResult.Type.BLOCK) {
            work.remove(server);
            return;
        }
        BlockPos pos = blockHit.m_82425_();
        BlockState state = level.m_8055_(pos);
        String behavior = behavior(state);
        // A block with no behavior string, no flammability and no smelting result cannot be
        // melted, so progress is dropped.
        if (behavior.isEmpty() && !flammable(state, level, pos) && smelt(level, new ItemStack(state.m_60734_())).m_41619_()) {
            work.remove(server);
            return;
        }
        long time = level.m_46467_();
        Work previous = work.get(server);
        // A second call within the same game tick adds no progress.
        if (previous != null && previous.tick == time) {
            return;
        }
        // Progress carries over only from the previous tick on the same position and unchanged
        // state; looking away, a block change or a skipped tick restarts at zero.
        float amount = previous != null && previous.tick == time - 1 && previous.pos.equals(pos) && previous.state.equals(state)
                ? previous.amount : 0.0f;
        // The lava behavior needs 20, a block that can only be smelted needs 2, and any block with
        // a behavior or flammability needs 0.25. At potency 0 each tick adds 0.15, so these take
        // 134, 14 and 2 ticks.
        float limit = behavior.equals("lava") ? 20.0f : behavior.isEmpty() && !flammable(state, level, pos) ? 2.0f : 0.25f;
        amount += 0.15f + 0.05f * wand.focusPotency(stack, player);
        work.put(server, new Work(pos.m_7949_(), state, amount, time));
        if (amount >= limit) {
            // The entry is removed before melting so the next tick starts fresh on whatever is now
            // there.
            work.remove(server);
            meltBlock(server, stack, wand, pos);
            // With ENLARGE the 26 neighbours of the hit block are also melted, each through
            // meltBlock with its own checks and cost.
            if (wand.focusUpgrade(stack, FocusUpgrade.ENLARGE) > 0) {
                for (BlockPos near : BlockPos.m_121940_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, 1, 1))) {
                    if (!near.equals(pos)) {
                        meltBlock(server, stack, wand, near.m_7949_());
                    }
                }
            }
        }
    }

    /**
     * Converts a dropped item's whole stack using the input count, not the recipe's output count,
     * and returns whether it did.
     */
    public boolean meltItem(ServerPlayer player, ItemStack stack, CastingWandItem wand, ItemEntity item) {
        ItemStack input = item.m_32055_();
        ItemStack result = smelt(player.m_9236_(), input);
        if (result.m_41619_() || !item.m_6084_() || !wand.consumeForPlayer(stack, player, costs(WandFocusItem.attached(stack)), false, false, false)) {
            return false;
        }
        int left = input.m_41613_();
        List<ItemEntity> created = new ArrayList<>();
        // Output beyond one stack is spawned as separate item entities
        while (left > result.m_41741_()) {
            ItemEntity split = new ItemEntity(player.m_9236_(), item.m_20185_(), item.m_20186_(), item.m_20189_(), result.m_255036_(result.m_41741_()));
            // If any split fails to spawn, the splits already spawned are discarded so no output
            // appears without the input being used.
            if (!player.m_9236_().m_7967_(split)) {
                created.forEach(Entity::m_146870_);
                return false;
            }
            created.add(split);
            left -= result.m_41741_();
        }
        // Checks again that the entity is alive and still holds the same stack object before the
        // final charge with the last flag true; failure discards the splits.
        if (!item.m_6084_() || item.m_32055_() != input || !wand.consumeForPlayer(stack, player, costs(WandFocusItem.attached(stack)), false, false, true)) {
            created.forEach(Entity::m_146870_);
            return false;
        }
        item.m_32045_(result.m_255036_(left));
        return true;
    }

    /**
     * Melts one block for the player, returning whether it changed; called both for the hit block
     * and for ENLARGE neighbours.
     */
    public boolean meltBlock(ServerPlayer player, ItemStack stack, CastingWandItem wand, BlockPos pos) {
        var level = player.m_284548_();
        // Rejects positions the player may not edit or that fail the level's position and border
        // checks.
        if (!player.m_36326_() || player.m_5833_() || !level.m_46805_(pos) || level.m_151570_(pos)
                || !level.m_6857_().m_61937_(pos) || !level.m_7966_(player, pos)
                || !player.m_36204_(pos, Direction.UP, stack)) {
            return false;
        }
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || state.m_155947_() || state.m_60800_(level, pos) < 0) {
            return false;
        }
        ItemStack focus = WandFocusItem.attached(stack);
        ItemStack input = new ItemStack(state.m_60734_());
        // This block is forced to have no smelting result so it always takes the behavior path.
        ItemStack result = state.m_60713_(Blocks.f_50069_) ? ItemStack.f_41583_ : smelt(level, input);
        String behavior = behavior(state);
        boolean fire = flammable(state, level, pos);
        // Blocks with no result, no behavior and no flammability are left untouched.
        if (result.m_41619_() && behavior.isEmpty() && !fire) {
            return false;
        }
        // A result of -1 from the block-break event means a listener cancelled it; the state is
        // compared again because listeners may have changed the block.
        int broke = ForgeHooks.onBlockBreakEvent(level, player.f_8941_.m_9290_(), player, pos);
        if (broke == -1 || !level.m_8055_(pos).equals(state)) {
            return false;
        }
        if (!wand.consumeForPlayer(stack, player, costs(focus), false, false, false)) {
            return false;
        }
        // With the purity upgrade the input first goes through SpecialMining.apply, and its
        // smelted output replaces the result only when one exists.
        if (!result.m_41619_() && getUpgradeLevel(focus, "thaumichorizons:purity") > 0) {
            ItemStack pure = SpecialMining.apply(input, 9999, level.f_46441_);
            ItemStack purified = smelt(level, pure);
            if (!purified.m_41619_()) {
                result = purified;
            }
        }
        BlockState replacement = Blocks.f_50016_.m_49966_();
        List<ItemStack> drops = new ArrayList<>();
        boolean tnt = false;
        if (!result.m_41619_()) {
            // A block result becomes the replacement block itself, so only the count above one is
            // dropped.
            if (result.m_41720_() instanceof BlockItem item) {
                // A block result replaces the melted block; only the surplus drops
                replacement = item.m_40614_().m_49966_();
                if (result.m_41613_() > 1) {
                    drops.add(result.m_255036_(result.m_41613_() - 1));
                }
            } else {
                drops.add(result.m_41777_());
            }
            int nuggets = getUpgradeLevel(focus, "thaumichorizons:nuggets");
            var special = InfernalBonusRecipe.find(level, input);
            // With the nuggets upgrade, each level gives a 45% chance of one extra output from the
            // matching infernal bonus recipe, e.g. level 2 yields 0, 1 or 2.
            if (nuggets > 0 && special.isPresent()) {
                int count = 0;
                for (int i = 0; i < nuggets; i++) {
                    if (level.f_46441_.m_188501_() < 0.45f) {
                        count++;
                    }
                }
                if (count > 0) {
                    drops.add(special.get().m_8043_(level.m_9598_()).m_255036_(count));
                }
            }
        } else {
            // Without a smelting result, the behavior string picks the replacement; the water case
            // depends on a flag of the level's dimension type.
            switch (behavior) {
                case "water" -> replacement = level.m_6042_().f_63857_() ? Blocks.f_50016_.m_49966_() : Blocks.f_49990_.m_49966_();
                case "lava" -> replacement = Blocks.f_49991_.m_49966_();
                case "dirt" -> replacement = Blocks.f_50493_.m_49966_();
                case "air" -> replacement = Blocks.f_50016_.m_49966_();
                case "tnt" -> {
                    replacement = Blocks.f_50016_.m_49966_();
                    tnt = true;
                }
                // Only flammable blocks with no behavior reach this default replacement.
                default -> replacement = Blocks.f_50083_.m_49966_();
            }
        }
        List<Entity> created = new ArrayList<>();
        for (ItemStack drop : drops) {
            // Drops are spawned at the block's center; a failed spawn discards those already made
            // and changes nothing else.
            ItemEntity entity = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop);
            if (!level.m_7967_(entity)) {
                created.forEach(Entity::m_146870_);
                return false;
            }
            created.add(entity);
        }
        if (tnt) {
            PrimedTnt primed = new PrimedTnt(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player);
            if (!level.m_7967_(primed)) {
                created.forEach(Entity::m_146870_);
                return false;
            }
            created.add(primed);
        }
        // The state must still match before it is replaced, so a block changed by spawning is not
        // overwritten.
        if (!level.m_8055_(pos).equals(state) || !level.m_7731_(pos, replacement, 3)) {
            created.forEach(Entity::m_146870_);
            return false;
        }
        // The final charge runs only after the block is set; if it fails, the old state is put
        // back and all spawned entities are discarded.
        if (!wand.consumeForPlayer(stack, player, costs(focus), false, false, true)) {
            level.m_7731_(pos, state, 3);
            created.forEach(Entity::m_146870_);
            return false;
        }
        // Sends level event 2001 with the old state's id once the melt has completed.
        level.m_46796_(2001, pos, Block.m_49956_(state));
        return true;
    }

    /**
     * Melting progress on a block, carried over between consecutive ticks.
     */
    private record Work(BlockPos pos, BlockState state, float amount, long tick) {
    }
}
