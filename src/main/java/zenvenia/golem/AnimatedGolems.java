/*
 * Turns a placed block into a temporary golem entity that carries the block's state, and later
 * turns it back into the block. animate and animateNaturally spawn the golem first and clear the
 * block only afterwards, so a failed spawn or failed payment leaves the block in place. summonVoid
 * spawns a golem with no source block. Per-golem state lives in a CompoundTag stored under DATA
 * through GolemApi.data and read back with configuration().addonData(DATA). tick reads that tag,
 * counts Remaining down and calls restore at zero, which places the block nearby, drops it as an
 * item, or explodes; installGoals adds the Guard and Follow goals that rely on owner and
 * validTarget.
 */
package zenvenia.golem;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.LinkedHashSet;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.content.EldritchGuardianEntity;
import tc4revival.content.GolemAvoidCreeperGoal;
import tc4revival.content.GolemConfiguration;
import tc4revival.content.GolemEntity;
import tc4revival.content.TCEntities;
import tc4revival.network.FocusEffectPacket;

import thaumcraft.api.golems.GolemApi;

public final class AnimatedGolems {
	/**
	 * Key of the addon tag holding Owner, Remaining, Berserk, Explosive, Void, VoidCount and
	 * Permanent; isAnimated treats any non-empty tag under this key as an animated golem.
	 */
	public static final ResourceLocation DATA = GolemProfiles.id("animation");
	/**
	 * Custom task id given to animated golems; tick clears it through configure once a core is
	 * installed.
	 */
	public static final ResourceLocation TASK = GolemProfiles.id("animated_guard");

	/**
	 * Cost charged by animate only after the golem has spawned and the block is confirmed
	 * unchanged; commit returns false to abort, and refund runs only if the block then cannot be
	 * cleared, so it must undo exactly what commit took.
	 */
	public interface Payment {
		boolean commit();

		default void refund() {
		}
	}

	/**
	 * The position must pass both level checks; the block must pass the state checks, have a
	 * non-negative m_60800_ value, and either pass m_60804_ or be in the animation_whitelist block
	 * tag, so the tag can admit blocks the m_60804_ check rejects.
	 */
	public static boolean eligible(ServerLevel level, BlockPos pos) {
		if (!level.m_46805_(pos) || level.m_151570_(pos)) {
			return false;
		}
		BlockState state = level.m_8055_(pos);
		return !state.m_60795_() && !state.m_155947_() && state.m_60800_(level, pos) >= 0 && (state.m_60804_(level, pos) || state.m_204336_(TagKey.m_203882_(Registries.f_256747_, GolemProfiles.id("animation_whitelist"))));
	}

	/**
	 * Order matters: permission and break-event checks, then spawning, then a re-check of the
	 * block and payment, then clearing it; each later failure undoes the earlier steps by
	 * discarding the golem and, after commit, refunding. Returns true only when every step
	 * succeeded.
	 */
	public static boolean animate(ServerPlayer player, BlockPos pos, int lifetime, boolean berserk, boolean explosive, Payment payment) {
		ServerLevel level = player.m_284548_();
		if (lifetime <= 0 || !eligible(level, pos) || !level.m_7966_(player, pos) || !player.m_36326_()) {
			return false;
		}
		BlockState state = level.m_8055_(pos);
		// Forge's break event is fired as the player; a listener can cancel it (negative result)
		// or change the block, and either aborts before anything is spawned.
		if (ForgeHooks.onBlockBreakEvent(level, player.f_8941_.m_9290_(), player, pos) < 0 || !level.m_8055_(pos).equals(state)) {
			return false;
		}
		GolemEntity golem = TCEntities.GOLEM.get().m_20615_(level);
		if (golem == null) {
			return false;
		}
		GolemProfiles.Profile profile = GolemProfiles.select(state);
		// Centred on the block column: for pos (10, 64, -3) the golem stands at (10.5, 64, -2.5).
		golem.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_146908_(), 0);
		golem.state().owner(player.m_36316_().getName());
		golem.state().home(pos, Direction.DOWN);
		CompoundTag data = new CompoundTag();
		// Owner is the player's id, which owner() later looks up through the golem's level.
		data.m_128362_("Owner", player.m_20148_());
		data.m_128405_("Remaining", lifetime);
		data.m_128379_("Berserk", berserk);
		data.m_128379_("Explosive", explosive);
		GolemApi.data(golem, DATA, data);
		GolemApi.configure(golem, profile.id(), TASK, state);
		golem.m_21153_(golem.m_21233_());
		golem.m_6593_(Component.m_237110_("entity.thaumichorizons.block_golem", state.m_60734_().m_49954_()));
		if (!level.m_7967_(golem)) {
			return false;
		}
		// The block may have changed while the golem spawned; checking before commit avoids
		// charging for a golem that is then discarded.
		if (!level.m_8055_(pos).equals(state) || !payment.commit()) {
			golem.m_146870_();
			return false;
		}
		// commit has already charged by this point, so failure here must refund as well as discard
		// the golem.
		if (!level.m_7471_(pos, false)) {
			payment.refund();
			golem.m_146870_();
			return false;
		}
		level.m_46796_(2001, pos, Block.m_49956_(state));
		level.m_5594_(null, pos, SoundEvents.f_12049_, SoundSource.PLAYERS, 1.0f, 1.0f);
		level.m_7605_(golem, (byte) 7);
		return true;
	}

	/**
	 * Same sequence as animate but without a player: no permission check, break event or payment,
	 * an empty owner name, no Owner key and Berserk always set, so validTarget lets it attack any
	 * entity whose display name differs from its own.
	 */
	public static boolean animateNaturally(ServerLevel level, BlockPos pos, int lifetime) {
		if (lifetime <= 0 || !eligible(level, pos)) {
			return false;
		}
		BlockState state = level.m_8055_(pos);
		GolemEntity golem = TCEntities.GOLEM.get().m_20615_(level);
		if (golem == null) {
			return false;
		}
		golem.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
		golem.state().owner("");
		golem.state().home(pos, Direction.DOWN);
		CompoundTag data = new CompoundTag();
		data.m_128405_("Remaining", lifetime);
		data.m_128379_("Berserk", true);
		GolemApi.data(golem, DATA, data);
		GolemApi.configure(golem, GolemProfiles.select(state).id(), TASK, state);
		golem.m_21153_(golem.m_21233_());
		golem.m_6593_(Component.m_237110_("entity.thaumichorizons.block_golem", state.m_60734_().m_49954_()));
		if (!level.m_7967_(golem)) {
			return false;
		}
		if (!level.m_8055_(pos).equals(state) || !level.m_7471_(pos, false)) {
			golem.m_146870_();
			return false;
		}
		level.m_46796_(2001, pos, Block.m_49956_(state));
		level.m_7605_(golem, (byte) 7);
		return true;
	}

	public static boolean isAnimated(GolemEntity golem) {
		return !golem.configuration().addonData(DATA).m_128456_();
	}

	/**
	 * Spawns an owned golem at any point with no source block and no Remaining value; the Void
	 * flag makes tick skip the countdown, so it lasts until advanceVoid replaces it. Returns null
	 * if creation or spawning fails.
	 */
	public static GolemEntity summonVoid(ServerPlayer owner, Vec3 position) {
		ServerLevel level = owner.m_284548_();
		GolemEntity golem = TCEntities.GOLEM.get().m_20615_(level);
		if (golem == null) {
			return null;
		}
		golem.m_7678_(position.f_82479_, position.f_82480_, position.f_82481_, owner.m_146908_(), 0);
		golem.state().owner(owner.m_36316_().getName());
		golem.state().home(BlockPos.m_274446_(position), Direction.DOWN);
		CompoundTag data = new CompoundTag();
		data.m_128362_("Owner", owner.m_20148_());
		data.m_128379_("Void", true);
		GolemApi.data(golem, DATA, data);
		GolemApi.configure(golem, GolemProfiles.id("material/void"), TASK, null);
		golem.m_21153_(golem.m_21233_());
		golem.m_6593_(Component.m_237115_("entity.thaumichorizons.void_golem"));
		return level.m_7967_(golem) ? golem : null;
	}

	/**
	 * Each call raises VoidCount by one and sends the owner the matching warning; a call that
	 * finds VoidCount at 3 or more spawns an eldritch guardian in the golem's place instead.
	 * Nothing happens once a core is installed or if the Void flag is absent.
	 */
	public static void advanceVoid(GolemEntity golem) {
		if (!(golem.m_9236_() instanceof ServerLevel level) || golem.m_213877_() || !golem.m_6084_() || golem.configuration().core() != null) {
			return;
		}
		CompoundTag data = golem.configuration().addonData(DATA);
		if (!data.m_128471_("Void")) {
			return;
		}
		int stage = data.m_128451_("VoidCount");
		if (stage >= 3) {
			EldritchGuardianEntity guardian = TCEntities.ELDRITCH_GUARDIAN.get().m_20615_(level);
			if (guardian == null) {
				return;
			}
			guardian.m_20219_(golem.m_20182_());
			guardian.m_21446_(golem.m_20183_(), 32);
			// The golem is removed only if the guardian spawned; otherwise VoidCount stays at 3
			// and a later call tries again.
			if (level.m_7967_(guardian)) {
				FocusEffectPacket.burst(level, golem.m_20191_().m_82399_(), 2);
				golem.dropCargo();
				golem.m_146870_();
			}
			return;
		}
		Player owner = owner(golem);
		if (owner != null) {
			// Stage 0 sends golemWarning1, so the owner sees warnings 1 to 3 before the fourth
			// call brings the guardian.
			owner.m_213846_(Component.m_237115_("thaumichorizons.golemWarning" + (stage + 1)).m_130944_(ChatFormatting.ITALIC, ChatFormatting.DARK_PURPLE));
		}
		data.m_128405_("VoidCount", stage + 1);
		GolemApi.data(golem, DATA, data);
	}

	/**
	 * Returns null when the tag has no Owner or no player with that id is found through the
	 * golem's level.
	 */
	public static Player owner(GolemEntity golem) {
		CompoundTag data = golem.configuration().addonData(DATA);
		return data.m_128403_("Owner") ? golem.m_9236_().m_46003_(data.m_128342_("Owner")) : null;
	}

	/**
	 * Lower numbers win, so avoiding creepers outranks guarding, which outranks following; order
	 * of registration does not matter, which is why OpenDoorGoal at 5 can be added last. Guard and
	 * Follow both claim MOVE and LOOK, so only one runs at a time. The targets selector is not
	 * used.
	 */
	public static void installGoals(GolemEntity golem, GoalSelector work, GoalSelector targets) {
		work.m_25352_(0, new GolemAvoidCreeperGoal(golem));
		work.m_25352_(1, new Guard(golem));
		work.m_25352_(2, new Follow(golem));
		work.m_25352_(7, new LookAtPlayerGoal(golem, Player.class, 6.0f));
		work.m_25352_(8, new RandomLookAroundGoal(golem));
		work.m_25352_(5, new OpenDoorGoal(golem, true));
	}

	/**
	 * Excludes the golem itself, targets failing the liveness, m_20147_ or m_7307_ checks, the
	 * owner, and players passing m_7500_ or m_5833_. Non-berserk golems fight only monsters, the
	 * golem's m_21188_ entity, or the owner's m_21188_ or m_21214_ entity. Berserk golems attack
	 * anything whose display name differs, so golems animated from the same block type spare each
	 * other.
	 */
	private static boolean validTarget(GolemEntity golem, LivingEntity target) {
		if (target == golem || !target.m_6084_() || target.m_20147_() || target.m_7307_(golem) || target == owner(golem)) {
			return false;
		}
		if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
			return false;
		}
		CompoundTag data = golem.configuration().addonData(DATA);
		if (!data.m_128471_("Berserk")) {
			Player owner = owner(golem);
			return target instanceof Monster || target == golem.m_21188_() || owner != null && (target == owner.m_21188_() || target == owner.m_21214_());
		}
		return !target.m_7755_().getString().equals(golem.m_7755_().getString());
	}

	/**
	 * Picks the nearest valid LivingEntity within 16 blocks that passes the m_148306_ check,
	 * chases it at three times the golem's navigation speed and strikes in melee at most once per
	 * 20 ticks.
	 */
	private static final class Guard extends Goal {
		private final GolemEntity golem;
		private LivingEntity target;
		/**
		 * Ticks left before the next strike; m_8041_ does not reset it, so it carries over between
		 * runs.
		 */
		private int cooldown;

		Guard(GolemEntity golem) {
			this.golem = golem;
			m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			if (!golem.workEnabled()) {
				return false;
			}
			target = golem.m_9236_().m_6443_(LivingEntity.class, golem.m_20191_().m_82400_(16), candidate -> validTarget(golem, candidate) && golem.m_21574_().m_148306_(candidate)).stream().min(Comparator.comparingDouble(golem::m_20280_)).orElse(null);
			return target != null;
		}

		@Override
		public boolean m_8045_() {
			// m_20280_ is compared with squared values here and in Follow, so 1024 = 32 squared
			// drops the chase once the target is 32 blocks away.
			return golem.workEnabled() && target != null && validTarget(golem, target) && golem.m_20280_(target) < 1024;
		}

		@Override
		public void m_8056_() {
			golem.m_6710_(target);
		}

		@Override
		public void m_8041_() {
			target = null;
			golem.m_6710_(null);
			golem.m_21573_().m_26573_();
		}

		@Override
		public void m_8037_() {
			if (target == null) {
				return;
			}
			golem.m_21563_().m_24960_(target, 30, 30);
			golem.m_21573_().m_5624_(target, golem.navigationSpeed() * 3);
			if (cooldown > 0) {
				--cooldown;
			}
			// 2.25 is 1.5 squared, so the golem strikes only within 1.5 blocks of the target.
			if (cooldown == 0 && golem.m_20280_(target) < 2.25 && golem.m_21574_().m_148306_(target)) {
				golem.m_7327_(target);
				golem.action();
				cooldown = 20;
			}
		}

		@Override
		public boolean m_183429_() {
			// Ticked every tick so the 20-tick cooldown counts down at game speed.
			return true;
		}
	}

	/**
	 * Walks toward the owner while farther than 2 blocks, or 8 for explosive golems, so an
	 * explosive golem keeps its distance. When pathing fails, the golem is not held by m_21523_
	 * and the owner is at least 12 blocks away, it teleports to the first free cell on a ring
	 * around the owner.
	 */
	private static final class Follow extends Goal {
		private final GolemEntity golem;
		private Player owner;

		Follow(GolemEntity golem) {
			this.golem = golem;
			m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			owner = AnimatedGolems.owner(golem);
			// For an explosive golem min is 8, so following starts beyond a squared distance of
			// 64.
			double min = golem.configuration().addonData(AnimatedGolems.DATA).m_128471_("Explosive") ? 8 : 2;
			return owner != null && golem.workEnabled() && golem.m_20280_(owner) > min * min;
		}

		@Override
		public boolean m_8045_() {
			double min = golem.configuration().addonData(AnimatedGolems.DATA).m_128471_("Explosive") ? 8 : 2;
			return owner != null && owner.m_6084_() && golem.workEnabled() && golem.m_20280_(owner) > min * min;
		}

		@Override
		public void m_8037_() {
			if (owner == null) {
				return;
			}
			golem.m_21563_().m_24960_(owner, 10, 30);
			// Pathing and teleport attempts happen only on every tenth tick of the golem's tick
			// counter.
			if (golem.f_19797_ % 10 != 0) {
				return;
			}
			// A started path, m_21523_, or an owner closer than 12 blocks (144 = 12 squared) ends
			// this tick without teleporting.
			if (golem.m_21573_().m_5624_(owner, golem.navigationSpeed() * 3) || golem.m_21523_() || golem.m_20280_(owner) < 144) {
				return;
			}
			BlockPos center = owner.m_20183_();
			for (int x = -2; x <= 2; ++x) {
				for (int z = -2; z <= 2; ++z) {
					// Skips the inner 3×3, leaving the 16 cells at distance 2 from the owner; each
					// needs a loaded cell whose lower neighbour passes m_60783_ on its upper face.
					if (Math.abs(x) < 2 && Math.abs(z) < 2) {
						continue;
					}
					BlockPos pos = center.m_7918_(x, 0, z);
					if (!golem.m_9236_().m_46805_(pos) || !golem.m_9236_().m_8055_(pos.m_7495_()).m_60783_(golem.m_9236_(), pos.m_7495_(), Direction.UP)) {
						continue;
					}
					Vec3 destination = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
					// Shifts the golem's box by the offset to the destination and tests that spot
					// for collisions before teleporting.
					if (golem.m_9236_().m_45756_(golem, golem.m_20191_().m_82383_(destination.m_82546_(golem.m_20182_())))) {
						golem.m_6021_(destination.f_82479_, destination.f_82480_, destination.f_82481_);
						golem.m_21573_().m_26573_();
						return;
					}
				}
			}
		}

		@Override
		public void m_8041_() {
			golem.m_21573_().m_26573_();
			owner = null;
		}

		// Ticked every tick, as Guard is: a goal ticked only every other tick never sees the
		// tenth tick below when the golem's id is odd.
		@Override
		public boolean m_183429_() {
			return true;
		}
	}

	/**
	 * Per-tick driver for animated golems, checked in this order: installed core, Permanent, Void,
	 * then the Remaining countdown.
	 */
	public static void tick(GolemEntity golem) {
		if (!(golem.m_9236_() instanceof ServerLevel level) || !golem.m_6084_() || golem.m_213877_() || !isAnimated(golem)) {
			return;
		}
		CompoundTag data = golem.configuration().addonData(DATA);
		GolemConfiguration config = golem.configuration();
		// A core was installed: drop the animation task and mark the golem permanent
		if (config.core() != null) {
			// Runs only while a custom task is still set, then records Permanent for the case
			// where the core is later removed.
			if (config.customTask() != null) {
				GolemApi.configure(golem, config.customMaterial(), null, config.blockAppearance());
				data.m_128379_("Permanent", true);
				GolemApi.data(golem, DATA, data);
			}
			return;
		}
		// Reached only with no core, so a golem that once had a core reverts to its block without
		// exploding.
		if (data.m_128471_("Permanent")) {
			restore(golem, false);
			return;
		}
		if (data.m_128471_("Void")) {
			// Every 10 ticks a 1-in-500 roll advances the void stage, about once per 5000 ticks on
			// average; home follows the owner on the same 10-tick beat.
			if (golem.f_19797_ % 10 == 0) {
				if (golem.m_217043_().m_188503_(500) == 0) {
					advanceVoid(golem);
				}
				Player owner = owner(golem);
				if (owner != null) {
					golem.state().home(owner.m_20183_(), Direction.DOWN);
				}
			}
			return;
		}
		int remaining = data.m_128451_("Remaining");
		// Remaining counts ticks: the focus's base 600 lasts 600 ticks, after which restore may
		// explode.
		if (remaining <= 0) {
			restore(golem, true);
			return;
		}
		data.m_128405_("Remaining", remaining - 1);
		golem.configuration().addonData(DATA, data);
		Player owner = owner(golem);
		if (owner != null && golem.f_19797_ % 10 == 0) {
			golem.state().home(owner.m_20183_(), Direction.DOWN);
		}
	}

	/**
	 * Turns the golem back into its block. With no block appearance the golem just vanishes with
	 * its cargo. If explosions are allowed, a golem made from Blocks.f_50077_ or flagged Explosive
	 * explodes with power 4 or 3 instead. Otherwise the block is placed nearby or dropped as an
	 * item; if neither works the golem stays and tick calls this again.
	 */
	public static void restore(GolemEntity golem, boolean allowExplosion) {
		if (!(golem.m_9236_() instanceof ServerLevel level) || !golem.m_6084_() || golem.m_213877_() || !isAnimated(golem)) {
			return;
		}
		CompoundTag data = golem.configuration().addonData(DATA);
		BlockState state = golem.configuration().blockAppearance();
		if (state == null || state.m_60795_()) {
			golem.dropCargo();
			golem.m_146870_();
			return;
		}
		if (allowExplosion && (state.m_60713_(Blocks.f_50077_) || data.m_128471_("Explosive"))) {
			golem.dropCargo();
			golem.m_146870_();
			level.m_254849_(golem, golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), state.m_60713_(Blocks.f_50077_) ? 4 : 3, Level.ExplosionInteraction.MOB);
			return;
		}
		// Rounds to the block the golem stands in: x 10.5 gives round(10.0) = 10, and x 10.3 gives
		// round(9.8) = 10.
		BlockPos center = new BlockPos((int) Math.round(golem.m_20185_() - 0.5), (int) Math.round(golem.m_20186_()), (int) Math.round(golem.m_20189_() - 0.5));
		// Insertion order is search order: centre first, then its own level, then below, then
		// above, 27 cells in all since the set ignores the repeated centre.
		LinkedHashSet<BlockPos> positions = new LinkedHashSet<>();
		positions.add(center);
		for (int y : new int[] { 0, -1, 1 }) {
			for (int x = -1; x <= 1; ++x) {
				for (int z = -1; z <= 1; ++z) {
					positions.add(center.m_7918_(x, y, z));
				}
			}
		}
		boolean placed = false;
		for (BlockPos pos : positions) {
			// A cell must pass the level checks, m_46859_, and m_60710_ for this state, and an
			// owner found as a ServerPlayer must be allowed to build there.
			if (!level.m_46805_(pos) || level.m_151570_(pos) || !level.m_46859_(pos) || !state.m_60710_(level, pos)) {
				continue;
			}
			Player owner = owner(golem);
			if (owner instanceof ServerPlayer player && !level.m_7966_(player, pos)) {
				continue;
			}
			BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
			// onBlockPlace returns true when a listener cancels the placement, so the block is set
			// only when it is not cancelled.
			if (!ForgeEventFactory.onBlockPlace(golem, snapshot, Direction.UP) && level.m_7731_(pos, state, 3)) {
				placed = true;
				break;
			}
		}
		if (!placed) {
			ItemStack item = new ItemStack(state.m_60734_());
			// If the stack is empty or the drop fails, the golem is not removed, so nothing is
			// lost and a later tick retries.
			if (item.m_41619_() || golem.m_19983_(item) == null) {
				return;
			}
		}
		golem.dropCargo();
		golem.m_146870_();
	}

	private AnimatedGolems() {
	}
}
