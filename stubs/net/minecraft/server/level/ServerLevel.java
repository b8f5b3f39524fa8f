// Stand-in for the game's ServerLevel (the game is not served here): a server dimension with its saved data and its tick (block entities, random ticks, entities).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final long seed;
    private BlockPos spawn = BlockPos.f_121853_;
    private int randomTickSpeed = 3;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, Holder<Biome> biome, long seed) {
        super(dimension, server.m_206579_(), type, false, seed ^ dimension.m_135782_().hashCode());
        this.server = server;
        this.seed = seed;
        if (biome != null) this.defaultBiome = biome;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public BlockPos m_220360_() {
        return spawn;
    }

    public void m_8733_(BlockPos pos, float angle) {
        // The angle is dropped, while the game saves it with the spawn.
        spawn = pos.m_7949_();
    }

    public void setRandomTickSpeed(int speed) {
        this.randomTickSpeed = speed;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> m_6907_() {
        return (List<ServerPlayer>) super.m_6907_();
    }

    public Entity m_8791_(UUID id) {
        return entity(id);
    }

    /** Particles only reach the eye: counted for the stand-in's record, none shown. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        standin.LevelHost.particle(this, particle, x, y, z);
        // Counts every player of the level, while the game counts only the players near enough to
        // be sent the particles.
        return m_6907_().size();
    }

    /** One game tick: time, block-entity tickers, random block ticks, then the entities. */
    public void m_8793_(BooleanSupplier haveTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this, haveTime));
        gameTime++;
        if (m_6042_().fixedTime().isEmpty()) dayTime++;
        m_46463_();
        // Ice only forms while raining here, while in the game the one-in-16 chunk check freezes
        // water whatever the weather and only snow needs rain.
        if (m_46471_()) for (LevelChunk chunk : new ArrayList<>(loadedChunks())) precipitation(chunk);
        if (randomTickSpeed > 0)
            for (LevelChunk chunk : new ArrayList<>(loadedChunks())) chunk.randomTick(this, randomTickSpeed);
        for (Entity entity : allEntities()) {
            if (entity.m_213877_() || entity.m_20159_()) continue;
            entity.m_8119_();
            tickPassengers(entity);
        }
        pruneEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this, haveTime));
    }

    /** Rain in a cold biome: one chunk in 16 a tick, one column, freezes the water on top or lets snow settle there. */
    private void precipitation(LevelChunk chunk) {
        if (f_46441_.m_188503_(16) != 0) return;
        int x = (chunk.x() << 4) + f_46441_.m_188503_(16), z = (chunk.z() << 4) + f_46441_.m_188503_(16);
        BlockPos top = new BlockPos(x, m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, x, z), z);
        Biome biome = m_204166_(top).m_203334_();
        if (biome.m_47480_(this, top.m_7495_(), true)) m_46597_(top.m_7495_(), net.minecraft.world.level.block.Blocks.f_50126_.m_49966_());
        if (biome.m_47519_(this, top)) m_46597_(top, net.minecraft.world.level.block.Blocks.f_50125_.m_49966_());
    }

    /** Weather is the overworld's in every dimension. */
    @Override
    public boolean m_46471_() {
        return this == server.m_129783_() ? super.m_46471_() : server.m_129783_().m_46471_();
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity passenger : vehicle.m_20197_()) {
            // A passenger that is removed or rides something else is only skipped, while the game
            // makes it stop riding.
            if (passenger.m_213877_() || passenger.m_20202_() != vehicle) continue;
            passenger.m_6083_();
            tickPassengers(passenger);
        }
    }
}
