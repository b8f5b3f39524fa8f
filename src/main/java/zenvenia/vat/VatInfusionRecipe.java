/*
 * Parses and validates one vat infusion recipe from JSON. It decides whether the recipe can target
 * a given creature or effigy and matches pedestal items against its ingredients. The constructor
 * rejects bad data by throwing. The definition is deep-copied on the way in, and json and output
 * return fresh copies, so neither the caller's JSON nor edits to returned objects reach the
 * recipe. VatInfusionProcess relies on these checks, for example on instability staying within 0
 * to 25 and ingredients never being empty.
 */
package zenvenia.vat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.npc.Npc;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.trading.Merchant;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.TaintedMob;

import thaumcraft.api.ThaumcraftApiHelper;

public final class VatInfusionRecipe {
    public final ResourceLocation id;
    public final String research;
    public final String targetKind;
    public final int instability;
    public final List<Ingredient> ingredients;
    public final Map<String, Integer> aspects;
    private final JsonObject definition;

    public VatInfusionRecipe(ResourceLocation id, JsonObject json) {
        this.id = id;
        // The input is copied before reading so that later changes to the caller's object cannot
        // alter the saved definition.
        definition = json.deepCopy();
        research = json.get("research").getAsString();
        targetKind = json.get("target").getAsJsonObject().get("kind").getAsString();
        if (!Set.of("living", "entity", "tag", "self").contains(targetKind))
            throw new JsonParseException("Unknown vat target: " + targetKind);
        instability = json.get("instability").getAsInt();
        if (instability < 0 || instability > 25)
            throw new JsonParseException("Instability must be 0..25");
        ArrayList<Ingredient> components = new ArrayList<>();
        // Each ingredient must be non-empty, and there must be between 1 and 64 of them.
        for (JsonElement value : json.getAsJsonArray("ingredients")) {
            Ingredient ingredient = Ingredient.m_43917_(value);
            if (ingredient.m_43947_()) throw new JsonParseException("Empty vat ingredient");
            components.add(ingredient);
        }
        if (components.isEmpty() || components.size() > 64)
            throw new JsonParseException("Vat recipes require 1..64 ingredients");
        ingredients = List.copyOf(components);
        LinkedHashMap<String, Integer> costs = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("aspects").entrySet())
            costs.put(entry.getKey(), entry.getValue().getAsInt());
        // Validates the costs; throws on invalid entries
        new VatEssentia().demand(costs);
        if (costs.isEmpty()) throw new JsonParseException("Missing infusion essentia");
        aspects = Collections.unmodifiableMap(costs);
        // The output is checked last but never parsed here. Interpreting it is left to the
        // infusion and transformation code.
        if (!json.has("output") || !json.get("output").isJsonObject())
            throw new JsonParseException("Missing infusion output");
    }

    public JsonObject json() {
        return definition.deepCopy();
    }

    public JsonObject output() {
        return definition.getAsJsonObject("output").deepCopy();
    }

    public boolean target(LivingEntity entity, boolean effigy) {
        // Self recipes apply only to effigies, and every other kind rejects effigies. Players,
        // golems, merchants, NPCs, tainted mobs, one mob type and the blacklist tag are all
        // excluded before the target kind is checked.
        if (targetKind.equals("self")) return effigy;
        if (effigy || entity == null || entity instanceof Player
                || entity instanceof AbstractGolem || entity instanceof Merchant
                || entity instanceof Npc || entity instanceof TaintedMob
                || entity.m_6336_() == MobType.f_21641_
                || entity.m_6095_().m_204039_(TagKey.m_203882_(
                        Registries.f_256939_,
                        ResourceLocation.parse("thaumichorizons:infusion_blacklist"))))
            return false;
        JsonObject target = definition.getAsJsonObject("target");
        return switch (targetKind) {
            case "living" -> true;
            // For "entity" the id names one entity type. For "tag" it names an entity type tag.
            case "entity" -> entity.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation
                    .parse(target.get("id").getAsString()));
            case "tag" -> entity.m_6095_()
                    .m_204039_(TagKey.m_203882_(Registries.f_256939_,
                            ResourceLocation.parse(target.get("id").getAsString())));
            default -> false;
        };
    }

    public Optional<int[]> match(ServerPlayer player, LivingEntity entity, boolean effigy,
            List<ItemStack> stacks) {
        // A match needs a valid target and completed research. Only then are the ingredients
        // assigned to the given stacks.
        return target(entity, effigy) && ThaumcraftApiHelper.isResearchComplete(player, research)
                ? IngredientAssignment.match(ingredients, stacks)
                : Optional.empty();
    }
}
