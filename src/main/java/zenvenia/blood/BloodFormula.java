/*
 * Turns a chosen set of aspect amounts into potion effects and a colour, using per-aspect effect
 * weights read from JSON. The constructor checks the definition: an essentia limit of 1..64, an
 * effect_order list, and weights of 1..100 that may only name effects in that list. calculate sums
 * weight × quantity for each effect, keeps the highest-scoring half, derives duration and
 * amplifier from each score, and averages the aspect colours by quantity. bundled() loads the
 * definition packaged with the mod.
 */
package zenvenia.blood;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.ToIntFunction;

/** Data-driven Blood Infuser arithmetic. */
public final class BloodFormula {
    /**
     * Here weight carries the effect's summed score, not a single aspect's weight.
     */
    public record Effect(String id, int duration, int amplifier, int weight) {}
    /**
     * The compact constructor replaces the list with an unmodifiable copy, so a Result cannot be
     * changed after it is built.
     */
    public record Result(List<Effect> effects, int color) { public Result { effects = List.copyOf(effects); } }

    /**
     * Maps each aspect tag to its effect ids and weights; its key set decides which aspects are
     * supported at all.
     */
    private final LinkedHashMap<String, Map<String, Integer>> weights = new LinkedHashMap<>();
    /**
     * An effect's position here breaks ties between equal scores, and the constructor rejects any
     * weight whose effect is not listed.
     */
    private final List<String> order;
    /**
     * The cap on total essentia across all aspects in one formula.
     */
    public final int maximum;

    public BloodFormula(JsonObject definition) {
        maximum = definition.get("maximum_essentia").getAsInt();
        if (maximum < 1 || maximum > 64) throw new IllegalArgumentException("Invalid formula limit");
        order = new ArrayList<>();
        definition.getAsJsonArray("effect_order").forEach(element -> order.add(element.getAsString()));
        for (Map.Entry<String, JsonElement> aspect : definition.getAsJsonObject("weights").entrySet()) {
            var map = new LinkedHashMap<String, Integer>();
            for (var entry : aspect.getValue().getAsJsonObject().entrySet()) {
                int n = entry.getValue().getAsInt();
                // Every weight must be 1..100 and name an effect from effect_order; a single bad
                // entry rejects the whole definition.
                if (n <= 0 || n > 100 || !order.contains(entry.getKey())) throw new IllegalArgumentException("Invalid weight"); map.put(entry.getKey(), n);
            }
            weights.put(aspect.getKey(), Map.copyOf(map));
        }
    }

    public static BloodFormula bundled() {
        // A missing resource makes requireNonNull throw before anything is parsed; read errors are
        // rethrown unchecked.
        try (InputStream stream = BloodFormula.class.getResourceAsStream("/data/thaumichorizons/blood_effect_weights.json");
             var reader = new InputStreamReader(Objects.requireNonNull(stream), StandardCharsets.UTF_8)) {
            return new BloodFormula(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException exception) { throw new IllegalStateException(exception); }
    }

    /**
     * Unknown aspects yield an empty map instead of null.
     */
    public Map<String, Integer> weights(String aspect) { return weights.getOrDefault(aspect, Map.of()); }
    public boolean supports(String aspect) { return weights.containsKey(aspect); }
    public Set<String> aspects() { return Collections.unmodifiableSet(weights.keySet()); }

    /**
     * Amount 0 entries are ignored. Any negative amount, amount over maximum, unsupported aspect,
     * or running total past maximum throws instead of trimming the input.
     */
    public Result calculate(Map<String, Integer> selected, ToIntFunction<String> color) {
        int total = 0, red = 0, green = 0, blue = 0; var scores = new LinkedHashMap<String, Integer>();
        for (var entry : selected.entrySet()) {
            int quantity = entry.getValue();
            if (quantity < 0 || quantity > maximum) throw new IllegalArgumentException("Invalid amount");
            if (quantity == 0) continue;
            if (!supports(entry.getKey()) || (total += quantity) > maximum) throw new IllegalArgumentException("Unsupported or oversized formula");
            int rgb = color.applyAsInt(entry.getKey());
            // Each channel is weighted by quantity and later divided by the total. For example, 1
            // of 0xFF0000 plus 1 of 0x0000FF gives 255/2 = 127 red and blue, i.e. 0x7F007F.
            red += ((rgb >> 16) & 255) * quantity; green += ((rgb >> 8) & 255) * quantity; blue += (rgb & 255) * quantity;
            // Scores add up across aspects: an effect weighted 20 by one aspect and 10 by another,
            // each at quantity 2, scores 60.
            weights.get(entry.getKey()).forEach((effect, weight) -> scores.merge(effect, weight * quantity, Integer::sum));
        }
        // An empty selection returns early, which also keeps the colour division below from
        // dividing by zero.
        if (total == 0) return new Result(List.of(), 0);
        // Sorts by score descending, then by effect_order position, and keeps (total + 1) / 2
        // entries: 1 unit keeps 1 effect, 4 keep 2, 5 keep 3. Instant health and instant damage
        // get duration 1; other effects get score × 100. The amplifier is score / 30, so a score
        // of 60 gives duration 6000 and amplifier 2.
        var effects = scores.entrySet().stream()
                .sorted(Comparator.<Map.Entry<String, Integer>>comparingInt(Map.Entry::getValue).reversed().thenComparingInt(entry -> order.indexOf(entry.getKey())))
                .limit((total + 1) / 2)
                .map(entry -> new Effect(entry.getKey(), entry.getKey().equals("minecraft:instant_health") || entry.getKey().equals("minecraft:instant_damage") ? 1 : entry.getValue() * 100, entry.getValue() / 30, entry.getValue()))
                .toList();
        return new Result(effects, (red / total << 16) | (green / total << 8) | (blue / total));
    }
}
