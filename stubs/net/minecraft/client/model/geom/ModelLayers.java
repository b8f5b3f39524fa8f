// Stand-in for the game's ModelLayers (the game is not served here): the vanilla layers the stand-in renderers bake.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171186_ = of("horse");
    public static final ModelLayerLocation HORSE_ARMOR = new ModelLayerLocation(ResourceLocation.parse("minecraft:horse"), "armor");
    public static final ModelLayerLocation CAT = of("cat");
    public static final ModelLayerLocation CHICKEN = of("chicken");
    public static final ModelLayerLocation COW = of("cow");
    public static final ModelLayerLocation PIG = of("pig");
    public static final ModelLayerLocation SHEEP = of("sheep");
    public static final ModelLayerLocation SLIME = of("slime");
    public static final ModelLayerLocation SPIDER = of("spider");
    public static final ModelLayerLocation WOLF = of("wolf");
    public static final ModelLayerLocation BOAT = of("boat/oak");

    private static ModelLayerLocation of(String path) {
        return new ModelLayerLocation(ResourceLocation.parse("minecraft:" + path), "main");
    }
}
