/*
 * Turns plane parameters into a vertical layer stack and the shape numbers used when filling a
 * plane. Layers are listed top-down from height 128, and each aspect present takes a thickness in
 * proportion to its share of the radius. bottom and top give the column span of a sphere centred
 * at height 128. solidity and caveCount set how much cave carving a plane gets.
 */
package zenvenia.plane;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PlaneLayers {
    /**
     * height is the layer's top; noise and life carry the plane's rounded values only where the
     * layer takes them.
     */
    public record Layer(String block, int height, int noise, int life, boolean environment) {}

    private PlaneLayers() {}

    public static List<Layer> of(PlaneParameters p) {
        ArrayList<Layer> result = new ArrayList<>();
        int top = 128, noise = (int) p.noise(), life = (int) p.life(), radius = p.radius();
        // Fixed order from top to bottom; absent aspects add no layer and no thickness.
        for (String aspect : List.of("gelum", "aqua", "vitium", "pannus", "corpus", "terra", "ignis", "tutamen")) {
            if (p.amount(aspect) == 0) continue;
            String block = switch (aspect) {
                case "gelum" -> "minecraft:packed_ice";
                case "aqua" -> "minecraft:water";
                case "vitium" -> "thaumcraft:taint_soil";
                case "pannus" -> "minecraft:white_wool";
                case "corpus" -> "thaumcraft:flesh_block";
                case "terra" -> p.biome().equals("minecraft:desert") ? "minecraft:sand" : "minecraft:dirt";
                case "ignis" -> "minecraft:netherrack";
                default -> "minecraft:obsidian";
            };
            boolean environment = Set.of("aqua", "vitium", "terra").contains(aspect);
            // Ice and water layers get zero noise, and only aqua, vitium and terra layers carry
            // life.
            result.add(new Layer(block, top, Set.of("gelum", "aqua").contains(aspect) ? 0 : noise, environment ? life : 0, environment));
            if (aspect.equals("terra"))
                result.add(new Layer(p.amount("ordo") >= p.amount("perditio") ? "minecraft:stone" : "minecraft:cobblestone", top - 5, noise, 0, false));
            // Thickness is the aspect's fraction times radius, with aqua divided by 1.5. Radius 80
            // with terra at half the total lowers top by 40, from 128 to 88.
            double ratio = p.fraction(aspect) * radius / (aspect.equals("aqua") ? 1.5D : 1.0D);
            top -= (int) Math.floor(ratio);
        }
        // If none of the listed aspects is present, the plane gets a single dust layer at 128.
        if (result.isEmpty()) result.add(new Layer("thaumichorizons:dust", 128, noise, life, true));
        return List.copyOf(result);
    }

    /**
     * Outside the circle, bottom is 256 and top is -1, so no column is filled. Radius 50 at x 30,
     * z 0 gives r = 1600 and sqrt 40, so bottom is 88 and top is at most 168; bottom never drops
     * below 1.
     */
    public static int bottom(int radius, int x, int z) { int r = radius * radius - x * x - z * z; return r < 0 ? 256 : Math.max(1, 128 - (int) Math.sqrt(r)); }
    public static int top(int radius, int x, int z, int requested) { int r = radius * radius - x * x - z * z; return r < 0 ? -1 : Math.min(128 + (int) Math.sqrt(r), requested); }

    public static double solidity(PlaneParameters p) {
        return Math.max(0, Math.min(1, .5 - p.fraction("aer") * .5 + p.fraction("ordo") * .25 - p.fraction("vacuos") - p.fraction("volatus") * .5 + p.fraction("fabrico") * .5 - p.fraction("vinculum") * .5));
    }

    public static int caveCount(PlaneParameters p) {
        // r*r*r/10000 is integer division done before scaling. Radius 100 with solidity .5 gives
        // 100 * .6 = 60 caves; radius 32 gives 3 * (solidity + .1), truncated.
        int r = p.radius(); return (int) (r * r * r / 10000 * (solidity(p) + .1));
    }
}
