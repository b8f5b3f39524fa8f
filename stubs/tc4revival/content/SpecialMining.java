// Replacement for the other mod's SpecialMining, written from this mod's calls: turns an ore into its native
// cluster (which smelts to two ingots) with a chance out of 10000.
package tc4revival.content;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class SpecialMining {
    /** Ore item id to cluster kind. */
    private static final Map<String, String> ORES = Map.of(
            "minecraft:iron_ore", "iron", "minecraft:gold_ore", "gold", "thaumcraft:cinnabar_ore", "cinnabar");

    private SpecialMining() {}

    /** The cluster for the ore (count kept) when the roll under chance/10000 succeeds; otherwise a copy of the input. */
    public static ItemStack apply(ItemStack input, int chance, RandomSource random) {
        if (input.m_41619_()) return input;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(input.m_41720_());
        String kind = id == null ? null : ORES.get(id.toString());
        if (kind == null || random.m_188503_(10000) >= chance) return input.m_41777_();
        Item cluster = ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath("thaumcraft", kind + "_cluster"));
        return cluster == null ? input.m_41777_() : new ItemStack(cluster, input.m_41613_());
    }
}
