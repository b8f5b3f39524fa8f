// Stand-in for the game's Entity (the game is not served here): position, motion, box, collisions, riding, fire, air, NBT.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid;
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = BlockPos.f_121853_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private float yRot, xRot;
    private boolean onGround, invulnerable, noGravity, invisible, customNameVisible, wasInWater, wasInLava;
    private RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private int remainingFireTicks = -1, airSupply = 300;
    private CompoundTag persistentData;
    private Component customName;
    private Pose pose = Pose.STANDING;
    private EntityDimensions dimensions;
    private float eyeHeight;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public float f_19789_;
    public boolean f_19862_, f_19863_, f_19864_, f_19794_, f_19812_;
    public double f_19854_, f_19855_, f_19856_, f_19790_, f_19791_, f_19792_;
    public float f_19859_, f_19860_;
    public int f_19802_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
        this.dimensions = type == null ? EntityDimensions.m_20395_(0.6F, 1.8F) : type.m_20680_();
        this.eyeHeight = dimensions.f_20378_ * 0.85F;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public int m_19879_() { return id; }

    public void m_20234_(int id) { this.id = id; }

    public UUID m_20148_() { return uuid; }

    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public void m_284535_(Level level) { this.level = level; }

    public SynchedEntityData m_20088_() { return f_19804_; }

    public RandomSource m_217043_() { return f_19796_; }

    public MinecraftServer m_20194_() { return level.m_7654_(); }

    public DamageSources m_269291_() { return level.m_269111_(); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // Position, rotation, box.
    public Vec3 m_20182_() { return position; }

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    public BlockPos m_20183_() { return blockPosition; }

    public BlockPos m_20097_() { return BlockPos.m_274561_(m_20185_(), m_20186_() - 0.2, m_20189_()); }

    public void m_6034_(double x, double y, double z) {
        m_20343_(x, y, z);
        m_20011_(dimensions.m_20384_(x, y, z));
    }

    public final void m_20343_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.m_274561_(x, y, z);
    }

    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public void m_6027_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public void m_20219_(Vec3 pos) { m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yRot, xRot); }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
        for (Entity p : passengers) m_7332_(p);
    }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public float m_146909_() { return xRot; }

    /**
     * This stub clamps pitch to -90..90; the game's setter stores any finite value unchanged.
     */
    public void m_146926_(float xRot) { this.xRot = Mth.m_14036_(xRot, -90, 90); }

    public AABB m_20191_() { return bb; }

    public void m_20011_(AABB bb) { this.bb = bb; }

    public AABB m_6921_() { return bb.m_82400_(0.5); }

    public EntityDimensions m_6972_(Pose pose) { return dimensions; }

    public Pose m_20089_() { return pose; }

    public void m_20124_(Pose pose) { this.pose = pose; }

    public float m_20205_() { return dimensions.f_20377_; }

    public float m_20206_() { return dimensions.f_20378_; }

    public double m_20188_() { return m_20186_() + eyeHeight; }

    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }

    public Vec3 m_20299_(float partial) {
        return new Vec3(Mth.m_14139_(partial, f_19854_, m_20185_()), Mth.m_14139_(partial, f_19855_, m_20186_()) + eyeHeight, Mth.m_14139_(partial, f_19856_, m_20189_()));
    }

    public Vec3 m_20318_(float partial) {
        return new Vec3(Mth.m_14139_(partial, f_19854_, m_20185_()), Mth.m_14139_(partial, f_19855_, m_20186_()), Mth.m_14139_(partial, f_19856_, m_20189_()));
    }

    public Vec3 m_20154_() { return m_20171_(xRot, yRot); }

    /**
     * The partial tick is ignored here, while the game interpolates between last and current
     * rotation.
     */
    public Vec3 m_20252_(float partial) { return m_20154_(); }

    protected final Vec3 m_20171_(float xRot, float yRot) {
        double x = xRot * Math.PI / 180, y = -yRot * Math.PI / 180;
        double cy = Math.cos(y), sy = Math.sin(y), cx = Math.cos(x), sx = Math.sin(x);
        return new Vec3(sy * cx, -sx, cy * cx);
    }

    public double m_20187_() { return m_20227_(f_19796_.m_188500_()); }

    public double m_20227_(double scale) { return m_20186_() + m_20206_() * scale; }

    public double m_20208_(double scale) { return m_20185_() + m_20205_() * (2 * f_19796_.m_188500_() - 1) * scale; }

    public double m_20262_(double scale) { return m_20189_() + m_20205_() * (2 * f_19796_.m_188500_() - 1) * scale; }

    public double m_20280_(Entity o) { return m_20275_(o.m_20185_(), o.m_20186_(), o.m_20189_()); }

    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public HitResult m_19907_(double distance, float partial, boolean fluids) {
        Vec3 from = m_20299_(partial), to = from.m_82549_(m_20252_(partial).m_82490_(distance));
        return level.m_45547_(new ClipContext(from, to, ClipContext.Block.OUTLINE, fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    // Motion.
    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 v) { deltaMovement = v; }

    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
    }

    public void m_19920_(float speed, Vec3 input) {
        double len = input.m_82556_();
        if (len < 1e-7) return;
        Vec3 v = (len > 1 ? input.m_82541_() : input).m_82490_(speed);
        double s = Math.sin(yRot * Math.PI / 180), c = Math.cos(yRot * Math.PI / 180);
        m_20256_(deltaMovement.m_82549_(new Vec3(v.f_82479_ * c - v.f_82481_ * s, v.f_82480_, v.f_82481_ * c + v.f_82479_ * s)));
    }

    public float m_274421_() { return 0.6F; }

    public boolean m_20096_() { return onGround; }

    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    public boolean m_20068_() { return noGravity; }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    /** Moves by the vector, stopped by the collision boxes of the level's blocks (axis by axis: y, x, z). */
    public void m_6478_(MoverType type, Vec3 motion) {
        if (f_19794_) {
            m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
            return;
        }
        // Only the level's block boxes are collected, not the boxes of entities. The step height
        // from m_274421_ is never used, so a ledge 0.5 high stops the move instead of being
        // climbed as in the game.
        List<AABB> boxes = standin.EntityHost.collisions(this, bb.m_82369_(motion));
        double dy = motion.f_82480_, dx = motion.f_82479_, dz = motion.f_82481_;
        AABB box = bb;
        for (AABB b : boxes) dy = clip(box, b, dy, 1);
        box = box.m_82386_(0, dy, 0);
        for (AABB b : boxes) dx = clip(box, b, dx, 0);
        box = box.m_82386_(dx, 0, 0);
        for (AABB b : boxes) dz = clip(box, b, dz, 2);
        box = box.m_82386_(0, 0, dz);
        m_20011_(box);
        m_20343_((box.f_82288_ + box.f_82291_) / 2, box.f_82289_, (box.f_82290_ + box.f_82293_) / 2);
        f_19862_ = dx != motion.f_82479_ || dz != motion.f_82481_;
        f_19863_ = dy != motion.f_82480_;
        onGround = f_19863_ && motion.f_82480_ < 0;
        BlockPos below = m_20097_();
        m_7840_(dy, onGround, level.m_8055_(below), below);
        if (f_19862_ || f_19863_)
            m_20334_(dx != motion.f_82479_ ? 0 : deltaMovement.f_82479_, dy != motion.f_82480_ ? 0 : deltaMovement.f_82480_, dz != motion.f_82481_ ? 0 : deltaMovement.f_82481_);
        standin.EntityHost.insideBlocks(this);
    }

    private static double clip(AABB me, AABB o, double d, int axis) {
        double[] lo = {me.f_82288_, me.f_82289_, me.f_82290_}, hi = {me.f_82291_, me.f_82292_, me.f_82293_};
        double[] olo = {o.f_82288_, o.f_82289_, o.f_82290_}, ohi = {o.f_82291_, o.f_82292_, o.f_82293_};
        for (int a = 0; a < 3; a++)
            if (a != axis && (hi[a] <= olo[a] + 1e-7 || lo[a] >= ohi[a] - 1e-7)) return d;
        if (d > 0 && hi[axis] <= olo[axis] + 1e-7) return Math.min(d, olo[axis] - hi[axis]);
        if (d < 0 && lo[axis] >= ohi[axis] - 1e-7) return Math.max(d, ohi[axis] - lo[axis]);
        return d;
    }

    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (f_19789_ > 0) m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            f_19789_ = 0;
        } else if (y < 0) f_19789_ -= (float) y;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        for (Entity p : passengers) p.m_142535_(distance, multiplier, source);
        return false;
    }

    /**
     * The game stores the multiplier and applies it to the next move; here the current motion is
     * scaled at once.
     */
    public void m_7601_(BlockState state, Vec3 multiplier) {
        f_19789_ = 0;
        m_20256_(deltaMovement.m_82542_(multiplier.f_82479_, multiplier.f_82480_, multiplier.f_82481_));
    }

    // Ticking.
    public void m_8119_() { m_6075_(); }

    public void m_6075_() {
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
        if (vehicle != null && vehicle.m_213877_()) m_8127_();
        wasInWater = standin.EntityHost.inFluid(this, FluidTags.f_13131_);
        wasInLava = standin.EntityHost.inFluid(this, FluidTags.f_13132_);
        if (wasInWater) m_20095_();
        // The game also halves the fall distance each tick in lava, which this stub does not do.
        if (wasInLava && !m_5825_()) {
            m_6469_(m_269291_().m_269233_(), 4.0F);
            m_20254_(15);
        }
        if (!level.f_46443_ && remainingFireTicks > 0) {
            if (m_5825_()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else {
                if (remainingFireTicks % 20 == 0 && !wasInLava) m_6469_(m_269291_().m_269549_(), 1.0F);
                remainingFireTicks--;
            }
        }
        if (m_20186_() < level.m_141937_() - 64) m_6088_();
        if (f_19802_ > 0) f_19802_--;
        f_19797_++;
    }

    protected void m_6088_() { m_146870_(); }

    // Water, lava, fire, air.
    public boolean m_20069_() { return wasInWater; }

    public boolean m_20077_() { return wasInLava; }

    public boolean m_5842_() { return wasInWater && standin.EntityHost.fluidAt(this, m_20188_(), FluidTags.f_13131_); }

    public boolean m_204029_(net.minecraft.tags.TagKey<net.minecraft.world.level.material.Fluid> tag) {
        return standin.EntityHost.fluidAt(this, m_20188_(), tag);
    }

    public boolean m_6060_() { return remainingFireTicks > 0 && !m_5825_(); }

    public boolean m_5825_() { return type != null && type.m_20672_(); }

    /**
     * The game first reduces the time for living entities by their fire protection; this stub
     * takes seconds * 20 as is.
     */
    public void m_20254_(int seconds) { if (remainingFireTicks < seconds * 20) remainingFireTicks = seconds * 20; }

    public void m_20095_() { remainingFireTicks = 0; }

    public int m_6062_() { return 300; }

    public int m_20146_() { return airSupply; }

    public void m_20301_(int air) { airSupply = air; }

    // Damage.
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /**
     * The game tests a damage-type tag rather than the out_of_world key, and also makes
     * fire-immune entities immune to fire damage and some types immune to fall damage. This stub
     * has neither case.
     */
    public boolean m_6673_(DamageSource source) {
        return m_213877_() || invulnerable && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268724_) && !(source.m_7639_() instanceof Player p && p.m_7500_());
    }

    public boolean m_20147_() { return invulnerable; }

    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean m_7307_(Entity other) { return false; }

    public boolean m_6087_() { return false; }

    /** Whether other entities collide with this one as with a block (a boat does). */
    public boolean m_5829_() { return false; }

    public float m_6143_() { return 0; }

    public boolean m_6094_() { return false; }

    /**
     * The game pushes an entity only if it is pushable, and base entities are not. This stub
     * pushes both sides regardless of m_6094_.
     */
    public void m_7334_(Entity other) {
        if (m_20365_(other) || other.f_19794_ || f_19794_) return;
        double dx = other.m_20185_() - m_20185_(), dz = other.m_20189_() - m_20189_(), d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        dx = dx / d * Math.min(1, 1 / d) * 0.05;
        dz = dz / d * Math.min(1, 1 / d) * 0.05;
        if (!m_20160_()) m_5997_(-dx, 0, -dz);
        if (!other.m_20160_()) other.m_5997_(dx, 0, dz);
    }

    public void m_6123_(Player player) {}

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /**
     * The game counts repeated hits and sets 8 seconds of fire only on the first; here every bolt
     * sets it.
     */
    public void m_8038_(net.minecraft.server.level.ServerLevel level, LightningBolt bolt) {
        m_20254_(8);
        m_6469_(m_269291_().m_269548_(), 5.0F);
    }

    // Removal.
    public boolean m_6084_() { return !m_213877_(); }

    public boolean m_213877_() { return removalReason != null; }

    /**
     * The game always dismounts the passengers and makes this entity stop riding only when
     * destroyed. This stub does the reverse: passengers dismount only on a destroying reason, and
     * the entity always stops riding.
     */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (reason.m_146965_()) m_20153_();
        if (vehicle != null) m_8127_();
    }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public void revive() { removalReason = null; }

    // Names and flags.
    public Component m_7755_() { return customName != null ? customName : m_5677_(); }

    protected Component m_5677_() { return type == null ? Component.m_237113_(getClass().getSimpleName()) : type.m_20676_(); }

    public Component m_5446_() { return m_7755_(); }

    public boolean m_8077_() { return customName != null; }

    public Component m_7770_() { return customName; }

    public void m_6593_(Component name) { customName = name; }

    public boolean m_20151_() { return customNameVisible; }

    public void m_20340_(boolean visible) { customNameVisible = visible; }

    public boolean m_20145_() { return invisible; }

    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    public boolean m_6144_() { return pose == Pose.CROUCHING; }

    public boolean m_5833_() { return false; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {}

    public boolean m_6109_() { return !level.f_46443_; }

    // Drops.
    public ItemEntity m_19998_(ItemLike item) { return m_19983_(new ItemStack(item)); }

    public ItemEntity m_19983_(ItemStack stack) { return m_5552_(stack, 0); }

    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
        item.m_32060_();
        level.m_7967_(item);
        return item;
    }

    // Riding.
    public boolean m_20159_() { return vehicle != null; }

    public boolean m_20160_() { return !passengers.isEmpty(); }

    public List<Entity> m_20197_() { return List.copyOf(passengers); }

    public boolean m_20363_(Entity e) { return passengers.contains(e); }

    public Entity m_20202_() { return vehicle; }

    public Entity m_20201_() { return vehicle == null ? this : vehicle.m_20201_(); }

    public boolean m_20365_(Entity e) { return m_20201_() == e.m_20201_(); }

    public LivingEntity m_6688_() { return null; }

    public boolean m_20329_(Entity vehicle) { return m_7998_(vehicle, false); }

    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this || vehicle == this.vehicle) return false;
        for (Entity v = vehicle; v != null; v = v.vehicle) if (v == this) return false;
        if (!force && !vehicle.m_7310_(this)) return false;
        if (this.vehicle != null) m_8127_();
        m_20124_(Pose.STANDING);
        this.vehicle = vehicle;
        vehicle.m_20348_(this);
        return true;
    }

    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }

    protected void m_20348_(Entity passenger) {
        passengers.add(passenger);
        m_7332_(passenger);
    }

    protected void m_20351_(Entity passenger) { passengers.remove(passenger); }

    public void m_8127_() {
        if (vehicle == null) return;
        Entity old = vehicle;
        vehicle = null;
        old.m_20351_(this);
    }

    public void m_20153_() { for (Entity p : m_20197_()) p.m_8127_(); }

    public void m_6083_() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) vehicle.m_7332_(this);
    }

    public void m_7332_(Entity passenger) {
        if (!m_20363_(passenger)) return;
        passenger.m_6034_(m_20185_(), m_20186_() + m_6048_() + passenger.m_6049_(), m_20189_());
    }

    public double m_6048_() { return m_20206_() * 0.75; }

    public double m_6049_() { return 0; }

    // Saving.
    public String m_20078_() {
        ResourceLocation id = type == null ? null : EntityType.m_20613_(type);
        return type == null || !type.m_20584_() || id == null ? null : id.toString();
    }

    public boolean m_20223_(CompoundTag tag) { return !m_20159_() && m_20086_(tag); }

    public boolean m_20086_(CompoundTag tag) {
        if (removalReason != null && !removalReason.m_146966_()) return false;
        String id = m_20078_();
        if (id == null) return false;
        tag.m_128359_("id", id);
        m_20240_(tag);
        return true;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        // The game saves Rotation as a list of floats; this stub writes and reads doubles.
        tag.m_128365_("Rotation", doubles(yRot, xRot));
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("Air", airSupply);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        // The game stores the custom name as JSON text; here it is plain text, read back as a
        // literal.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (customNameVisible) tag.m_128379_("CustomNameVisible", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        if (!passengers.isEmpty()) {
            ListTag list = new ListTag();
            for (Entity p : passengers) {
                CompoundTag t = new CompoundTag();
                if (p.m_20086_(t)) list.add(t);
            }
            if (!list.isEmpty()) tag.m_128365_("Passengers", list);
        }
        return tag;
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        CompoundTag box = new CompoundTag();
        for (double v : values) {
            box.m_128347_("v", v);
            list.add(box.m_128423_("v"));
        }
        return list;
    }

    private static double at(ListTag list, int i) {
        CompoundTag box = new CompoundTag();
        box.m_128365_("v", list.get(i));
        return box.m_128459_("v");
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE), motion = tag.m_128437_("Motion", Tag.TAG_DOUBLE), rot = tag.m_128437_("Rotation", Tag.TAG_DOUBLE);
        // The game also caps each motion part at 10 in size and rejects positions that are not
        // finite; this stub applies the values as read.
        if (motion.size() == 3) m_20334_(at(motion, 0), at(motion, 1), at(motion, 2));
        if (pos.size() == 3) m_7678_(at(pos, 0), at(pos, 1), at(pos, 2), rot.size() == 2 ? (float) at(rot, 0) : 0, rot.size() == 2 ? (float) at(rot, 1) : 0);
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128441_("Air")) airSupply = tag.m_128451_("Air");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        customName = tag.m_128441_("CustomName") ? Component.m_237113_(tag.m_128461_("CustomName")) : null;
        customNameVisible = tag.m_128471_("CustomNameVisible");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " " + m_20185_() + ", " + m_20186_() + ", " + m_20189_() + "]";
    }

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy, save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean m_146965_() { return destroy; }

        public boolean m_146966_() { return save; }
    }
}
