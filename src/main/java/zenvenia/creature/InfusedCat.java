/*
 * A Cat subclass whose goals, attack damage, feeding and per-tick effects all branch on m_6095_().
 * That value is compared with the Horizons GUARDIAN_PANTHER, GRAVEKEEPER and FAMILIAR entries. A
 * synced OCELOT flag, defaulting to false, is exposed through ocelotAppearance. It is saved and
 * loaded under the "LegacyOcelot" tag key.
 */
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

public final class InfusedCat extends Cat {
  /**
   * This accessor is declared on this class, and m_8097_ gives it its false default. Reads and
   * writes depend on that registration.
   */
  private static final EntityDataAccessor<Boolean> OCELOT =
      SynchedEntityData.m_135353_(InfusedCat.class, EntityDataSerializers.f_135035_);

  public InfusedCat(EntityType<? extends Cat> type, Level level) {
    super(type, level);
    // m_7105_(true) is applied here and again after loading in m_7378_.
    this.m_7105_(true);
  }

  @Override
  protected void m_8097_() {
    super.m_8097_();
    this.f_19804_.m_135372_(OCELOT, false);
  }

  public boolean panther() {
    return this.m_6095_() == Horizons.GUARDIAN_PANTHER.get();
  }

  public boolean gravekeeper() {
    return this.m_6095_() == Horizons.GRAVEKEEPER.get();
  }

  public boolean ocelotAppearance() {
    return this.f_19804_.m_135370_(OCELOT);
  }

  @Override
  public boolean m_21824_() {
    return true;
  }

  @Override
  protected void m_8099_() {
    // The panther builds its whole goal list itself and never calls super. The other types keep
    // super's goals.
    if (this.m_6095_() == Horizons.GUARDIAN_PANTHER.get()) {
      this.f_21345_.m_25352_(1, new FloatGoal(this));
      this.f_21345_.m_25352_(2, new SitWhenOrderedToGoal(this));
      this.f_21345_.m_25352_(3, new LeapAtTargetGoal(this, 0.5F));
      this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true));
      this.f_21345_.m_25352_(5, new FollowOwnerGoal(this, 1.0D, 10.0F, 5.0F, false));
      this.f_21345_.m_25352_(6, new BreedGoal(this, 0.8D));
      this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 0.8D));
      this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 10.0F));
      this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
      this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
      this.f_21346_.m_25352_(
          3, new HurtByTargetGoal(this).m_26044_());
    } else {
      super.m_8099_();
      if (this.m_6095_() == Horizons.GRAVEKEEPER.get()) {
        // The always-true predicate clears every target goal inherited from super. Afterward, only
        // the priority-2 goal below selects targets: mobs whose m_6336_() is f_21641_, or the type
        // with id "thaumcraft:eldritch_guardian".
        this.f_21346_.m_262460_(goal -> true);
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
            this, Mob.class, 0, false, false,
            entity -> entity.m_6336_() == MobType.f_21641_
                || ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())
                    .toString()
                    .equals("thaumcraft:eldritch_guardian")));
      }
    }
  }

  @Override
  public boolean m_7327_(Entity target) {
    // Against a living f_21641_ target, a gravekeeper reports success without calling m_6469_ on
    // it.
    if (gravekeeper() && target instanceof LivingEntity living && living.m_6336_() == MobType.f_21641_) {
      return true;
    }
    // Panthers deal 6, matching their registered f_22281_. The other types deal 2.
    return target.m_6469_(this.m_269291_().m_269333_(this), panther() ? 6.0F : 2.0F);
  }

  @Override
  public InteractionResult m_6071_(Player player, InteractionHand hand) {
    ItemStack held = player.m_21120_(hand);
    FoodProperties food = held.getFoodProperties(player);
    // Feeding applies only to panthers holding food while m_21223_ is below m_21233_. On the
    // server it heals by the food's m_38744_ and takes one item unless f_35937_ is set. The client
    // just reports success. Any other case falls through to super.
    if (panther() && food != null && this.m_21223_() < this.m_21233_()) {
      if (!this.m_9236_().f_46443_) {
        this.m_5634_(food.m_38744_());
        if (!player.m_150110_().f_35937_) held.m_41774_(1);
      }
      return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }
    return super.m_6071_(player, hand);
  }

  /**
   * A cube reaching 5 blocks each way from the entity; at x = 100 it spans 95 to 105.
   */
  public AABB auraBounds() {
    return new AABB(
        this.m_20185_() - 5.0D, this.m_20186_() - 5.0D, this.m_20189_() - 5.0D,
        this.m_20185_() + 5.0D, this.m_20186_() + 5.0D, this.m_20189_() + 5.0D);
  }

  @Override
  public void m_8107_() {
    super.m_8107_();
    // Nothing below runs once m_6084_ is false.
    if (!this.m_6084_()) return;
    if (this.m_9236_().f_46443_) {
      // On the client, a familiar sparkles only when the random float exceeds 0.97, about 3 draws
      // in 100. The return keeps the rest server-only.
      if (this.m_6095_() == Horizons.FAMILIAR.get() && this.f_19796_.m_188501_() > 0.97F) {
        LegacyEffects.sparkle(
            this.m_9236_(),
            new Vec3(this.m_20208_(0.6D), this.m_20187_(), this.m_20262_(0.6D)),
            0xdf60df, 2.0F, 1, 0.0F);
      }
      return;
    }
    // Every 10th tick by f_19797_, each player inside the aura is passed to
    // InfusedWolf.chargePlayer.
    if (this.m_6095_() == Horizons.FAMILIAR.get() && this.f_19797_ % 10 == 0) {
      for (Player player : this.m_9236_().m_45976_(Player.class, auraBounds())) {
        InfusedWolf.chargePlayer(player);
      }
    }
    if (gravekeeper()) {
      // Runs every server tick. It calls m_20254_(1) on each entity in the aura whose m_6084_ is
      // true and whose m_6336_() is f_21641_.
      for (LivingEntity entity : this.m_9236_().m_6443_(
          LivingEntity.class, auraBounds(),
          nearby -> nearby.m_6084_() && nearby.m_6336_() == MobType.f_21641_)) {
        entity.m_20254_(1);
      }
    }
  }

  @Override
  public void m_7380_(CompoundTag tag) {
    super.m_7380_(tag);
    // The flag goes under "LegacyOcelot", the same key m_7378_ reads back into OCELOT.
    tag.m_128379_("LegacyOcelot", ocelotAppearance());
  }

  @Override
  public void m_7378_(CompoundTag tag) {
    super.m_7378_(tag);
    this.f_19804_.m_135381_(OCELOT, tag.m_128471_("LegacyOcelot"));
    // Re-applied after super.m_7378_, so the value is true after loading whatever super set.
    this.m_7105_(true);
  }
}
