// Stand-in for the game's Blocks (the game is not served here): the vanilla blocks this mod names, registered under minecraft: ids.
package net.minecraft.world.level.block;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Registers a chosen subset of vanilla blocks straight into the built-in block registry under
 * minecraft: ids, most as plain blocks with only hardness, resistance and sound, so they lack the
 * game's own behaviour and state properties. Soil rules are narrowed: plants test a fixed list of
 * dirt-like blocks instead of the game's tags, dead bush allows only those and sand, mushrooms
 * ignore light, lily pads need water below but not ice, and cactus checks the blocks below and
 * above but not its four sides. Water and lava are plain blocks that report a source fluid state,
 * with no level property. Fire only sets a touching entity burning for 8 seconds, without the
 * damage the game's fire deals. The mob heads have no rotation property or block entity, unlike
 * the game's skulls.
 */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_().m_222994_()) {
        @Override public boolean isAir() { return true; }
        @Override public boolean replaceable() { return true; }
        @Override public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
        @Override public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.m_83040_(); }
    });
    public static final Block f_50069_ = solid("stone", 1.5F, 6, SoundType.f_56742_);
    private static final Block COBBLESTONE = solid("cobblestone", 2, 6, SoundType.f_56742_);
    public static final Block f_50440_ = solid("grass_block", 0.6F, 0.6F, SoundType.f_56740_);
    public static final Block f_50493_ = solid("dirt", 0.5F, 0.5F, SoundType.f_56739_);
    private static final Block BEDROCK = solid("bedrock", -1, 3600000, SoundType.f_56742_);
    public static final Block f_49990_ = register("water", liquid(Fluids.f_76193_));
    public static final Block f_49991_ = register("lava", liquid(Fluids.f_76195_));
    public static final Block f_49992_ = solid("sand", 0.5F, 0.5F, SoundType.f_56746_);
    private static final Block GRAVEL = solid("gravel", 0.6F, 0.6F, SoundType.f_56739_);
    private static final Block GOLD_ORE = solid("gold_ore", 3, 3, SoundType.f_56742_);
    private static final Block IRON_ORE = solid("iron_ore", 3, 3, SoundType.f_56742_);
    public static final Block f_50058_ = register("glass", new GlassBlock(Properties.m_284310_().m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60955_()));
    public static final Block f_50211_ = register("light_gray_stained_glass", new GlassBlock(Properties.m_284310_().m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60955_()));
    private static final Block WHITE_WOOL = solid("white_wool", 0.8F, 0.8F, SoundType.f_56745_);
    public static final Block f_50033_ = register("cobweb", new Block(Properties.m_284310_().m_60910_().m_60978_(4)) {
        @Override public void m_7892_(BlockState s, net.minecraft.world.level.Level l, BlockPos p, net.minecraft.world.entity.Entity e) { e.m_7601_(s, new net.minecraft.world.phys.Vec3(0.25, 0.05, 0.25)); }
    });
    public static final Block f_50034_ = plant("grass", Blocks::dirtLike, true);
    public static final Block f_50035_ = plant("fern", Blocks::dirtLike, true);
    public static final Block f_50036_ = plant("dead_bush", s -> dirtLike(s) || s.m_60713_(Blocks.f_49992_), true);
    public static final Block f_50359_ = plant("tall_grass", Blocks::dirtLike, true);
    public static final Block f_50360_ = plant("large_fern", Blocks::dirtLike, true);
    private static final Block DANDELION = plant("dandelion", Blocks::dirtLike, false);
    private static final Block POPPY = plant("poppy", Blocks::dirtLike, false);
    private static final Block BLUE_ORCHID = plant("blue_orchid", Blocks::dirtLike, false);
    private static final Block ALLIUM = plant("allium", Blocks::dirtLike, false);
    private static final Block AZURE_BLUET = plant("azure_bluet", Blocks::dirtLike, false);
    private static final Block RED_TULIP = plant("red_tulip", Blocks::dirtLike, false);
    private static final Block ORANGE_TULIP = plant("orange_tulip", Blocks::dirtLike, false);
    private static final Block WHITE_TULIP = plant("white_tulip", Blocks::dirtLike, false);
    private static final Block PINK_TULIP = plant("pink_tulip", Blocks::dirtLike, false);
    private static final Block OXEYE_DAISY = plant("oxeye_daisy", Blocks::dirtLike, false);
    private static final Block OAK_SAPLING = plant("oak_sapling", Blocks::dirtLike, false);
    private static final Block SPRUCE_SAPLING = plant("spruce_sapling", Blocks::dirtLike, false);
    private static final Block BIRCH_SAPLING = plant("birch_sapling", Blocks::dirtLike, false);
    private static final Block JUNGLE_SAPLING = plant("jungle_sapling", Blocks::dirtLike, false);
    private static final Block ACACIA_SAPLING = plant("acacia_sapling", Blocks::dirtLike, false);
    private static final Block DARK_OAK_SAPLING = plant("dark_oak_sapling", Blocks::dirtLike, false);
    public static final Block f_50072_ = plant("brown_mushroom", s -> s.m_60713_(Blocks.f_50195_) || s.m_60713_(Blocks.f_50069_) || dirtLike(s), false);
    public static final Block f_50073_ = plant("red_mushroom", s -> s.m_60713_(Blocks.f_50195_) || s.m_60713_(Blocks.f_50069_) || dirtLike(s), false);
    public static final Block f_50093_ = register("farmland", new FarmBlock(Properties.m_284310_().m_60978_(0.6F).m_60918_(SoundType.f_56739_)));
    public static final Block f_50092_ = plant("wheat", s -> s.m_60713_(Blocks.f_50093_), false);
    private static final Block CARROTS = plant("carrots", s -> s.m_60713_(Blocks.f_50093_), false);
    private static final Block POTATOES = plant("potatoes", s -> s.m_60713_(Blocks.f_50093_), false);
    public static final Block f_50189_ = plant("pumpkin_stem", s -> s.m_60713_(Blocks.f_50093_), false);
    public static final Block f_50190_ = plant("melon_stem", s -> s.m_60713_(Blocks.f_50093_), false);
    private static final Block PUMPKIN = solid("pumpkin", 1, 1, SoundType.f_56736_);
    private static final Block MELON = solid("melon", 1, 1, SoundType.f_56736_);
    public static final Block f_50130_ = register("sugar_cane", new Block(Properties.m_284310_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_)) {
        @Override public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Block.m_49796_(2, 0, 2, 14, 16, 14); }
        @Override public boolean m_7898_(BlockState s, LevelReader l, BlockPos p) {
            BlockState below = l.m_8055_(p.m_7495_());
            if (below.m_60713_(this)) return true;
            if (!dirtLike(below) && !below.m_60713_(f_49992_)) return false;
            for (var d : net.minecraft.core.Direction.values())
                if (d.m_122434_() != net.minecraft.core.Direction.Axis.Y && l.m_6425_(p.m_7495_().m_121945_(d)).m_192917_(Fluids.f_76193_)) return true;
            return false;
        }
    });
    public static final Block f_50128_ = register("cactus", new Block(Properties.m_284310_().m_60978_(0.4F).m_60918_(SoundType.f_56745_)) {
        @Override public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Block.m_49796_(1, 0, 1, 15, 16, 15); }
        @Override public boolean m_7898_(BlockState s, LevelReader l, BlockPos p) {
            BlockState below = l.m_8055_(p.m_7495_());
            return (below.m_60713_(this) || below.m_60713_(f_49992_)) && !l.m_8055_(p.m_7494_()).m_60815_();
        }
    });
    public static final Block f_50195_ = solid("mycelium", 0.6F, 0.6F, SoundType.f_56740_);
    public static final Block f_50135_ = solid("soul_sand", 0.5F, 0.5F, SoundType.f_56746_);
    public static final Block f_50200_ = plant("nether_wart", s -> s.m_60713_(Blocks.f_50135_), false);
    public static final Block f_50196_ = plant("lily_pad", s -> s.m_60819_().m_192917_(Fluids.f_76193_), false);
    private static final Block NETHERRACK = solid("netherrack", 0.4F, 0.4F, SoundType.f_56742_);
    private static final Block OBSIDIAN = solid("obsidian", 50, 1200, SoundType.f_56742_);
    private static final Block QUARTZ_BLOCK = solid("quartz_block", 0.8F, 0.8F, SoundType.f_56742_);
    public static final Block f_50126_ = register("ice", new Block(Properties.m_284310_().m_60978_(0.5F).m_60918_(SoundType.f_56744_).m_60955_()));
    public static final Block f_50354_ = solid("packed_ice", 0.5F, 0.5F, SoundType.f_56744_);
    public static final Block f_50568_ = solid("blue_ice", 2.8F, 2.8F, SoundType.f_56744_);
    public static final Block f_50125_ = register("snow", new SnowLayerBlock(Properties.m_284310_().m_60978_(0.1F).m_60918_(SoundType.f_56747_)));
    public static final Block f_50127_ = solid("snow_block", 0.2F, 0.2F, SoundType.f_56747_);
    public static final Block f_50077_ = register("tnt", new TntBlock(Properties.m_284310_().m_60966_().m_60918_(SoundType.f_56740_)));
    public static final Block f_50083_ = register("fire", new Block(Properties.m_284310_().m_60910_().m_60966_().m_60953_(s -> 15).m_222994_()) {
        @Override public boolean replaceable() { return true; }
        @Override public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.m_83040_(); }
        @Override public void m_7892_(BlockState s, net.minecraft.world.level.Level l, BlockPos p, net.minecraft.world.entity.Entity e) { e.m_20254_(8); }
    });
    public static final Block f_50191_ = register("vine", new Block(Properties.m_284310_().m_60910_().m_60978_(0.2F).m_60918_(SoundType.f_56740_)) {
        @Override public boolean replaceable() { return true; }
    });
    private static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.m_284310_().m_60978_(0.2F).m_60977_().m_60918_(SoundType.f_56740_).m_60955_()));
    public static final Block f_50256_ = register("cauldron", new Block(Properties.m_284310_().m_60978_(2).m_60955_()));
    public static final Block f_152476_ = register("water_cauldron", new LayeredCauldronBlock(Properties.m_284310_().m_60978_(2).m_60955_()));

    static {
        Object[][] plain = {{"diamond_ore", 3F, 3F, SoundType.f_56742_}, {"emerald_ore", 3F, 3F, SoundType.f_56742_},
                {"lapis_ore", 3F, 3F, SoundType.f_56742_}, {"oak_log", 2F, 2F, SoundType.f_56736_}, {"oak_planks", 2F, 3F, SoundType.f_56736_},
                {"gold_block", 3F, 6F, SoundType.f_56743_}, {"iron_block", 5F, 6F, SoundType.f_56743_}, {"emerald_block", 5F, 6F, SoundType.f_56743_},
                {"lapis_block", 3F, 3F, SoundType.f_56742_}, {"bookshelf", 1.5F, 1.5F, SoundType.f_56736_}, {"crafting_table", 2.5F, 2.5F, SoundType.f_56736_}};
        for (Object[] b : plain) solid((String) b[0], (Float) b[1], (Float) b[2], (SoundType) b[3]);
        register("redstone_block", new Block(Properties.m_284310_().m_60913_(5, 6).m_60918_(SoundType.f_56743_)) {
            @Override public boolean m_7899_(BlockState s) { return true; }
            @Override public int m_6378_(BlockState s, BlockGetter l, BlockPos p, net.minecraft.core.Direction d) { return 15; }
        });
        for (String head : new String[]{"skeleton_skull", "wither_skeleton_skull", "zombie_head", "player_head", "creeper_head", "dragon_head", "piglin_head"})
            register(head, new AbstractSkullBlock(Properties.m_284310_().m_60978_(1)) {
            });
    }

    private static boolean dirtLike(BlockState s) {
        return s.m_60713_(f_50440_) || s.m_60713_(f_50493_) || s.m_60713_(f_50093_) || s.m_60713_(f_50195_);
    }

    private static Block solid(String id, float hardness, float resistance, SoundType sound) {
        return register(id, new Block(Properties.m_284310_().m_60913_(hardness, resistance).m_60918_(sound)));
    }

    private static Block plant(String id, Predicate<BlockState> soil, boolean replaceable) {
        return register(id, new BushBlock(Properties.m_284310_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_)) {
            @Override protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) { return soil.test(state); }
            @Override public boolean replaceable() { return replaceable; }
        });
    }

    private static Block liquid(net.minecraft.world.level.material.Fluid fluid) {
        return new Block(Properties.m_284310_().m_60910_().m_60913_(100, 100).m_222994_()) {
            @Override public boolean replaceable() { return true; }
            @Override public FluidState fluidState(BlockState state) { return fluid.m_76145_(); }
            @Override public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
            @Override public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.m_83040_(); }
        };
    }

    private static <T extends Block> T register(String id, T block) {
        return ((MappedRegistry<Block>) BuiltInRegistries.f_256975_).register(new ResourceLocation("minecraft", id), block);
    }
}
