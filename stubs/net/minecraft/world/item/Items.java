// Stand-in for the game's Items (the game is not served here): the vanilla items this mod names, plus the few the
// stand-in recipes and jobs use, registered under their minecraft: ids.
package net.minecraft.world.item;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item f_41852_ = block("air");
    public static final Item f_41830_ = block("sand");
    public static final Item f_42049_ = block("soul_sand");
    public static final Item f_42594_ = block("cobblestone");
    public static final Item f_42401_ = item("string", new Item.Properties());
    public static final Item f_42402_ = item("feather", new Item.Properties());
    public static final Item f_42405_ = item("wheat", new Item.Properties());
    public static final Item f_42446_ = item("bucket", new Item.Properties().m_41487_(16));
    public static final Item f_42455_ = register("milk_bucket",
            new MilkBucketItem(new Item.Properties().m_41495_(f_42446_).m_41487_(1)));
    public static final Item f_42485_ = item("porkchop", food(3, 0.3F));
    public static final Item f_42579_ = item("beef", food(3, 0.3F));
    /**
     * Raw chicken here has no chance of giving the hunger effect, unlike the game's.
     */
    public static final Item f_42581_ = item("chicken", food(2, 0.3F));
    public static final Item f_42526_ = item("cod", food(2, 0.1F));
    public static final Item f_42527_ = item("salmon", food(2, 0.1F));
    public static final Item f_42528_ = item("tropical_fish", food(1, 0.1F));
    public static final Item f_42516_ = item("paper", new Item.Properties());
    public static final Item f_42587_ = item("gold_nugget", new Item.Properties());
    public static final Item f_42749_ = item("iron_nugget", new Item.Properties());
    public static final Item f_42655_ = item("lead", new Item.Properties());
    public static final Item f_42651_ = item("iron_horse_armor", new Item.Properties().m_41487_(1));
    public static final Item f_42652_ = item("golden_horse_armor", new Item.Properties().m_41487_(1));
    public static final Item f_42653_ = item("diamond_horse_armor", new Item.Properties().m_41487_(1));

    static {
        // Unnamed by the mod: what the stand-in recipes under stubs/data/minecraft/recipes use.
        item("iron_ingot", new Item.Properties());
        item("gold_ingot", new Item.Properties());
        item("cooked_porkchop", food(8, 0.8F));
        item("cooked_beef", food(8, 0.8F));
        item("cooked_chicken", food(6, 0.6F));
        block("stone");
        block("dirt");
        block("gravel");
        block("iron_ore");
        block("gold_ore");
        block("glass");
        block("netherrack");
        block("obsidian");
        for (DyeColor color : DyeColor.values()) {
            register(color.m_41065_() + "_dye", new DyeItem(color, new Item.Properties()));
            block(color.m_41065_() + "_wool");
        }
        // Named by id in the other stand-ins (mobs, projectiles, vehicles: helper C2).
        for (String id : "bone sugar wheat_seeds melon_seeds pumpkin_seeds beetroot_seeds".split(" ")) item(id, new Item.Properties());
        // Every food in this line gets 4 nutrition and 0.3 saturation, unlike the game, where for
        // instance a carrot gives 3 and 0.6 and a golden apple also grants effects.
        for (String id : "apple carrot potato beetroot rotten_flesh golden_carrot golden_apple".split(" ")) item(id, food(4, 0.3F));
        for (String id : "potion splash_potion oak_boat saddle leather_horse_armor".split(" ")) item(id, new Item.Properties().m_41487_(1));
        item("egg", new Item.Properties().m_41487_(16));
        register("shears", new ShearsItem(new Item.Properties().m_41503_(238)));
        block("hay_block");
        // Named by id in the stand-in aspect data (helper E).
        for (String id : "stick coal diamond redstone gunpowder leather book".split(" ")) item(id, new Item.Properties());
        for (String id : "snowball ender_pearl".split(" ")) item(id, new Item.Properties().m_41487_(16));
        // A plain item here, so using it places no water, unlike the game's water bucket.
        item("water_bucket", new Item.Properties().m_41495_(f_42446_).m_41487_(1));
        for (String id : "grass_block ice oak_log oak_planks tnt cactus".split(" ")) block(id);
        item("flint_and_steel", new Item.Properties().m_41503_(64));
    }

    private static Item.Properties food(int nutrition, float saturation) {
        return new Item.Properties().m_41489_(new net.minecraft.world.food.FoodProperties.Builder()
                .m_38760_(nutrition).m_38758_(saturation).m_38767_());
    }

    private static Item item(String id, Item.Properties properties) {
        return register(id, new Item(properties));
    }

    private static Item block(String id) {
        // When Blocks is not yet set up, or the id names no registered block, a plain Item stands
        // in; in the game each of these is a BlockItem that places its block.
        Block block = Blocks.f_50016_ == null ? null : BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id));
        return register(id, block == null ? new Item(new Item.Properties()) : new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String id, Item item) {
        return ((MappedRegistry<Item>) BuiltInRegistries.f_257033_).register(new ResourceLocation("minecraft", id), item);
    }
}
