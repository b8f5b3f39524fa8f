// Replacement for the other mod's GolemMaterial, written from this mod's calls: the built-in golem materials.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;

import thaumcraft.api.golems.GolemApi;

public enum GolemMaterial {
    STRAW(10, 0, .38F, false, 0, 1, 30, 1),
    WOOD(20, 6, .34F, false, 1, 2, 20, 2),
    TALLOW(20, 2, .35F, false, 1, 2, 20, 2),
    CLAY(25, 5, .32F, true, 1, 4, 20, 3),
    FLESH(15, 2, .36F, false, 0, 2, 10, 2),
    STONE(30, 10, .30F, true, 1, 4, 40, 4),
    IRON(35, 12, .29F, true, 1, 8, 40, 5),
    THAUMIUM(40, 15, .32F, true, 2, 6, 30, 6);

    public final GolemApi.Material material;

    GolemMaterial(int health, int armor, float speed, boolean fireResistant, int upgrades, int carry, int regen, int strength) {
        material = new GolemApi.Material(health, armor, speed, fireResistant, upgrades, carry, regen, strength, false,
                ResourceLocation.fromNamespaceAndPath("thaumcraft", "textures/models/golem_" + name().toLowerCase() + ".png"));
    }

    public ResourceLocation id() { return ResourceLocation.fromNamespaceAndPath("thaumcraft", name().toLowerCase()); }

    public static GolemMaterial of(ResourceLocation id) {
        for (GolemMaterial value : values()) if (value.id().equals(id)) return value;
        return null;
    }

    /** Registers every built-in material with GolemApi. */
    static void registerAll() {
        for (GolemMaterial value : values()) if (GolemApi.material(value.id()) == null) GolemApi.registerMaterial(value.id(), value.material);
    }
}
