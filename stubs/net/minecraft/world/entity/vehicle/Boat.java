// Stand-in for the game's Boat (the game is not served here): floats on boatable fluid, carries two, paddles by its driver's input, breaks when hurt.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fluids.FluidType;
import standin.MobHost;

/**
 * Simplified oak boat that saves nothing: it floats at a fixed height over water in its own block
 * or the one below.
 */
public class Boat extends Entity {
    private static final EntityDataAccessor<Integer> HURT = SynchedEntityData.m_135353_(Boat.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> HURT_DIR = SynchedEntityData.m_135353_(Boat.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(Boat.class, EntityDataSerializers.f_135029_);
    private boolean inputLeft, inputRight, inputUp, inputDown;

    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(HURT, 0);
        f_19804_.m_135372_(HURT_DIR, 1);
        f_19804_.m_135372_(DAMAGE, 0.0F);
    }

    public float m_38384_() {
        return f_19804_.m_135370_(DAMAGE);
    }

    public int m_38385_() {
        return f_19804_.m_135370_(HURT);
    }

    public int m_38386_() {
        return f_19804_.m_135370_(HURT_DIR);
    }

    public Item m_38369_() {
        return MobHost.stack("minecraft:oak_boat", 1).m_41720_();
    }

    public boolean canBoatInFluid(FluidState fluid) {
        return fluid.m_205070_(FluidTags.f_13131_);
    }

    public boolean canBoatInFluid(FluidType fluid) {
        return fluid == ForgeMod.WATER_TYPE.get();
    }

    public boolean shouldUpdateFluidWhileRiding(FluidState fluid, Entity passenger) {
        return canBoatInFluid(fluid);
    }

    /** The driver's paddling keys: left and right turn, forward and back push. */
    public void m_38342_(boolean left, boolean right, boolean forward, boolean back) {
        inputLeft = left;
        inputRight = right;
        inputUp = forward;
        inputDown = back;
    }

    @Override
    public LivingEntity m_6688_() {
        return !m_20197_().isEmpty() && m_20197_().get(0) instanceof LivingEntity living ? living : null;
    }

    /**
     * Sneaking players are not turned away here as they are in the game.
     */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (m_20197_().size() >= 2) return InteractionResult.PASS;
        if (!m_9236_().f_46443_ && !player.m_20329_(this)) return InteractionResult.PASS;
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    /** Hits add damage; past 40 the boat breaks and drops its item (a creative player's hit just removes it). */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        f_19804_.m_135381_(HURT_DIR, -m_38386_());
        f_19804_.m_135381_(HURT, 10);
        f_19804_.m_135381_(DAMAGE, m_38384_() + amount * 10.0F);
        boolean creative = source.m_7639_() instanceof Player player && player.m_150110_().f_35937_;
        if (creative || m_38384_() > 40.0F) {
            // Drops ignore the entity-drops game rule, which the game checks.
            if (!creative) m_19998_(m_38369_());
            m_146870_();
        }
        return true;
    }

    @Override
    public void m_8119_() {
        if (m_38385_() > 0) f_19804_.m_135381_(HURT, m_38385_() - 1);
        if (m_38384_() > 0.0F) f_19804_.m_135381_(DAMAGE, m_38384_() - 1.0F);
        super.m_8119_();
        float surface = surface();
        Vec3 motion = m_20184_();
        if (surface > Float.NEGATIVE_INFINITY) {
            double lift = surface - m_20186_();
            double y = lift > 0 ? Math.min(lift * 0.5, 0.1) : Math.max(motion.f_82480_ - 0.04, lift);
            motion = new Vec3(motion.f_82479_ * 0.9, y, motion.f_82481_ * 0.9);
        } else {
            motion = new Vec3(motion.f_82479_ * 0.98, m_20068_() ? motion.f_82480_ : motion.f_82480_ - 0.04, motion.f_82481_ * 0.98);
        }
        m_20256_(motion);
        // Paddling runs on both sides whenever a player drives; the game steers only on the
        // controlling client.
        if (m_6688_() instanceof Player) paddle();
        m_6478_(MoverType.SELF, m_20184_());
    }

    /** The height of the boatable fluid (a full block's surface) the boat sits in, or negative infinity. */
    private float surface() {
        BlockPos pos = m_20183_();
        for (BlockPos at : new BlockPos[]{pos, pos.m_7495_()}) {
            FluidState fluid = m_9236_().m_6425_(at);
            if (!fluid.m_76178_() && canBoatInFluid(fluid)) return at.m_123342_() + 0.8889F;
        }
        return Float.NEGATIVE_INFINITY;
    }

    /**
     * Turning is a fixed one degree per tick with no forward push, whereas the game builds up
     * rotation speed and adds a small push when only turning.
     */
    private void paddle() {
        float turn = (inputLeft ? -1.0F : 0.0F) + (inputRight ? 1.0F : 0.0F);
        m_146922_(m_146908_() + turn);
        float push = (inputUp ? 0.04F : 0.0F) - (inputDown ? 0.005F : 0.0F);
        if (inputUp || inputDown || turn != 0.0F) {
            double yaw = Math.toRadians(m_146908_());
            m_20256_(m_20184_().m_82520_(-Math.sin(yaw) * push, 0.0, Math.cos(yaw) * push));
        }
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        return m_20197_().size() < 2;
    }

    @Override
    public double m_6048_() {
        return -0.1;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }
}
