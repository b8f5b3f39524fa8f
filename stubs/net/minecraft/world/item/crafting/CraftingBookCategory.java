// Stand-in for the game's CraftingBookCategory (the game is not served here): only what this mod uses.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING,
    REDSTONE,
    EQUIPMENT,
    MISC;

    static CraftingBookCategory of(com.google.gson.JsonObject json) {
        String name = json.has("category") ? json.get("category").getAsString() : "misc";
        for (CraftingBookCategory c : values()) if (c.name().equalsIgnoreCase(name)) return c;
        return MISC;
    }
}
