package zenvenia.creature;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.api.fx.LegacyEffects;

import zenvenia.Horizons;

/**
 * Cat variants covering panther, gravekeeper and familiar, each distinguished by entity type. They
 * are always tamed.
 */
public final class InfusedCat extends Cat {
  /**
   * Appearance flag, synced to clients and saved as LegacyOcelot. It is set only from save data.
   */
  private static final EntityDataAccessor<Boolean> OCELOT =
      SynchedEntityData.defineId(InfusedCat.class, EntityDataSerializers.BOOLEAN);

  public InfusedCat(EntityType<? extends Cat> type, Level level) {
    super(type, level);
    // setTame updates the synced tame state. isTame() then forces true regardless of that state.
    this.setTame(true);
  }

  @Override
  protected void defineSynchedData() {
    super.defineSynchedData();
    this.entityData.define(OCELOT, false);
  }

  public boolean panther() {
    return this.getType() == Horizons.GUARDIAN_PANTHER.get();
  }

  public boolean gravekeeper() {
    return this.getType() == Horizons.GRAVEKEEPER.get();
  }

  public boolean ocelotAppearance() {
    return this.entityData.get(OCELOT);
  }

  @Override
  public boolean isTame() {
    return true;
  }

  @Override
  protected void registerGoals() {
    // This runs from the Mob constructor. The entity type is already set at that point, so type
    // checks work here.
    if (this.getType() == Horizons.GUARDIAN_PANTHER.get()) {
      // The panther replaces the cat goal set entirely. It fights only attackers, its owner's
      // attackers and its owner's targets, and alerts nearby allies when hit.
      this.goalSelector.addGoal(1, new FloatGoal(this));
      this.goalSelector.addGoal(2, new SitWhenOrderedToGoal(this));
      this.goalSelector.addGoal(3, new LeapAtTargetGoal(this, 0.5F));
      this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0D, true));
      this.goalSelector.addGoal(5, new FollowOwnerGoal(this, 1.0D, 10.0F, 5.0F, false));
      this.goalSelector.addGoal(6, new BreedGoal(this, 0.8D));
      this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.8D));
      this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 10.0F));
      this.targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this));
      this.targetSelector.addGoal(2, new OwnerHurtTargetGoal(this));
      this.targetSelector.addGoal(
          3, new HurtByTargetGoal(this).setAlertOthers());
    } else {
      super.registerGoals();
      if (this.getType() == Horizons.GRAVEKEEPER.get()) {
        // All inherited target goals are cleared, so the gravekeeper targets only undead mobs or
        // the thaumcraft:eldritch_guardian type.
        this.targetSelector.removeAllGoals(goal -> true);
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(
            this, Mob.class, 0, false, false,
            entity -> entity.getMobType() == MobType.UNDEAD
                || ForgeRegistries.ENTITY_TYPES.getKey(entity.getType())
                    .toString()
                    .equals("thaumcraft:eldritch_guardian")));
      }
    }
  }

  @Override
  public boolean doHurtTarget(Entity target) {
    // Reports a successful hit on undead without dealing melee damage; the fire aura in aiStep
    // harms them instead.
    if (gravekeeper() && target instanceof LivingEntity living && living.getMobType() == MobType.UNDEAD) {
      return true;
    }
    // Fixed damage of 6 for the panther and 2 otherwise. The attack damage attribute is not
    // consulted.
    return target.hurt(this.damageSources().mobAttack(this), panther() ? 6.0F : 2.0F);
  }

  @Override
  public InteractionResult mobInteract(Player player, InteractionHand hand) {
    ItemStack held = player.getItemInHand(hand);
    FoodProperties food = held.getFoodProperties(player);
    // Only a hurt panther eats. Healing equals the food's nutrition, so nutrition 8 restores 8
    // health (4 hearts). Creative players keep the item. Any other case falls through to cat
    // behaviour.
    if (panther() && food != null && this.getHealth() < this.getMaxHealth()) {
      if (!this.level().isClientSide) {
        this.heal(food.getNutrition());
        if (!player.getAbilities().instabuild) held.shrink(1);
      }
      return InteractionResult.sidedSuccess(this.level().isClientSide);
    }
    return super.mobInteract(player, hand);
  }

  public AABB auraBounds() {
    // A 10-block cube centred on the cat, extending ±5 on each axis.
    return new AABB(
        this.getX() - 5.0D, this.getY() - 5.0D, this.getZ() - 5.0D,
        this.getX() + 5.0D, this.getY() + 5.0D, this.getZ() + 5.0D);
  }

  @Override
  public void aiStep() {
    super.aiStep();
    // super.aiStep can kill the entity, so a dead cat stops here.
    if (!this.isAlive()) return;
    if (this.level().isClientSide) {
      // Roughly 3% of client ticks spawn a sparkle.
      if (this.getType() == Horizons.FAMILIAR.get() && this.random.nextFloat() > 0.97F) {
        LegacyEffects.sparkle(
            this.level(),
            new Vec3(this.getRandomX(0.6D), this.getRandomY(), this.getRandomZ(0.6D)),
            0xdf60df, 2.0F, 1, 0.0F);
      }
      return;
    }
    // Players in the aura are charged once every 10 ticks.
    if (this.getType() == Horizons.FAMILIAR.get() && this.tickCount % 10 == 0) {
      for (Player player : this.level().getEntitiesOfClass(Player.class, auraBounds())) {
        InfusedWolf.chargePlayer(player);
      }
    }
    if (gravekeeper()) {
      for (LivingEntity entity : this.level().getEntitiesOfClass(
          LivingEntity.class, auraBounds(),
          nearby -> nearby.isAlive() && nearby.getMobType() == MobType.UNDEAD)) {
        // Reapplied every server tick, so undead keep burning while they stay in range.
        entity.setSecondsOnFire(1);
      }
    }
  }

  @Override
  public void addAdditionalSaveData(CompoundTag tag) {
    super.addAdditionalSaveData(tag);
    tag.putBoolean("LegacyOcelot", ocelotAppearance());
  }

  @Override
  public void readAdditionalSaveData(CompoundTag tag) {
    super.readAdditionalSaveData(tag);
    // A missing key reads as false. Tame is re-set after the parent read so the cat always ends up
    // tamed.
    this.entityData.set(OCELOT, tag.getBoolean("LegacyOcelot"));
    this.setTame(true);
  }
}
