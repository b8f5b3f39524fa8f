/*
 * Chooses which block id fills a planar pocket or cave for a given aspect. select makes a weighted
 * pick from a list of eligible aspect names using weights from PlaneParameters, and pocket or cave
 * then turns the chosen aspect into a namespaced block id, often through a random branch. The six
 * primal aspects map to infused stone or crystal clusters through one shared table. Aspects with
 * no mapping raise IllegalArgumentException.
 */
package zenvenia.plane;

import java.util.List;
import java.util.Optional;
import java.util.random.RandomGenerator;

/** Maps aspects to the blocks placed in planar pockets and caves. */
public final class PlaneDeposits {
    private PlaneDeposits() {}

    /**
     * Aspects eligible for pockets, in the order select walks them; each has a case in pocket.
     */
    public static final List<String> POCKETS = List.of("terra", "ignis", "ordo", "aer", "aqua",
            "perditio", "metallum", "vitreus", "spiritus", "praecantatio", "auram", "potentia",
            "arbor", "corpus", "sensus", "perfodio", "instrumentum", "lucrum", "vitium", "venenum",
            "permutatio", "cognitio", "humanus", "fames", "fabrico");

    /**
     * Aspects eligible for caves; each has a case in cave.
     */
    public static final List<String> CAVES = List.of("terra", "ignis", "ordo", "aer", "aqua",
            "perditio", "metallum", "mortuus", "exanimis", "sensus", "lucrum");

    /**
     * Primal names used to build infused stone ids when an aspect draws a random primal.
     */
    private static final List<String> PRIMALS = List.of("air", "fire", "water", "earth", "order", "entropy");

    /** Weighted pick over the eligible aspects in list order. */
    public static Optional<String> select(PlaneParameters parameters, List<String> eligible, double roll) {
        // The roll is reduced by each weight until it falls inside one: with weights 0.2 and 0.3
        // and a roll of 0.35, the first leaves 0.15, which is below 0.3, so the second is chosen;
        // a roll at or past the total gives empty, and weights of zero or less never match.
        double remaining = roll;
        for (var aspect : eligible) {
            double weight = parameters.fraction(aspect);
            if (weight > 0.0 && remaining < weight) {
                return Optional.of(aspect);
            }
            remaining -= weight;
        }
        return Optional.empty();
    }

    public static String primal(String aspect) {
        // Gives null for any aspect other than the six primals, which callers use to fall through
        // to their own switch.
        return switch (aspect) {
            case "aer" -> "air";
            case "ignis" -> "fire";
            case "aqua" -> "water";
            case "terra" -> "earth";
            case "ordo" -> "order";
            case "perditio" -> "entropy";
            default -> null;
        };
    }

    private static String ore(String primal) {
        return "thaumcraft:" + primal + "_infused_stone";
    }

    public static String pocket(String aspect, RandomGenerator random) {
        var primal = primal(aspect);
        if (primal != null) {
            // Ignis gives lava half the time and fire infused stone otherwise.
            if (aspect.equals("ignis") && !random.nextBoolean()) {
                return "minecraft:lava";
            }
            return ore(primal);
        }
        return switch (aspect) {
            // Two separate draws: iron when the first is at most 0.5, else gold when the second is
            // at most 0.8, else cinnabar, about 50, 40 and 10 percent overall.
            case "metallum" -> random.nextFloat() <= 0.5 ? "minecraft:iron_ore"
                    : random.nextFloat() <= 0.8 ? "minecraft:gold_ore" : "thaumcraft:cinnabar_ore";
            // One of the six primal infused stones, chosen uniformly.
            case "praecantatio", "auram" -> ore(PRIMALS.get(random.nextInt(PRIMALS.size())));
            case "vitreus" -> "minecraft:quartz_block";
            case "spiritus" -> "minecraft:soul_sand";
            case "potentia" -> "minecraft:redstone_block";
            case "arbor" -> random.nextBoolean() ? "minecraft:oak_log" : "thaumcraft:amber_ore";
            case "corpus", "fames" -> "thaumcraft:flesh_block";
            case "sensus" -> "minecraft:lapis_ore";
            case "perfodio", "instrumentum" -> {
                float roll = random.nextFloat();
                // One draw gives 40 percent iron, then 10 percent each for gold, diamond, emerald
                // and lapis, and the last 20 percent picks one of eight entries uniformly.
                yield roll < 0.4 ? "minecraft:iron_ore"
                        : roll < 0.5 ? "minecraft:gold_ore"
                        : roll < 0.6 ? "minecraft:diamond_ore"
                        : roll < 0.7 ? "minecraft:emerald_ore"
                        : roll < 0.8 ? "minecraft:lapis_ore"
                        : List.of("thaumcraft:cinnabar_ore", ore("air"), ore("fire"),
                        ore("water"), ore("earth"), ore("order"), ore("entropy"),
                        "thaumcraft:amber_ore").get(random.nextInt(8));
            }
            case "lucrum" -> {
                float roll = random.nextFloat();
                // 40 percent gold, then 20 percent each for diamond, emerald and lapis.
                yield roll < 0.4 ? "minecraft:gold_ore"
                        : roll < 0.6 ? "minecraft:diamond_ore"
                        : roll < 0.8 ? "minecraft:emerald_ore" : "minecraft:lapis_ore";
            }
            case "vitium" -> "thaumcraft:taint_crust";
            case "venenum" -> "thaumcraft:liquid_death";
            case "permutatio" -> "thaumcraft:cinnabar_ore";
            case "cognitio" -> random.nextBoolean() ? "minecraft:bookshelf" : "thaumichorizons:brain";
            case "humanus" -> List.of("minecraft:bookshelf", "thaumichorizons:brain",
                    "thaumcraft:flesh_block").get(random.nextInt(3));
            case "fabrico" -> "minecraft:crafting_table";
            // Any aspect missing from these cases, such as mortuus, ends here.
            default -> throw new IllegalArgumentException("Unknown deposit aspect " + aspect);
        };
    }

    public static String cave(String aspect, RandomGenerator random) {
        var primal = primal(aspect);
        if (primal != null) {
            // Primals become their crystal cluster, so ignis gives
            // thaumcraft:fire_crystal_cluster.
            return "thaumcraft:" + primal + "_crystal_cluster";
        }
        return switch (aspect) {
            case "mortuus", "exanimis" -> "minecraft:skeleton_skull";
            case "sensus" -> "minecraft:lapis_block";
            case "lucrum" -> random.nextBoolean() ? "minecraft:gold_block" : "minecraft:emerald_block";
            case "metallum" -> random.nextBoolean() ? "minecraft:gold_block" : "minecraft:iron_block";
            // Any aspect outside the cave cases, such as vitium, ends here.
            default -> throw new IllegalArgumentException("Unknown cave aspect " + aspect);
        };
    }
}
