// Stand-in for the game's VillagerProfession (the game is not served here): the professions, registered under minecraft ids.
package net.minecraft.world.entity.npc;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class VillagerProfession {
    static final VillagerProfession NONE = register("none");
    /**
     * Registered right after none and ahead of the rest, where the game registers every profession
     * alphabetically after none.
     */
    public static final VillagerProfession f_35590_ = register("farmer");

    static {
        for (String name : new String[]{"armorer", "butcher", "cartographer", "cleric", "fisherman", "fletcher",
                "leatherworker", "librarian", "mason", "nitwit", "shepherd", "toolsmith", "weaponsmith"}) register(name);
    }

    private final String name;

    public VillagerProfession(String name) {
        this.name = name;
    }

    private static VillagerProfession register(String name) {
        return ((MappedRegistry<VillagerProfession>) BuiltInRegistries.f_256735_).register(new ResourceLocation(name), new VillagerProfession(name));
    }

    @Override
    public String toString() {
        return name;
    }
}
