// Stand-in for the game's Mob (the game is not served here): goals, target, navigation and controls, leash, persistence.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    /**
     * Both selectors get a profiler supplier that yields null, where the game's Mob passes the
     * level's profiler.
     */
    public final GoalSelector f_21345_ = new GoalSelector(() -> null);
    public final GoalSelector f_21346_ = new GoalSelector(() -> null);
    protected LookControl f_21365_;
    protected MoveControl f_21342_;
    protected JumpControl f_21343_;
    protected PathNavigation f_21344_;
    private final Sensing sensing;
    private LivingEntity target;
    private boolean persistenceRequired, noAi;
    private Entity leashHolder;
    private UUID leashUuid;
    protected int f_21364_;
    private final java.util.Map<net.minecraft.world.level.pathfinder.BlockPathTypes, Float> malus = new java.util.EnumMap<>(net.minecraft.world.level.pathfinder.BlockPathTypes.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21365_ = new LookControl(this);
        f_21342_ = new MoveControl(this);
        f_21343_ = new JumpControl(this);
        f_21344_ = m_6037_(level);
        sensing = new Sensing(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() {}

    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

    public PathNavigation m_21573_() { return f_21344_; }

    public LookControl m_21563_() { return f_21365_; }

    public MoveControl m_21566_() { return f_21342_; }

    public JumpControl m_21569_() { return f_21343_; }

    public Sensing m_21574_() { return sensing; }

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity target) { this.target = target; }

    public int m_8132_() { return 40; }

    public int m_8085_() { return 75; }

    public void m_21564_(float forward) { f_20902_ = forward; }

    /** The server's AI step: sensing, target goals, goals, navigation, controls. */
    @Override
    protected void m_6140_() {
        sensing.m_26789_();
        if ((f_19797_ + m_19879_()) % 2 != 0 && f_19797_ > 1) {
            f_21346_.m_186081_(false);
            f_21345_.m_186081_(false);
        } else {
            f_21346_.m_25373_();
            f_21345_.m_25373_();
        }
        f_21344_.m_7638_();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
        f_21343_.m_8124_();
    }

    protected void m_8024_() {}

    /**
     * Deals only the attack damage attribute; the game's Mob also adds enchantment damage,
     * knockback and fire aspect burning.
     */
    public boolean m_7327_(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hit) m_21335_(target);
        return hit;
    }

    // Interaction.
    @Override
    public final InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Skips the game's handling of leads and name tags in the player's hand.
        if (!m_6084_()) return InteractionResult.PASS;
        if (leashHolder == player) {
            m_21455_(true, !player.m_150110_().f_35937_);
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        InteractionResult result = m_6071_(player, hand);
        return result.m_19077_() ? result : InteractionResult.PASS;
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    // Persistence and leash.
    public boolean m_6785_(double distance) { return true; }

    protected boolean m_8028_() { return false; }

    public void m_21530_() { persistenceRequired = true; }

    public boolean m_21532_() { return persistenceRequired; }

    public boolean m_21523_() { return leashHolder != null; }

    /**
     * The broadcast flag is ignored here; the game's Mob uses it to send a leash-link packet to
     * clients.
     */
    public void m_21455_(boolean broadcast, boolean drop) {
        if (leashHolder == null) return;
        leashHolder = null;
        leashUuid = null;
        if (drop && !m_9236_().f_46443_) m_19998_(net.minecraft.world.item.Items.f_42655_);
    }

    @Override
    public boolean m_21525_() { return noAi; }

    protected SoundEvent m_7515_() { return null; }

    public void m_8032_() {}

    public void m_8035_() {}

    @Override
    public int m_213860_() { return f_21364_; }

    public void m_21441_(net.minecraft.world.level.pathfinder.BlockPathTypes type, float value) { malus.put(type, value); }

    public void m_21373_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The leash UUID read from save is never turned back into a holder in this stub, unlike
        // the game's Mob.
        if (!m_9236_().f_46443_ && leashHolder != null && (!leashHolder.m_6084_() || leashHolder.m_20280_(this) > 100)) m_21455_(true, true);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        if (noAi) tag.m_128379_("NoAI", true);
        if (leashHolder != null) {
            CompoundTag leash = new CompoundTag();
            leash.m_128362_("UUID", leashHolder.m_20148_());
            tag.m_128365_("Leash", leash);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        noAi = tag.m_128471_("NoAI");
        if (tag.m_128441_("Leash") && tag.m_128469_("Leash").m_128403_("UUID")) leashUuid = tag.m_128469_("Leash").m_128342_("UUID");
    }
}
