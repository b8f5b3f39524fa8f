// Stand-in for the game's DimensionType (the game is not served here): a dimension's heights, light, climate and coordinate scale.
package net.minecraft.world.level.dimension;

import com.google.gson.JsonObject;
import java.util.OptionalLong;
import net.minecraft.resources.ResourceLocation;

/** Components the mod names keep their game names: f_63857_ is ultra-warm, f_63865_ the logical height. */
public record DimensionType(OptionalLong fixedTime, boolean hasSkyLight, boolean hasCeiling, boolean f_63857_, boolean natural,
        double coordinateScale, int minY, int height, int f_63865_, ResourceLocation effectsLocation, float ambientLight) {
    public static final DimensionType OVERWORLD = new DimensionType(OptionalLong.empty(), true, false, false, true, 1, -64, 384, 384,
            new ResourceLocation("overworld"), 0);
    public static final DimensionType NETHER = new DimensionType(OptionalLong.of(18000), false, true, true, false, 8, 0, 256, 128,
            new ResourceLocation("the_nether"), 0.1F);
    public static final DimensionType END = new DimensionType(OptionalLong.of(6000), false, false, false, false, 1, 0, 256, 256,
            new ResourceLocation("the_end"), 0);

    /** The factor applied to coordinates travelling from one dimension to the other. */
    public static double m_63908_(DimensionType from, DimensionType to) {
        return from.coordinateScale / to.coordinateScale;
    }

    /** Read from a data pack's dimension_type JSON. */
    public static DimensionType fromJson(JsonObject json) {
        return new DimensionType(json.has("fixed_time") ? OptionalLong.of(json.get("fixed_time").getAsLong()) : OptionalLong.empty(),
                bool(json, "has_skylight", true), bool(json, "has_ceiling", false), bool(json, "ultrawarm", false),
                bool(json, "natural", true), json.has("coordinate_scale") ? json.get("coordinate_scale").getAsDouble() : 1,
                json.has("min_y") ? json.get("min_y").getAsInt() : 0, json.has("height") ? json.get("height").getAsInt() : 256,
                json.has("logical_height") ? json.get("logical_height").getAsInt() : 256,
                new ResourceLocation(json.has("effects") ? json.get("effects").getAsString() : "overworld"),
                json.has("ambient_light") ? json.get("ambient_light").getAsFloat() : 0);
    }

    private static boolean bool(JsonObject json, String key, boolean fallback) {
        return json.has(key) ? json.get(key).getAsBoolean() : fallback;
    }
}
