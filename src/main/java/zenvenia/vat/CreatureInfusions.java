/*
 * Records a creature's infusions in its persistent data under DATA. An Applied compound holds a
 * boolean for each type, CloneCosts holds running aspect totals, and loyalty adds an Owner UUID
 * and a Sitting flag. apply checks canApply, writes this data and calls refresh, which turns each
 * recorded type into attribute modifiers, hidden never-ending effects or loyalty goals. refresh
 * runs again every 20 ticks for non-player server entities and whenever a mob joins a level. Its
 * helpers skip modifiers and effects that are already present, so repeated calls do not stack
 * them.
 */
package zenvenia.vat;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumichorizons")
public final class CreatureInfusions {
    public static final String DATA = "thaumichorizons:infusions";

    /**
     * canApply accepts only these ten ids, and the event handlers look up several of them by the
     * same strings.
     */
    public static final List<String> TYPES = List.of(
        "quick_limbs", "thaumic_claws", "awake_blood", "diamond_skin", "ender_heart",
        "shock_skin", "instilled_loyalty", "runic_hide", "eldritch_fangs", "portability"
    );

    public static boolean has(LivingEntity entity, String type) {
        // A missing DATA or Applied compound reads as not applied.
        return entity.getPersistentData().m_128469_(DATA).m_128469_("Applied").m_128471_(type);
    }

    public static boolean canApply(LivingEntity entity, JsonObject output) {
        // The output must be of kind "augmentation" and have an id, and the entity must be a Mob.
        if (!(entity instanceof Mob mob) || !output.has("kind") || !output.get("kind").getAsString().equals("augmentation") || !output.has("id")) {
            return false;
        }
        String type = output.get("id").getAsString();
        // A type already applied is refused, and loyalty also needs the mob's f_21345_.m_148105_()
        // collection to be non-empty.
        return TYPES.contains(type) && !has(entity, type) && (!type.equals("instilled_loyalty") || !mob.f_21345_.m_148105_().isEmpty());
    }

    public static boolean apply(LivingEntity entity, VatInfusionRecipe recipe, UUID owner) {
        JsonObject output = recipe.output();
        if (!canApply(entity, output)) {
            return false;
        }
        String type = output.get("id").getAsString();
        // Only loyalty needs an owner; every other type may be applied with a null owner.
        if (type.equals("instilled_loyalty") && owner == null) {
            return false;
        }
        CompoundTag tag = entity.getPersistentData().m_128469_(DATA);
        CompoundTag applied = tag.m_128469_("Applied");
        applied.m_128379_(type, true);
        tag.m_128365_("Applied", applied);
        CompoundTag cost = tag.m_128469_("CloneCosts");
        // Adds each recipe aspect to the running total, treating a negative stored value as 0 and
        // capping at Short.MAX_VALUE - 4 = 32763; for example a stored 32760 plus 10 becomes
        // 32763.
        recipe.aspects.forEach((key, amount) -> cost.m_128405_(key, Math.min(Short.MAX_VALUE - 4, Math.max(0, cost.m_128451_(key)) + amount)));
        tag.m_128365_("CloneCosts", cost);
        if (type.equals("instilled_loyalty")) {
            tag.m_128362_("Owner", owner);
            tag.m_128379_("Sitting", false);
        }
        entity.getPersistentData().m_128365_(DATA, tag);
        ((Mob) entity).m_21530_();
        // refresh applies the new type right away instead of waiting for the next 20-tick pass.
        refresh(entity);
        return true;
    }

    private static void attribute(LivingEntity entity, String id, Attribute attribute, double amount) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        // A name-based UUID from "thaumichorizons:" plus the id gives the same UUID on every call,
        // so the check below finds an earlier modifier. An existing modifier is kept even if the
        // amount here later differs.
        UUID uuid = UUID.nameUUIDFromBytes(("thaumichorizons:" + id).getBytes(StandardCharsets.UTF_8));
        if (instance.m_22111_(uuid) == null) {
            // MULTIPLY_BASE adds amount times the base value. Claws and fangs use different ids on
            // the same attribute, so both together give base * (1 + 2 + 1), which is 4 times the
            // base.
            instance.m_22125_(new AttributeModifier(uuid, id, amount, AttributeModifier.Operation.MULTIPLY_BASE));
        }
    }

    public static void refresh(LivingEntity entity) {
        if (has(entity, "quick_limbs")) {
            attribute(entity, "quick_limbs", Attributes.f_22279_, 0.3);
            effect(entity, MobEffects.f_19603_);
        }
        if (has(entity, "thaumic_claws")) {
            attribute(entity, "thaumic_claws", Attributes.f_22281_, 2.0);
        }
        if (has(entity, "awake_blood")) {
            effect(entity, MobEffects.f_19605_);
        }
        if (has(entity, "diamond_skin")) {
            effect(entity, MobEffects.f_19606_);
        }
        if (has(entity, "eldritch_fangs")) {
            attribute(entity, "eldritch_fangs", Attributes.f_22281_, 1.0);
        }
        if (entity instanceof Mob mob && has(entity, "instilled_loyalty")) {
            LoyalCreatureGoals.install(mob);
        }
    }

    private static void effect(LivingEntity entity, MobEffect effect) {
        MobEffectInstance current = entity.m_21124_(effect);
        // A present instance is left alone when its amplifier is above 0 or m_267577_ holds;
        // otherwise a fresh one replaces it.
        if (current != null && (current.m_19564_() > 0 || current.m_267577_())) {
            return;
        }
        // Duration -1, amplifier 0, ambient and hidden. The empty curative list leaves Forge's
        // curative-item removal nothing to match.
        MobEffectInstance value = new MobEffectInstance(effect, -1, 0, true, false);
        value.setCurativeItems(List.of());
        entity.m_7292_(value);
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Server-side non-player entities only, every 20 ticks.
        if (!entity.m_9236_().f_46443_ && !(entity instanceof Player) && entity.f_19797_ % 20 == 0) {
            refresh(entity);
        }
    }

    @SubscribeEvent
    public static void joined(EntityJoinLevelEvent event) {
        if (!event.getLevel().f_46443_ && event.getEntity() instanceof Mob mob) {
            refresh(mob);
        }
    }
}
