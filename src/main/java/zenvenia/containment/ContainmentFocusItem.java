/*
 * Channels a wand beam at a mob until it is sealed into an empty essentia jar from the caster's
 * inventory. A cast clears any earlier channel and starts item use only if CreatureJar.room finds
 * a jar to fill. Each server use tick then re-checks the jar, pays the per-tick cost, finds the
 * mob in the line of sight with target, and adds to a progress value kept per player in channels.
 * Once progress passes the mob's threshold, CreatureJar.capture swaps the jar and removes the mob;
 * a release, a lost target or a failed check drops the channel.
 */
package zenvenia.containment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.fx.LegacyEffects;
import thaumcraft.api.wands.ItemFocusBasic;

public final class ContainmentFocusItem extends ItemFocusBasic {
    /**
     * Progress toward one capture: the mob's UUID, the progress so far, and the level game time of
     * the last tick that added to it.
     */
    private record Channel(UUID target, float progress, long tick) {}

    /**
     * Keyed weakly by player, so an entry does not hold a player in memory. One map serves every
     * player using this focus instance.
     */
    private final Map<ServerPlayer, Channel> channels = new WeakHashMap<>();

    @Override
    public int color(ItemStack stack) {
        return 0x0073bf;
    }

    @Override
    public String depthTexture() {
        return "thaumichorizons:focus_containment_depth";
    }

    @Override
    public String sortingPrefix() {
        return "CN";
    }

    @Override
    public boolean costPerTick(ItemStack focus) {
        return true;
    }

    @Override
    public WandFocusItem.Animation animation(ItemStack focus) {
        return WandFocusItem.Animation.CHARGE;
    }

    @Override
    public Map<Aspect, Integer> costs(ItemStack focus) {
        return Map.of(TCAspects.catalog().require("aer"), 10, TCAspects.catalog().require("perditio"), 10);
    }

    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        // Ranks 1 to 5 always offer FRUGAL and POTENCY, and ranks 2 and 4 also offer the slow
        // upgrade; any other rank offers nothing.
        if (rank < 1 || rank > 5) return List.of();
        var upgrades = new ArrayList<>(List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY));
        if (rank == 2 || rank == 4) upgrades.add(FocusUpgrade.require("thaumichorizons:slow"));
        return upgrades;
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        if (player instanceof ServerPlayer server) {
            // A new cast always restarts progress from scratch. Without a jar to fill, use is
            // never started on the server.
            channels.remove(server);
            if (!CreatureJar.room(server)) return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    public static LivingEntity target(Player player) {
        return target(player, 10);
    }

    public static LivingEntity target(Player player, double range) {
        Vec3 start = player.m_146892_();
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(range));
        var block = player.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player));
        // The entity search is cut short at the first solid block, so mobs behind walls cannot be
        // targeted.
        if (block.m_6662_() != HitResult.Type.MISS) end = block.m_82450_();
        // The search box is the player's box stretched along the ray and grown by 1.1, and it
        // keeps only pickable entities that CreatureJar.eligible accepts.
        var hit = ProjectileUtil.m_37304_(player.m_9236_(), player, start, end,
                player.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1.1),
                entity -> entity instanceof LivingEntity living && CreatureJar.eligible(living) && entity.m_6087_());
        return hit != null && hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

    @Override
    public void usingTick(ItemStack stack, Player player, int remaining) {
        if (!(player instanceof ServerPlayer server) || !(stack.m_41720_() instanceof CastingWandItem wand)) return;
        // The jar may have been used up or moved since the cast, so this is checked again on every
        // tick.
        if (!CreatureJar.room(server)) {
            channels.remove(server);
            player.m_5810_();
            player.m_5661_(Component.m_237115_("thaumichorizons.noJar"), true);
            return;
        }
        var focus = WandFocusItem.attached(stack);
        // This first cost call uses false as its last flag and runs before any target search. The
        // call at the later step passes true and runs only once a target is found.
        if (!wand.consumeForPlayer(stack, player, costs(focus), false, false, false)) {
            channels.remove(server);
            player.m_5810_();
            return;
        }
        LivingEntity target = target(player);
        long tick = player.m_9236_().m_46467_();
        Channel channel = channels.get(server);
        if (target == null) {
            channels.remove(server);
            return;
        }
        // Lets at most one call per game tick add progress or pay the second cost call.
        if (channel != null && channel.tick == tick) return;
        if (!wand.consumeForPlayer(stack, player, costs(focus), false, false, true)) {
            channels.remove(server);
            player.m_5810_();
            return;
        }
        float potency = wand.focusPotency(stack, player);
        int slow = getUpgradeLevel(focus, "thaumichorizons:slow");
        // Slow level n applies Slowness with amplifier n - 1 for 40 ticks. It is renewed on each
        // counted tick.
        if (slow > 0) target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, slow - 1));
        // Progress only keeps growing on the same mob across back-to-back ticks; a switch of
        // target or a skipped tick restarts it. With potency 0 it starts at 2 and rises by 2 per
        // tick, so a mob whose m_21223_ gives 20 (threshold 400) needs 201 ticks.
        float progress = channel != null && channel.target.equals(target.m_20148_()) && channel.tick == tick - 1
                ? channel.progress + 2 + potency / 3
                : 2 + potency / 2;
        channels.put(server, new Channel(target.m_20148_(), progress, tick));
        if (tick % 3 == 0) {
            LegacyEffects.wandBeam(player, target.m_20191_().m_82399_(), 2, 0x4466ff, 2, true);
        }
        // capture runs only once progress passes 20 times m_21223_. If capture fails, the channel
        // is kept and the next tick tries again.
        if (progress > target.m_21223_() * 20 && CreatureJar.capture(server, target)) {
            channels.remove(server);
            LegacyEffects.emit(server.m_284548_(), "containment", target.m_20182_(), Vec3.f_82478_, 0xffffff, 1, 40, 1, 0, 0);
        }
    }

    /**
     * Ending use drops the channel, so the next cast starts from zero progress.
     */
    public void release(ItemStack stack, Level level, Player player, int remaining) {
        if (player instanceof ServerPlayer server) channels.remove(server);
    }
}
