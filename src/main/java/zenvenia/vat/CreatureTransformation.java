/*
 * Turns a living mob into a new mob of the entity type named by a recipe output of kind "entity".
 * prepare saves the source to NBT and carries its attribute modifiers, plus base values between
 * two horses, onto the replacement's attribute list. It then rewrites the id, drops passengers and
 * leash, and loads the result into the replacement. Last, it adds the recipe aspects to the clone
 * costs and refreshes infusions. It returns the replacement or null, and it neither adds the
 * replacement to the level nor removes the source.
 */
package zenvenia.vat;

import com.google.gson.JsonObject;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraftforge.registries.ForgeRegistries;

import zenvenia.creature.InfusedCat;

public final class CreatureTransformation {
    private CreatureTransformation() {}

    private static EntityType<?> type(JsonObject output) {
        if (!output.has("kind") || !output.get("kind").getAsString().equals("entity") || !output.has("id")) {
            return null;
        }
        ResourceLocation key = ResourceLocation.m_135820_(output.get("id").getAsString());
        // A malformed id parses to null and an unregistered one is rejected, so both give null.
        return key == null || !ForgeRegistries.ENTITY_TYPES.containsKey(key) ? null : ForgeRegistries.ENTITY_TYPES.getValue(key);
    }

    public static boolean canApply(LivingEntity source, JsonObject output) {
        EntityType<?> type = type(output);
        // Creates a throwaway instance only to check that the target type makes a Mob; converting
        // a mob to its own type is refused.
        return source instanceof Mob && source.m_6084_() && type != null && type != source.m_6095_() && type.m_20615_(source.m_9236_()) instanceof Mob;
    }

    public static Mob prepare(LivingEntity source, VatInfusionRecipe recipe) {
        if (!canApply(source, recipe.output())) {
            return null;
        }
        Mob replacement = (Mob) type(recipe.output()).m_20615_(source.m_9236_());
        if (replacement == null) {
            return null;
        }
        CompoundTag old = new CompoundTag();
        // If the source cannot be saved, nothing is built.
        if (!source.m_20223_(old)) {
            return null;
        }
        // Each attribute named in the source's save is looked up on the replacement before the
        // replacement's own save is taken below.
        ListTag oldAttributes = old.m_128437_("Attributes", Tag.TAG_COMPOUND);
        for (Tag value : oldAttributes) {
            ResourceLocation key = ResourceLocation.m_135820_(((CompoundTag) value).m_128461_("Name"));
            Attribute attribute = key == null ? null : ForgeRegistries.ATTRIBUTES.getValue(key);
            if (attribute != null) {
                replacement.m_21051_(attribute);
            }
        }
        CompoundTag merged = new CompoundTag();
        replacement.m_20223_(merged);
        ListTag newAttributes = merged.m_128437_("Attributes", Tag.TAG_COMPOUND);
        // The list follows the replacement's attributes, so a source attribute the replacement
        // lacks is dropped, and a matched one takes a copy of the source's modifier list.
        for (Tag value : newAttributes) {
            CompoundTag attribute = (CompoundTag) value;
            for (Tag oldValue : oldAttributes) {
                CompoundTag saved = (CompoundTag) oldValue;
                if (!saved.m_128461_("Name").equals(attribute.m_128461_("Name"))) {
                    continue;
                }
                // Base values carry over only when both creatures are horses; otherwise the
                // replacement keeps its own bases.
                if (source instanceof AbstractHorse && replacement instanceof AbstractHorse) {
                    attribute.m_128347_("Base", saved.m_128459_("Base"));
                }
                if (saved.m_128425_("Modifiers", Tag.TAG_LIST)) {
                    attribute.m_128365_("Modifiers", saved.m_128437_("Modifiers", Tag.TAG_COMPOUND).m_6426_());
                }
            }
        }
        // The saved data now names the replacement's type, so loading it does not describe the old
        // type.
        old.m_128359_("id", ForgeRegistries.ENTITY_TYPES.getKey(replacement.m_6095_()).toString());
        old.m_128365_("Attributes", newAttributes);
        // Passengers and leash are removed so that riders and a lead are not carried onto the new
        // mob.
        old.m_128473_("Passengers");
        old.m_128473_("Leash");
        if (source instanceof Ocelot && replacement instanceof InfusedCat) {
            old.m_128379_("LegacyOcelot", true);
        }
        // Loading the source's save brings over its other fields, Forge persistent data among
        // them, so the DATA compound read next may already hold infusions and clone costs.
        replacement.m_20258_(old);
        CompoundTag infusion = replacement.getPersistentData().m_128469_(CreatureInfusions.DATA);
        CompoundTag cost = infusion.m_128469_("CloneCosts");
        // Uses the same running total and 32763 cap as CreatureInfusions.apply.
        recipe.aspects.forEach((key, amount) -> cost.m_128405_(key, Math.min(Short.MAX_VALUE - 4, Math.max(0, cost.m_128451_(key)) + amount)));
        infusion.m_128365_("CloneCosts", cost);
        replacement.getPersistentData().m_128365_(CreatureInfusions.DATA, infusion);
        replacement.m_21530_();
        CreatureInfusions.refresh(replacement);
        // Health becomes the smaller of the source's m_21223_ and the replacement's m_21233_; for
        // example 18 and 10 give 10.
        replacement.m_21153_(Math.min(source.m_21223_(), replacement.m_21233_()));
        return replacement;
    }
}
