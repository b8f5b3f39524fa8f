// Stand-in for the game's VillagerType (the game is not served here): the biome kind of a villager, by name.
package net.minecraft.world.entity.npc;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VillagerType {
    private static final Map<String, VillagerType> BY_NAME = new LinkedHashMap<>();
    public static final VillagerType f_35821_ = new VillagerType("plains");

    static {
        for (String name : new String[]{"desert", "jungle", "savanna", "snow", "swamp", "taiga"}) new VillagerType(name);
    }

    private final String name;

    private VillagerType(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    /** The type of this name, plains for an unknown one. */
    public static VillagerType byName(String name) {
        return BY_NAME.getOrDefault(name, f_35821_);
    }

    @Override
    public String toString() {
        return name;
    }
}
