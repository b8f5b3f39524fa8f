/*
 * Decorates one stratum surface after it is filled. Depending on the layer block, its life value
 * and the plane's aspect amounts, it swaps surface blocks, plants vegetation, builds small
 * structures and spawns mobs. Every choice comes from a Random seeded by the plane seed and the
 * cursor, so rerunning a cursor repeats its outcomes. Block writes go through put, which clips
 * them to the plane's sphere. Spawns go through spawn, which gives each slot a stable id recorded
 * in the plane's population ledger.
 */
package zenvenia.plane;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.TCEntities;
import tc4revival.content.TaintFibreBlock;

import zenvenia.creature.PlanarSlimes;

public final class PlaneSurfaceWriter{
    private final PocketPlanes.Plane plane;
    private final PlaneParameters parameters;

    public PlaneSurfaceWriter(final PocketPlanes.Plane plane){
        this.plane = plane;
        parameters = plane.parameters();
    }

    private BlockState block(final String id){
        final ResourceLocation key = ResourceLocation.parse(id);
        if(!ForgeRegistries.BLOCKS.containsKey(key))throw new IllegalStateException(
                "Missing surface material " + id);
        return ForgeRegistries.BLOCKS.getValue(key).m_49966_();
    }

    /**
     * Measures from (0, 128, center z) in longs with a strict bound: at radius 10 the point (6,
     * 136, center z) gives 36+64 = 100 and counts as outside. Heights 0 and 256 are excluded as
     * well.
     */
    private boolean inside(final BlockPos at){
        final long x = at.m_123341_(), y = at.m_123342_() - 128L,
                z = at.m_123343_() - plane.center().m_123343_();
        return at.m_123342_() > 0 && at.m_123342_() < 256 &&
                (x * x + y * y + z * z) < parameters.radius() * parameters.radius();
    }

    private void put(final ServerLevel level, final BlockPos at, final BlockState state){
        if(inside(at))level.m_7731_(at, state, 2);
    }

    private void plant(final ServerLevel level, final BlockPos at, final BlockState state){
        if(level.m_46859_(at) && state.m_60710_(level, at))put(level, at, state);
    }

    private void spawn(final ServerLevel level, final BlockPos at,
                       final EntityType<?> type, final long cursor, final String key){
        if(!inside(at))return;
        final PlanePopulation ledger = PlanePopulation.get(level.m_7654_());
        // The slot depends on allocation, cursor and key, so each cursor holds at most one mob per
        // key and a rerun finds the same slot.
        final UUID slot = UUID.nameUUIDFromBytes((plane.allocation() + ":" + cursor + ":" + key)
                .getBytes(StandardCharsets.UTF_8));
        // Skips recorded slots and stops once the ledger lists 100 slots for this plane.
        if(ledger.contains(plane.id(), slot) || ledger.count(plane.id()) >= 100)return;
        final Entity existing = level.m_8791_(slot);
        // A mob already in the level with this id is recorded instead of spawned again.
        if(existing != null){
            ledger.record(plane.id(), slot);
            return;
        }
        final Entity spawned = type.m_20615_(level);
        if(!(spawned instanceof final Mob mob))return;
        mob.m_20084_(slot);
        mob.m_6034_(at.m_123341_() + .5D, at.m_123342_(), at.m_123343_() + .5D);
        mob.m_21530_();
        if(!level.m_45786_(mob))return;
        // Recorded only when the level accepts the mob, so a refused spawn may be tried again on a
        // later pass over the cursor.
        if(level.m_7967_(mob))ledger.record(plane.id(), slot);
    }

    public void decorate(final ServerLevel level, final PlaneStrataWriter.Surface surface,
                         final long cursor){
        if(!level.m_46472_().m_135782_().equals(PocketPlanes.DIMENSION))throw new IllegalArgumentException(
                "Surface outside pocket dimension");
        final BlockPos at = surface.pos(), above = at.m_7494_();
        final PlaneLayers.Layer layer = surface.layer();
        final int life = layer.life();
        // The number and order of the random calls below decide every later outcome for this
        // cursor, so adding or reordering a roll changes the decoration of existing planes.
        final Random random = new Random(plane.seed() ^ cursor * -7046029254386353131L ^ 0x73757266616365L);
        // Cold needs the layer's environment flag and a value below 0.2 read from the plane's
        // biome.
        final boolean cold = layer.environment() && level.m_9598_()
                .m_175515_(Registries.f_256952_)
                .m_7745_(ResourceLocation.parse(parameters.biome()))
                .m_47554_() < .2D;
        switch(layer.block()){
            case "minecraft:water" -> {
                if(cold)put(level, at, Blocks.f_50126_.m_49966_());
                else{
                    // nextInt(100) > 98 hits only on 99, a 1% chance. Likewise > 97 is 2%, and
                    // nextInt(200) > 198 is 0.5%.
                    if((life > 40 || parameters.amount("bestia") > 0) && random.nextInt(100) > 98)
                        spawn(level, at, EntityType.f_20480_, cursor, "squid");
                    if(life > 0 && random.nextInt(100) > 98)
                        plant(level, above, Blocks.f_50196_.m_49966_());
                }
            }
            case "minecraft:dirt" -> {
                // Dirt is swapped only when life is positive and the spot above passes the level
                // check. With life under 10 nothing more is placed.
                if(life > 0 && level.m_46859_(above)){
                    put(level, at, Blocks.f_50440_.m_49966_());
                    if(life < 10)break;
                    // Crops need a 2% roll, and for life under 20 also some messis or meto. Every
                    // other case goes on to trees and flowers.
                    if(life < 20 && parameters.amount("messis") <= 0 && parameters.amount("meto") <= 0 ||
                            random.nextInt(100) <= 97){
                        // Saplings likewise need a 2% roll, and for life under 15 some arbor.
                        if(life < 15 && parameters.amount("arbor") <= 0 || random.nextInt(100) <= 97){
                            if(life < 10 && parameters.amount("herba") <= 0 || random.nextInt(100) <= 94)break;
                            final int index = random.nextInt(18);
                            // Indices 0 to 15 clamp to at most 8, so 12 gives oxeye_daisy and that
                            // flower takes 8 of the 18 outcomes. 16 and 17 pick the other two
                            // plants.
                            plant(level, above, block("minecraft:" + (index < 16 ? List.of(
                                    "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip",
                                    "orange_tulip", "white_tulip", "pink_tulip", "oxeye_daisy")
                                    .get(Math.min(8, index)) : index == 16 ? "dead_bush" : "grass")));
                            break;
                        }
                        final int index = random.nextInt(10);
                        if(index < 6)plant(level, above, block("minecraft:" + List.of(
                                "oak", "spruce", "birch", "jungle", "acacia", "dark_oak").get(index) +
                                "_sapling"));
                        else{
                            // Index 6 needs the magical forest biome or enough praecantatio or
                            // auram before a 1 in 4 roll, and 7 a 1 in 3 roll. Indices 8 and 9
                            // place nothing. These extra rolls are drawn only when reached.
                            if(index == 6 && (parameters.biome().equals("thaumcraft:magical_forest") ||
                                    parameters.amount("praecantatio") > 10 || parameters.amount("auram") > 5) &&
                                    random.nextInt(4) == 0)
                                plant(level, above, block("thaumcraft:silverwood_sapling"));
                            if(index == 7 && random.nextInt(3) == 0)
                                plant(level, above, block("thaumcraft:greatwood_sapling"));
                        }
                        break;
                    }
                    final int index = random.nextInt(10);
                    final String yielded = List.of("carrots", "potatoes", "wheat", "melon",
                            "pumpkin", "sugar_cane", "red_mushroom", "brown_mushroom",
                            "thaumcraft:shimmerleaf", "thaumcraft:vishroom").get(index);
                    // Indices 0 to 2 and 6 to 7 first replace the surface block under the planted
                    // item. Ids without a namespace get the minecraft prefix.
                    if(index < 3)put(level, at, Blocks.f_50093_.m_49966_());
                    if(index == 6 || index == 7)put(level, at, Blocks.f_50195_.m_49966_());
                    plant(level, above, block(yielded.contains(":") ? yielded : "minecraft:" +
                            yielded));
                }
            }
            case "minecraft:sand" -> {
                if(life > 10){
                    // With life 20 or more, a failed cinderpearl roll still falls through to the
                    // second 2% roll.
                    if(life >= 20 && random.nextInt(100) > 98)plant(level, above,
                            block("thaumcraft:cinderpearl"));
                    else if(random.nextInt(100) > 97)plant(level, above, Blocks.f_50128_.m_49966_());
                }
            }
            case "thaumcraft:flesh_block" -> {
                if(random.nextInt(300) > 298){
                    final boolean rotate = random.nextBoolean();
                    // Builds a 3 by 2 or 2 by 3 footprint, two blocks high, starting at the
                    // surface block. Each block is still clipped by put.
                    for(int x = 0; x < (rotate ? 3 : 2); x++)
                        for(int z = 0; z < (rotate ? 2 : 3); z++)
                            for(int y = 0; y < 2; y++)put(level, at.m_7918_(x, y, z),
                                    PlanarBlocks.BRAIN.get().m_49966_());
                }
            }
        }
        // Any cold surface whose block passes the state check gets a snow layer of 2 above,
        // whatever the layer block.
        if(cold && level.m_8055_(at).m_60804_(level, at))
            plant(level, above, Blocks.f_50125_.m_49966_().m_61124_(SnowLayerBlock.f_56581_, 2));
        // The seven types are picked evenly. They share the animal key, so each cursor spawns at
        // most one of them.
        if(((life >= 50 || parameters.amount("bestia") > 0) && random.nextInt(100) > 98))
            spawn(level, above, List.of(EntityType.f_20557_, EntityType.f_20510_, EntityType.f_20555_,
                    EntityType.f_20520_, EntityType.f_20457_, EntityType.f_20505_, EntityType.f_20499_)
                    .get(random.nextInt(7)), cursor, "animal");
        if((parameters.amount("venenum") > 0 || parameters.amount("permutatio") > 0 || parameters.amount("metallum") > 0 ||
                parameters.amount("machina") > 0) && random.nextInt(100) > 98)
            spawn(level, above, PlanarSlimes.TYPES.get("mercurial").get(), cursor, "mercurial");
        if((parameters.amount("limus") > 0 || parameters.amount("corpus") > 0 || parameters.amount("fames") > 0) && random.nextInt(100) > 98)
            spawn(level, above, PlanarSlimes.TYPES.get("meat").get(), cursor, "meat");
        if(parameters.amount("limus") > 0 && random.nextInt(100) > 98)
            spawn(level, above, EntityType.f_20526_, cursor, "slime");
        // Places a tile at the surface with three totems stacked from one to three blocks above
        // it.
        if(parameters.amount("alienis") > 0 && random.nextInt(200) > 198){
            put(level, at, block("thaumcraft:obsidian_tile"));
            for(int y = 1; y < 4; y++)put(level, at.m_6630_(y), block("thaumcraft:obsidian_totem"));
        }
        if(parameters.amount("fabrico") > 0 && random.nextInt(200) > 198)
            put(level, above, block("thaumcraft:arcane_pedestal"));
        if(parameters.amount("vitium") > 0){
            if(random.nextInt(100) > 98)put(level, above, TaintFibreBlock.faces(
                    block("thaumcraft:taint_fibres"), level, above));
            if(random.nextInt(200) > 198)spawn(level, above, TCEntities.TAINTACLE.get(), cursor, "taintacle");
            if(random.nextInt(200) > 198)spawn(level, above, TCEntities.TAINT_HIVE.get(), cursor, "hive");
        }
    }
}
