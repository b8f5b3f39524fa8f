// Stand-in for the game's LivingEntity (the game is not served here): health, attributes, effects, equipment, hurt and death.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float absorption, lastHurt;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp, lastHurtMobTimestamp, useItemRemaining, noJumpDelay;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private boolean dead;
    protected boolean f_20899_;
    public float f_20900_, f_20901_, f_20902_;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public int f_20916_, f_20917_, f_20919_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(standin.EntityHost.supplier(type, this));
        m_21153_(m_21233_());
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_HEALTH, 1.0F);
    }

    // Health.
    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH); }

    public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH, Math.max(0, Math.min(health, m_21233_()))); }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public void m_5634_(float amount) {
        if (m_21223_() > 0) m_21153_(m_21223_() + amount);
    }

    public void m_7911_(float amount) { absorption = Math.max(0, amount); }

    public boolean m_21224_() { return m_21223_() <= 0; }

    @Override
    public boolean m_6084_() { return !m_213877_() && m_21223_() > 0; }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }

    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }

    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); }

    public MobType m_6336_() { return MobType.f_21640_; }

    // Effects.
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }

    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        if (!m_7301_(instance)) return false;
        MobEffectInstance old = effects.get(instance.m_19544_());
        if (old == null) {
            effects.put(instance.m_19544_(), instance);
            if (!m_9236_().f_46443_) instance.m_19544_().m_6385_(this, attributes, instance.m_19564_());
            return true;
        }
        if (!old.m_19558_(instance)) return false;
        if (!m_9236_().f_46443_) {
            old.m_19544_().m_6386_(this, attributes, old.m_19564_());
            old.m_19544_().m_6385_(this, attributes, old.m_19564_());
        }
        return true;
    }

    public boolean m_7301_(MobEffectInstance instance) {
        return m_6336_() != MobType.f_21641_ || instance.m_19544_() != MobEffects.f_19605_ && instance.m_19544_() != MobEffects.f_19614_;
    }

    public MobEffectInstance m_6234_(MobEffect effect) {
        MobEffectInstance old = effects.remove(effect);
        if (old != null) effect.m_6386_(this, attributes, old.m_19564_());
        return old;
    }

    public boolean m_21195_(MobEffect effect) { return m_6234_(effect) != null; }

    public boolean m_21219_() {
        boolean any = !effects.isEmpty();
        for (MobEffect e : List.copyOf(effects.keySet())) m_6234_(e);
        return any;
    }

    /** Forge: removes the effects that the stack cures (milk cures most). */
    public boolean curePotionEffects(ItemStack cure) {
        boolean any = false;
        for (MobEffectInstance e : List.copyOf(effects.values()))
            if (e.isCurativeItem(cure)) any |= m_21195_(e.m_19544_());
        return any;
    }

    protected void m_21217_() {
        for (MobEffectInstance e : List.copyOf(effects.values())) {
            if (effects.get(e.m_19544_()) != e) continue;
            if (!e.m_19552_(this, () -> {}) && !m_9236_().f_46443_ && effects.get(e.m_19544_()) == e) m_6234_(e.m_19544_());
        }
        m_6842_(m_21023_(MobEffects.f_19609_));
    }

    // Equipment and use.
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.m_41779_();
    }

    public ItemStack m_5584_(Level level, ItemStack stack) {
        if (stack.m_41614_()) stack.m_41774_(1);
        return stack;
    }

    /**
     * Swinging does nothing in this stub. The game starts the arm swing animation and tells
     * tracking clients.
     */
    public void m_6674_(InteractionHand hand) {}

    public void m_21190_(InteractionHand hand) {}

    /** Tries to move to the point, dropped down to the ground below it; fails when the box would hit blocks. */
    public boolean m_20984_(double x, double y, double z, boolean particles) {
        // The particles argument is ignored in this stub. When it is true, the game broadcasts an
        // entity event for the teleport particles.
        double ox = m_20185_(), oy = m_20186_(), oz = m_20189_();
        net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.m_274561_(x, y, z);
        while (pos.m_123342_() > m_9236_().m_141937_() && m_9236_().m_8055_(pos.m_7495_()).m_60812_(m_9236_(), pos.m_7495_()).m_83281_()) {
            pos = pos.m_7495_();
            y = pos.m_123342_();
        }
        if (pos.m_123342_() <= m_9236_().m_141937_()) return false;
        m_6021_(x, y, z);
        if (!standin.EntityHost.collisions(this, m_20191_().m_82400_(-1.0E-7)).isEmpty() || m_20069_()) {
            m_6021_(ox, oy, oz);
            return false;
        }
        if (this instanceof PathfinderMob mob) mob.m_21573_().m_26573_();
        return true;
    }

    public boolean m_6117_() { return !useItem.m_41619_(); }

    public ItemStack m_21211_() { return useItem; }

    public int m_21252_() { return m_6117_() ? useItem.m_41779_() - useItemRemaining : 0; }

    public InteractionHand m_7655_() { return usedHand; }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    public void m_21253_() {
        if (m_6117_()) useItem.m_41674_(m_9236_(), this, useItemRemaining);
        m_5810_();
    }

    protected void m_21329_() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != useItem) {
            m_5810_();
            return;
        }
        useItem.m_41731_(m_9236_(), this, useItemRemaining);
        if (--useItemRemaining <= 0 && m_6117_()) {
            ItemStack result = useItem.m_41671_(m_9236_(), this);
            m_21008_(usedHand, result);
            m_5810_();
        }
    }

    // Combat memory.
    public LivingEntity m_21188_() { return lastHurtByMob; }

    public void m_6703_(LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = f_19797_;
    }

    public int m_21213_() { return lastHurtByMobTimestamp; }

    public LivingEntity m_21214_() { return lastHurtMob; }

    public int m_21215_() { return lastHurtMobTimestamp; }

    public void m_21335_(Entity target) {
        if (target instanceof LivingEntity living) lastHurtMob = living;
        lastHurtMobTimestamp = f_19797_;
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_()), to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
        if (to.m_82554_(from) > 128) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public boolean m_6779_(LivingEntity target) { return target.m_6084_() && !(target instanceof Player p && (p.m_5833_() || p.m_7500_())); }

    // Hurt and death.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike the game's hurt, this stub checks no shield block, plays no hurt sound and sends
        // no hurt event to clients.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (standin.EntityHost.isFire(source) && m_21023_(MobEffects.f_19607_)) return false;
        boolean full = true;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
            lastHurt = amount;
            full = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20917_ = f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            m_6703_(living);
            living.m_21335_(this);
        }
        if (full && attacker != null && !source.m_276093_(DamageTypes.f_268440_)) {
            double dx = attacker.m_20185_() - m_20185_(), dz = attacker.m_20189_() - m_20189_();
            if (dx * dx + dz * dz > 1e-4) m_147240_(0.4, dx, dz);
            f_19864_ = true;
        }
        if (m_21224_()) m_6667_(source);
        return true;
    }

    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return;
        amount = m_6515_(source, hurt.getAmount());
        float after = Math.max(amount - absorption, 0);
        m_7911_(absorption - (amount - after));
        if (after <= 0) return;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, after);
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0) return;
        m_21153_(m_21223_() - damage.getAmount());
    }

    /** Armour (as the game: value and toughness) and the resistance effect. */
    protected float m_6515_(DamageSource source, float amount) {
        // The game also lowers damage by protection enchantments and wears down the armour items.
        // This stub does neither: only the armour value, toughness and the resistance effect
        // count.
        if (!standin.EntityHost.bypassesArmor(source)) {
            float armor = m_21230_(), tough = (float) m_21133_(Attributes.f_22285_);
            float t = 2.0F + tough / 4.0F;
            float f = Math.max(armor / 5.0F, Math.min(20.0F, armor - amount / t));
            amount = amount * (1.0F - f / 25.0F);
        }
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        if (res != null && !source.m_276093_(DamageTypes.f_268724_)) amount = Math.max(amount * (25 - (res.m_19564_() + 1) * 5) / 25.0F, 0);
        return amount;
    }

    /**
     * Unlike the game, this stub posts no Forge knockback event, so listeners cannot change or
     * cancel the push.
     */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        Vec3 d = new Vec3(x, 0, z).m_82541_().m_82490_(strength), v = m_20184_();
        m_20334_(v.f_82479_ / 2 - d.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - d.f_82481_);
    }

    /** Below the world a living entity is hurt out of the world rather than discarded. */
    @Override
    protected void m_6088_() { m_6469_(m_269291_().m_269079_(DamageTypes.f_268724_), 4.0F); }

    @Override
    public void revive() {
        super.revive();
        dead = false;
    }

    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        if (source.m_7639_() instanceof LivingEntity killer) killer.m_5993_(this, 0, source);
        if (!m_9236_().f_46443_) m_6668_(source);
    }

    public void m_5993_(Entity killed, int score, DamageSource source) {}

    protected void m_6668_(DamageSource source) {
        // The game works out looting from the killer and recentlyHit from whether a player hurt
        // the entity lately. This stub always passes 0 and true, and spawns its one orb whenever
        // the killer is a player.
        m_7472_(source, 0, true);
        standin.EntityHost.DROPS.accept(this, source);
        int xp = m_213860_();
        if (xp > 0 && source.m_7639_() instanceof Player) m_9236_().m_7967_(new ExperienceOrb(m_9236_(), m_20185_(), m_20186_(), m_20189_(), xp));
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    public int m_213860_() { return 0; }

    protected void m_6153_() {
        // The game also broadcasts the entity event that shows death smoke before removal. This
        // stub only removes the entity.
        if (++f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        int damage = (int) Math.ceil((distance - 3.0F - (jump == null ? 0 : jump.m_19564_() + 1)) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    /**
     * Both sounds are null in this stub, while the game's defaults are the generic hurt and death
     * sounds.
     */
    protected SoundEvent m_7975_(DamageSource source) { return null; }

    protected SoundEvent m_5592_() { return null; }

    protected net.minecraft.resources.ResourceLocation m_7582_() {
        net.minecraft.resources.ResourceLocation id = EntityType.m_20613_(m_6095_());
        return id == null ? null : new net.minecraft.resources.ResourceLocation(id.m_135827_(), "entities/" + id.m_135815_());
    }

    protected float m_6121_() { return 1.0F; }

    public boolean m_6162_() { return false; }

    // Ticking and movement.
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        m_21329_();
        if (lastHurtByMob != null && f_19797_ - lastHurtByMobTimestamp > 100) lastHurtByMob = null;
        if (!m_9236_().f_46443_) m_21217_();
        if (f_20916_ > 0) f_20916_--;
        if (m_21224_()) m_6153_();
        if (!m_9236_().f_46443_ && m_6084_() && !(m_5842_()) && m_20146_() < m_6062_()) m_20301_(m_7305_(m_20146_()));
        if (!m_9236_().f_46443_ && m_6084_() && m_5842_()) {
            m_20301_(m_7302_(m_20146_()));
            if (m_20146_() <= -20) {
                m_20301_(0);
                m_6469_(m_269291_().m_269063_(), 2.0F);
            }
        }
        if (!m_21224_()) m_8107_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
    }

    protected int m_7302_(int air) { return air - 1; }

    protected int m_7305_(int air) { return Math.min(air + 4, m_6062_()); }

    public void m_8107_() {
        if (noJumpDelay > 0) noJumpDelay--;
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_) < 0.003 ? 0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003 ? 0 : v.f_82480_, Math.abs(v.f_82481_) < 0.003 ? 0 : v.f_82481_);
        if (m_21525_()) {
            f_20899_ = false;
            f_20900_ = f_20902_ = 0;
        } else if (!m_9236_().f_46443_ || m_6109_()) m_6140_();
        if (f_20899_) {
            if (m_20069_() || m_20077_()) m_20256_(m_20184_().m_82520_(0, 0.04, 0));
            else if (m_20096_() && noJumpDelay == 0) {
                m_6135_();
                noJumpDelay = 10;
            }
        } else noJumpDelay = 0;
        m_7023_(new Vec3(f_20900_ * 0.98, f_20901_, f_20902_ * 0.98));
        for (Entity other : standin.EntityHost.pushable(this)) m_7324_(other);
    }

    protected void m_6140_() {}

    protected void m_7324_(Entity other) { other.m_7334_(this); }

    public boolean m_21525_() { return false; }

    public void m_6862_(boolean jumping) { f_20899_ = jumping; }

    /**
     * The game scales the 0.42 base by the jump factor of the block underfoot. This stub ignores
     * the block.
     */
    protected float m_6118_() {
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        return 0.42F + (jump == null ? 0 : 0.1F * (jump.m_19564_() + 1));
    }

    /**
     * The game adds a forward boost when the entity is sprinting. This stub only sets the upward
     * speed.
     */
    public void m_6135_() {
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, m_6118_(), v.f_82481_);
        f_19864_ = true;
    }

    private float speed;

    public float m_6113_() { return speed; }

    public void m_7910_(float speed) { this.speed = speed; }

    /** One step of walking, swimming or falling from the input (strafe, up, forward). */
    public void m_7023_(Vec3 input) {
        if (!m_6109_() && m_9236_().f_46443_) return;
        double gravity = m_20068_() ? 0 : 0.08;
        if (m_20184_().f_82480_ <= 0 && m_21023_(MobEffects.f_19591_)) {
            gravity = Math.min(gravity, 0.01);
            f_19789_ = 0;
        }
        if (m_20069_() || m_20077_()) {
            m_19920_(0.02F, input);
            m_6478_(MoverType.SELF, m_20184_());
            m_20256_(m_20184_().m_82490_(m_20069_() ? 0.8 : 0.5).m_82520_(0, -gravity / 4, 0));
            return;
        }
        // The game takes ground friction from the block below, so ice is slippery. This stub
        // always uses 0.6 on the ground, and it has no elytra flight.
        float friction = m_20096_() ? 0.6F * 0.91F : 0.91F;
        float speed = m_20096_() ? m_6113_() * (0.21600002F / (friction * friction * friction)) : 0.02F;
        m_19920_(speed, input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * friction, (v.f_82480_ - gravity) * 0.98, v.f_82481_ * friction);
    }

    @Override
    public boolean m_6087_() { return !m_213877_(); }

    @Override
    public boolean m_6094_() { return m_6084_() && !m_5833_(); }

    // Saving.
    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128350_("AbsorptionAmount", absorption);
        tag.m_128405_("HurtTime", f_20916_);
        tag.m_128405_("DeathTime", f_20919_);
        tag.m_128365_("Attributes", attributes.m_22180_());
        if (!effects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance e : effects.values()) list.add(e.m_19555_(new CompoundTag()));
            tag.m_128365_("ActiveEffects", list);
        }
        // In the game, hand and armour items are saved by Mob, not LivingEntity. This stub writes
        // them for every living entity, and skips the brain, sleeping position and other fields
        // the game saves.
        ListTag hands = new ListTag(), armor = new ListTag();
        for (EquipmentSlot s : EquipmentSlot.values())
            (s.m_20743_() == EquipmentSlot.Type.HAND ? hands : armor).add(m_6844_(s).m_41739_(new CompoundTag()));
        tag.m_128365_("HandItems", hands);
        tag.m_128365_("ArmorItems", armor);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        m_7911_(tag.m_128457_("AbsorptionAmount"));
        if (tag.m_128425_("Attributes", Tag.TAG_LIST)) attributes.m_22168_(tag.m_128437_("Attributes", Tag.TAG_COMPOUND));
        if (tag.m_128425_("ActiveEffects", Tag.TAG_LIST)) {
            effects.clear();
            for (Tag t : tag.m_128437_("ActiveEffects", Tag.TAG_COMPOUND)) {
                MobEffectInstance e = MobEffectInstance.m_19560_((CompoundTag) t);
                if (e != null) effects.put(e.m_19544_(), e);
            }
        }
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        f_20916_ = tag.m_128451_("HurtTime");
        f_20919_ = tag.m_128451_("DeathTime");
        int h = 0, a = 0;
        ListTag hands = tag.m_128437_("HandItems", Tag.TAG_COMPOUND), armor = tag.m_128437_("ArmorItems", Tag.TAG_COMPOUND);
        for (EquipmentSlot s : EquipmentSlot.values()) {
            ListTag list = s.m_20743_() == EquipmentSlot.Type.HAND ? hands : armor;
            int i = s.m_20743_() == EquipmentSlot.Type.HAND ? h++ : a++;
            if (i < list.size()) m_8061_(s, ItemStack.m_41712_(list.m_128728_(i)));
        }
    }

    public List<ItemEntity> captureDrops;

    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> value) {
        Collection<ItemEntity> old = captureDrops;
        captureDrops = value == null ? null : new ArrayList<>(value);
        return old;
    }
}
