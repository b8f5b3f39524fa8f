/*
 * Holds a plane's aspect amounts and derives every plane property from them. Radius comes from the
 * total, and noise, life, temperature and moisture are weighted sums of aspect fractions. From
 * those it picks the biome key, tint colour, effect ids and shell list. Each value is recomputed
 * per call from the unmodifiable aspect map. PlaneLayers, PlaneEnvelopeWriter and
 * PlaneGeneration's writers read these results.
 */
package zenvenia.plane;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

public final class PlaneParameters {
    private final Map<String, Integer> aspects;
    private final long total;

    /**
     * Null keys, null values and amounts of zero or less are dropped, keeping the input's
     * iteration order. total is summed as long, so many large amounts cannot overflow it.
     */
    public PlaneParameters(Map<String, Integer> input) {
        LinkedHashMap<String, Integer> copy = new LinkedHashMap<>();
        input.forEach((key, value) -> { if (key != null && value != null && value > 0) copy.put(key, value); });
        this.aspects = Collections.unmodifiableMap(copy);
        this.total = copy.values().stream().mapToLong(Integer::longValue).sum();
    }

    public Map<String, Integer> aspects() { return aspects; }
    public int amount(String aspect) { return aspects.getOrDefault(aspect, 0); }
    /**
     * Share of the total, or 0 when no aspects remain, so an empty plane never divides by zero.
     */
    public double fraction(String aspect) { return total == 0 ? 0 : (double) amount(aspect) / total; }

    /**
     * Three quarters of the total, clamped to 32..127: total 100 gives 75, total 20 gives 32 and
     * total 400 gives 127.
     */
    public int radius() { return (int) Math.min(127, Math.max(32, total * .75D)); }

    /**
     * Adds fraction times weight for each listed aspect to base; listed aspects absent from the
     * plane add 0.
     */
    private double weighted(double base, Map<String, Double> weights) {
        for (var entry : weights.entrySet()) base += fraction(entry.getKey()) * entry.getValue();
        return base;
    }

    private static double clamp(double value, double max) { return Math.max(0, Math.min(max, value)); }

    /**
     * Starts at 50 and is clamped to 0..100. Ordo at half the total gives 50 - 50 = 0; perditio at
     * half gives 100.
     */
    public double noise() { return clamp(weighted(50, Map.of("ordo", -100D, "perditio", 100D, "motus", 50D, "permutatio", 100D, "volatus", 50D, "iter", -100D)), 100); }
    public double life() { return clamp(weighted(0, Map.ofEntries(Map.entry("lux", 25D), Map.entry("tempestas", 25D), Map.entry("victus", 150D), Map.entry("venenum", -75D), Map.entry("mortuus", -100D), Map.entry("tenebrae", -25D), Map.entry("spiritus", 50D), Map.entry("sano", 150D), Map.entry("auram", 50D), Map.entry("limus", 50D), Map.entry("herba", 100D), Map.entry("arbor", 100D), Map.entry("bestia", 100D), Map.entry("corpus", 50D), Map.entry("exanimis", -50D), Map.entry("cognitio", 25D), Map.entry("sensus", 25D), Map.entry("humanus", 25D), Map.entry("messis", 50D), Map.entry("meto", 25D), Map.entry("telum", -25D), Map.entry("fames", -25D), Map.entry("pannus", 25D))), 100); }
    /**
     * Temperature and moisture start at .5 and clamp to 0..1; ignis as the whole total gives 1.5,
     * which clamps to 1.
     */
    public double temperature() { return clamp(weighted(.5, Map.of("ignis", 1D, "aqua", -.5D, "ordo", -.5D, "vacuos", -.5D, "lux", .5D, "tempestas", -.25D, "motus", .5D, "gelum", -1D, "potentia", .5D, "tenebrae", -.25D)), 1); }
    public double moisture() { return clamp(weighted(.5, Map.of("aqua", 1D, "ignis", -.5D, "perditio", -.25D, "vacuos", -.25D, "tempestas", .5D, "limus", .5D)), 1); }

    /** Picks the biome key from special aspects first, then from temperature and moisture. */
    public String biome() {
        // Special aspects win in this order regardless of climate; the thresholds below are
        // checked from hottest down.
        if (amount("vitium") > 0) return "thaumcraft:tainted_land";
        if (amount("alienis") > 0 || amount("exanimis") > 0) return "thaumcraft:eerie";
        if (amount("praecantatio") > 0 || amount("auram") > 0) return "thaumcraft:magical_forest";
        double t = temperature(), m = moisture();
        if (t > .8) return "minecraft:desert";
        if (t > .5) return m < .4 ? "minecraft:savanna" : "minecraft:jungle";
        // An empty plane has temperature and moisture of .5, which is not above .5, so it lands
        // here and gets forest because moisture is not below .4.
        if (t > .2) return m < .4 ? "minecraft:plains" : "minecraft:forest";
        return "minecraft:snowy_plains";
    }

    /**
     * Averages each channel of the supplied 0xRRGGBB colours, weighted by fraction and truncating
     * each term; since fractions sum to one, channels stay within 0..255. Half 0xFF0000 and half
     * 0x0000FF gives 0x7F007F.
     */
    public int color(ToIntFunction<String> colors) {
        int red = 0, green = 0, blue = 0;
        for (String aspect : aspects.keySet()) {
            int color = colors.applyAsInt(aspect); double weight = fraction(aspect);
            red += (int) (((color >> 16) & 255) * weight); green += (int) (((color >> 8) & 255) * weight); blue += (int) ((color & 255) * weight);
        }
        return red << 16 | green << 8 | blue;
    }

    public List<String> effects() {
        ArrayList<String> result = new ArrayList<>();
        // Each entry is aspect:effect; each present aspect adds its effect under the minecraft
        // namespace, in list order.
        for (String mapping : List.of("motus:speed", "volatus:jump_boost", "sano:regeneration", "iter:speed", "instrumentum:haste", "telum:strength", "tutamen:resistance")) {
            String[] parts = mapping.split(":");
            if (amount(parts[0]) > 0) result.add("minecraft:" + parts[1]);
        }
        return List.copyOf(result);
    }

    /**
     * Order matters: PlaneEnvelopeWriter lays the first entry just inside the boundary and each
     * later one a block further in.
     */
    public List<String> shells() {
        ArrayList<String> result = new ArrayList<>();
        if (amount("alienis") > 0) result.add("eldritch");
        if (amount("tenebrae") > 0) result.add("obsidian");
        if (amount("alienis") > 0) result.add("eldritch");
        if (amount("vitreus") > 0) result.add("glass");
        if (amount("gelum") > 0) result.add("packed_ice");
        return List.copyOf(result);
    }
}
