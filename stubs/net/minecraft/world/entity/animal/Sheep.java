// Stand-in for the game's Sheep (the game is not served here): wool colour, shearing and regrowing by eating grass.
package net.minecraft.world.entity.animal;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.IForgeShearable;
import standin.MobHost;

public class Sheep extends Animal implements IForgeShearable {
    private static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.m_135353_(Sheep.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> SHEARED = SynchedEntityData.m_135353_(Sheep.class, EntityDataSerializers.f_135035_);
    private static final String[] WOOL = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_29873_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 8.0D).m_22268_(Attributes.f_22279_, 0.23D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(COLOR, 0);
        f_19804_.m_135372_(SHEARED, false);
    }

    /**
     * Unlike the game's Sheep, no tempt or follow-parent goal is added, so held food does not lure
     * these sheep and lambs don't follow adults.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new PanicGoal(this, 1.25D));
        f_21345_.m_25352_(2, new BreedGoal(this, 1.0D));
        f_21345_.m_25352_(5, new EatBlockGoal(this));
        f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    public DyeColor m_29874_() {
        return DyeColor.m_41053_(f_19804_.m_135370_(COLOR));
    }

    public void m_29855_(DyeColor color) {
        f_19804_.m_135381_(COLOR, color.m_41060_());
    }

    public boolean m_29875_() {
        return f_19804_.m_135370_(SHEARED);
    }

    public void m_29878_(boolean sheared) {
        f_19804_.m_135381_(SHEARED, sheared);
    }

    public boolean m_6220_() {
        return m_6084_() && !m_29875_() && !m_6162_();
    }

    /** Shears the sheep, dropping 1 to 3 wool of its colour. */
    public void m_5851_(SoundSource source) {
        // The source argument is ignored here: the game's Sheep plays its shear sound in that
        // source and gives each wool drop a small random push, while these drops get neither.
        for (ItemStack wool : shear()) m_5552_(wool, 1.0F);
    }

    private List<ItemStack> shear() {
        m_29878_(true);
        List<ItemStack> drops = new ArrayList<>();
        ItemStack wool = MobHost.stack("minecraft:" + WOOL[f_19804_.m_135370_(COLOR) & 15] + "_wool", 1 + f_19796_.m_188503_(3));
        if (!wool.m_41619_()) drops.add(wool);
        return drops;
    }

    @Override
    public boolean isShearable(ItemStack tool, Level level, BlockPos pos) {
        return m_6220_();
    }

    @Override
    public List<ItemStack> onSheared(Player player, ItemStack tool, Level level, BlockPos pos, int fortune) {
        // No shear sound or game event comes from onSheared here, unlike the game's Sheep.
        return level.f_46443_ ? List.of() : shear();
    }

    @Override
    public void m_8035_() {
        super.m_8035_();
        m_29878_(false);
        if (m_6162_()) m_146758_(60);
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return stack.m_150930_(Items.f_42405_);
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        AgeableMob child = (AgeableMob) m_6095_().m_20615_(level);
        // The lamb takes one parent's colour at random, while the game's Sheep first tries to mix
        // the two dyes.
        if (child instanceof Sheep sheep) sheep.m_29855_(f_19796_.m_188499_() ? m_29874_() : (partner instanceof Sheep other ? other : this).m_29874_());
        return child;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Sheared", m_29875_());
        tag.m_128344_("Color", (byte) m_29874_().m_41060_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_29878_(tag.m_128471_("Sheared"));
        f_19804_.m_135381_(COLOR, tag.m_128445_("Color") & 15);
    }
}
