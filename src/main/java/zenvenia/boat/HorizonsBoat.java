/*
 * A boat whose fixed metal flag turns on lava handling: it accepts f_13132_-tagged fluids and the
 * Forge lava type, returns the thaumium item, and keeps applying a brief effect to living riders.
 * Below an f_13132_ block that has no such fluid above it, the metal boat is lifted. m_38342_
 * stores the forward and reverse inputs, and m_6478_ reads them later to pass horizontal motion
 * through BoatMotion.row for both materials.
 */
package zenvenia.boat;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fluids.FluidType;

import zenvenia.Horizons;

public final class HorizonsBoat extends Boat {
    /**
     * Set once per entity type at construction and never changed; every lava-related branch below
     * tests it.
     */
    private final boolean metal;
    /**
     * Last inputs from m_38342_. m_6478_ rows forward only when forward is set and reverse is not.
     */
    private boolean forward;
    private boolean reverse;

    public HorizonsBoat(EntityType<? extends HorizonsBoat> type, Level level, boolean metal) {
        super(type, level);
        this.metal = metal;
    }

    public boolean metal() {
        return metal;
    }

    public float damage() {
        return m_38384_();
    }

    public int hurtTime() {
        return m_38385_();
    }

    public int hurtDirection() {
        return m_38386_();
    }

    public Item dropItem() {
        return m_38369_();
    }

    @Override
    public Item m_38369_() {
        // dropItem() returns this same value, so both routes give the same item for a boat kind.
        return (metal ? Horizons.THAUMIUM_BOAT_ITEM : Horizons.GREATWOOD_BOAT_ITEM).get();
    }

    @Override
    public boolean canBoatInFluid(FluidState fluid) {
        // Metal boats also accept f_13132_-tagged fluid here and the Forge lava type in the
        // overload below. Any other fluid falls back to the inherited rules.
        if (metal && fluid.m_205070_(FluidTags.f_13132_)) return true;
        return super.canBoatInFluid(fluid);
    }

    @Override
    public boolean canBoatInFluid(FluidType fluid) {
        if (metal && fluid == ForgeMod.LAVA_TYPE.get()) return true;
        return super.canBoatInFluid(fluid);
    }

    @Override
    public boolean shouldUpdateFluidWhileRiding(FluidState fluid, Entity passenger) {
        // Returns false only for a metal boat in f_13132_ fluid while m_5842_() is false. Every
        // other case defers to super.
        if (!metal || !fluid.m_205070_(FluidTags.f_13132_) || m_5842_()) {
            return super.shouldUpdateFluidWhileRiding(fluid, passenger);
        }
        return false;
    }

    @Override
    protected void m_20348_(Entity passenger) {
        super.m_20348_(passenger);
        // Runs after the inherited handling, so a new rider gets the effect at once rather than
        // waiting for the next m_8119_ call.
        protect(passenger);
    }

    private void protect(Entity passenger) {
        // Does nothing for non-metal boats, on levels whose f_46443_ flag is set, or for
        // passengers that are not LivingEntity.
        if (!metal || m_9236_().f_46443_ || !(passenger instanceof LivingEntity living)) return;

        living.m_20095_();
        // Duration 10, amplifier 0, ambient, particles hidden. Because it is this short, m_8119_
        // renews it for every passenger.
        living.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 10, 0, true, false));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Reapplies the effect to each entry of m_20197_() after the inherited update.
        m_20197_().forEach(this::protect);
    }

    @Override
    public void m_38342_(boolean left, boolean right, boolean forward, boolean reverse) {
        super.m_38342_(left, right, forward, reverse);
        // Kept in fields because m_6478_ receives only a mover type and a vector, not the inputs.
        this.forward = forward;
        this.reverse = reverse;
    }

    @Override
    public void m_6478_(MoverType type, Vec3 motion) {
        // A metal boat sitting in lava below the surface is pushed upwards.
        if (type == MoverType.SELF && metal && m_6109_() && m_9236_().m_6425_(m_20183_()).m_205070_(FluidTags.f_13132_)
                && !m_9236_().m_6425_(m_20183_().m_7494_()).m_205070_(FluidTags.f_13132_)) {
            // The 0.02 lift is also written back with m_20256_, not only passed on to super.
            motion = motion.m_82520_(0D, 0.02D, 0D);
            m_20256_(motion);
        }
        // Applies to both materials, but only when m_6688_() is non-null and canBoatInFluid
        // accepts the fluid at m_20183_(). Metal boats therefore also row on f_13132_ fluid.
        if (type == MoverType.SELF && m_6109_() && m_6688_() != null
                && canBoatInFluid(m_9236_().m_6425_(m_20183_()))) {
            BoatMotion.Horizontal moved = BoatMotion.row(metal, motion.f_82479_, motion.f_82481_,
                    m_146908_(), forward && !reverse);
            // Only the two horizontal parts are replaced. The middle component, including any lift
            // added above, passes through unchanged.
            motion = new Vec3(moved.x(), motion.f_82480_, moved.z());
            m_20256_(motion);
        }
        super.m_6478_(type, motion);
    }

    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
        // Zeroes f_19789_ without calling super, so none of the inherited handling runs.
        this.f_19789_ = 0.0F;
    }

    @Override
    public boolean m_142535_(float height, float damageMultiplier, DamageSource source) {
        // Always returns false and skips the inherited handling.
        return false;
    }
}
