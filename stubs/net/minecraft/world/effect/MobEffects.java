// Stand-in for the game's MobEffects (the game is not served here): the vanilla effects under minecraft ids, and what they do.
package net.minecraft.world.effect;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class MobEffects {
    public static final MobEffect f_19596_ = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF)
            .m_19472_(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0)
            .m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19598_ = register("haste", new MobEffect(MobEffectCategory.BENEFICIAL, 0xD9C043)
            .m_19472_(Attributes.f_22283_, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19599_ = register("mining_fatigue", new MobEffect(MobEffectCategory.HARMFUL, 0x4A4217)
            .m_19472_(Attributes.f_22283_, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19600_ = register("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFC700)
            .m_19472_(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19601_ = register("instant_health", new MobEffect(MobEffectCategory.BENEFICIAL, 0xF82423));
    public static final MobEffect f_19602_ = register("instant_damage", new MobEffect(MobEffectCategory.HARMFUL, 0xA9656A));
    public static final MobEffect f_19603_ = register("jump_boost", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFDFF84));
    public static final MobEffect f_19604_ = register("nausea", new MobEffect(MobEffectCategory.HARMFUL, 0x551D4A));
    public static final MobEffect f_19605_ = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB));
    public static final MobEffect f_19606_ = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0));
    public static final MobEffect f_19607_ = register("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF9900));
    public static final MobEffect f_19608_ = register("water_breathing", new MobEffect(MobEffectCategory.BENEFICIAL, 0x98DAC0));
    public static final MobEffect f_19609_ = register("invisibility", new MobEffect(MobEffectCategory.BENEFICIAL, 0xF6F6F6));
    public static final MobEffect f_19610_ = register("blindness", new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23));
    public static final MobEffect f_19611_ = register("night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, 0xC2FF66));
    public static final MobEffect f_19612_ = register("hunger", new MobEffect(MobEffectCategory.HARMFUL, 0x587653));
    public static final MobEffect f_19613_ = register("weakness", new MobEffect(MobEffectCategory.HARMFUL, 0x484D48)
            .m_19472_(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19614_ = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 0x87A363));
    public static final MobEffect f_19615_ = register("wither", new MobEffect(MobEffectCategory.HARMFUL, 0x736156));
    public static final MobEffect f_19617_ = register("absorption", new MobEffect(MobEffectCategory.BENEFICIAL, 0x2552A5));
    public static final MobEffect f_19591_ = register("slow_falling", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFEFD1));

    private static MobEffect register(String id, MobEffect effect) {
        return ((MappedRegistry<MobEffect>) BuiltInRegistries.f_256974_).register(new ResourceLocation(id), effect);
    }

    static boolean isInstant(MobEffect e) {
        return e == f_19601_ || e == f_19602_;
    }

    /** Absorption gives 4 hearts' worth per level while it lasts. */
    static void added(MobEffect e, LivingEntity target, int amplifier, boolean add) {
        // The game adds 4 per level to the current absorption when the effect starts and subtracts
        // that when it ends. This stub sets the amount outright and resets it to 0 on removal.
        if (e == f_19617_) target.m_7911_(add ? Math.max(0, 4 * (amplifier + 1)) : 0);
    }

    static boolean isTick(MobEffect e, int duration, int amplifier) {
        int interval = e == f_19605_ ? 50 : e == f_19614_ ? 25 : e == f_19615_ ? 40 : 0;
        if (interval > 0) {
            int k = interval >> amplifier;
            return k <= 0 || duration % k == 0;
        }
        return e == f_19612_ || isInstant(e) && duration >= 1;
    }

    static void tick(MobEffect e, LivingEntity target, int amplifier) {
        if (e == f_19605_) {
            if (target.m_21223_() < target.m_21233_()) target.m_5634_(1.0F);
        } else if (e == f_19614_) {
            if (target.m_21223_() > 1.0F) target.m_6469_(target.m_269291_().m_269425_(), 1.0F);
        } else if (e == f_19615_) {
            target.m_6469_(target.m_269291_().m_269251_(), 1.0F);
        } else if (e == f_19612_) {
            if (target instanceof Player p) p.m_36399_(0.005F * (amplifier + 1));
        } else if (isInstant(e)) instant(e, null, null, target, amplifier, 1.0);
    }

    static void instant(MobEffect e, Entity source, Entity indirect, LivingEntity target, int amplifier, double health) {
        boolean undead = target.m_6336_() == MobType.f_21641_;
        // The game rounds health * (4 << amplifier) to a whole number before healing, and this
        // stub does not. For example, with health 0.6 at level 0 this heals 2.4, where the game
        // heals (int)(2.4 + 0.5) = 2.
        if (e == f_19601_ && !undead || e == f_19602_ && undead) target.m_5634_((float) Math.max(4 << amplifier, 0) * (float) health);
        else if (e == f_19602_ || e == f_19601_) {
            int amount = (int) (health * (6 << amplifier) + 0.5);
            target.m_6469_(source == null ? target.m_269291_().m_269425_() : target.m_269291_().m_269104_(source, indirect), amount);
        }
    }
}
