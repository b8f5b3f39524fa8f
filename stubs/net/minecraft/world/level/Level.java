// Stand-in for the game's Level (the game is not served here): blocks in chunk sections, block entities and their tickers, entities, time, weather and explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));
    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final RegistryAccess registryAccess;
    protected Holder<Biome> defaultBiome;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final List<TickingBlockEntity> tickers = new ArrayList<>();
    private final Map<BlockEntity, TickingBlockEntity> tickerOf = new java.util.IdentityHashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final Map<Integer, Entity> entitiesById = new HashMap<>();
    private final WorldBorder border = new WorldBorder();
    private DamageSources damageSources;
    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, DimensionType dimensionType, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.dimensionType = dimensionType;
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.m_216335_(seed);
        this.defaultBiome = registryAccess.m_175515_(Registries.f_256952_).m_246971_(
                ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains")));
    }

    // Identity and time.
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public DimensionType m_6042_() {
        return dimensionType;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setGameTime(long time) {
        this.gameTime = time;
    }

    public void setDayTime(long time) {
        this.dayTime = time;
    }

    /** Day while the sun is up: day time 0 to 12999 of each 24000. */
    public boolean m_46461_() {
        // The game reads day from how dark the sky is, which rain and thunder deepen; here weather
        // has no effect on it.
        if (dimensionType.fixedTime().isPresent()) return false;
        return Math.floorMod(dayTime, 24000L) < 13000L;
    }

    public int m_46941_() {
        return (int) (Math.floorDiv(dayTime, 24000L) % 8L + 8L) % 8;
    }

    public float m_46940_() {
        return new float[]{1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F}[m_46941_()];
    }

    public boolean m_46471_() {
        return raining;
    }

    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    @Override
    public WorldBorder m_6857_() {
        return border;
    }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess.m_175515_(Registries.f_268580_));
        return damageSources;
    }

    public RecipeManager m_7465_() {
        MinecraftServer server = m_7654_();
        return server != null ? server.m_129894_() : standin.LevelHost.recipes();
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    // Heights.
    @Override
    public int m_141937_() {
        return dimensionType.minY();
    }

    @Override
    public int m_141928_() {
        return dimensionType.height();
    }

    // Chunks and blocks.
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        LevelChunk chunk = existing(chunkX, chunkZ);
        if (chunk == null) {
            chunk = newChunk(chunkX, chunkZ);
            chunks.put(chunkKey(chunkX, chunkZ), chunk);
            lastChunk = chunk;
        }
        return chunk;
    }

    private LevelChunk lastChunk;

    private LevelChunk existing(int chunkX, int chunkZ) {
        LevelChunk last = lastChunk;
        if (last != null && last.x() == chunkX && last.z() == chunkZ) return last;
        LevelChunk chunk = chunks.get(chunkKey(chunkX, chunkZ));
        if (chunk != null) lastChunk = chunk;
        return chunk;
    }

    protected LevelChunk newChunk(int chunkX, int chunkZ) {
        return new LevelChunk(this, chunkX, chunkZ);
    }

    public LevelChunk m_46745_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public java.util.Collection<LevelChunk> loadedChunks() {
        return chunks.values();
    }

    private static long chunkKey(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    /** Every chunk is at hand: chunks are made on first use. */
    @Override
    public boolean m_46805_(BlockPos pos) {
        return !m_151570_(pos);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (m_151570_(pos)) return Blocks.f_50016_.m_49966_();
        // A chunk never made reads as air, and this read does not make it; the game loads or
        // generates the chunk instead.
        LevelChunk chunk = existing(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        return chunk == null ? Blocks.f_50016_.m_49966_() : chunk.m_8055_(pos);
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        if (m_151570_(pos)) return null;
        LevelChunk chunk = existing(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        return chunk == null ? null : chunk.m_7702_(pos);
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        // Reads the biome stored for the 4-block cell directly; the game's biome manager first
        // shifts the position by a seeded offset, so biome edges fall elsewhere there.
        return m_46745_(pos).biome(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2);
    }

    public Holder<Biome> defaultBiome() {
        return defaultBiome;
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        LevelChunk chunk = existing(x >> 4, z >> 4);
        return chunk == null ? m_141937_() : chunk.height(type, x, z);
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return m_6933_(pos, state, flags, 512);
    }

    /** Sets the block: the old state's removal hook, the new state's placing hook and block entity, then neighbour and shape updates by the flags. */
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursion) {
        if (m_151570_(pos)) return false;
        pos = pos.m_7949_();
        LevelChunk chunk = m_46745_(pos);
        BlockState old = chunk.m_6978_(pos, state, (flags & 64) != 0);
        if (old == null) return false;
        if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
        // Flag 1 only notifies the six neighbours here. The game also updates nearby comparators
        // when the new state has an analog output signal, and it runs the old state's indirect
        // shape updates.
        if ((flags & 1) != 0) {
            m_46672_(pos, old.m_60734_());
        }
        if ((flags & 16) == 0 && recursion > 0) {
            int next = flags & ~(32 | 1);
            for (Direction d : Direction.values()) {
                BlockPos at = pos.m_121945_(d);
                BlockState neighbour = m_8055_(at);
                BlockState updated = neighbour.m_60728_(d.m_122424_(), state, this, at, pos);
                if (updated != neighbour) {
                    if (updated.m_60795_()) m_7740_(at, (next & 32) == 0, null, recursion - 1);
                    else m_6933_(at, updated, next, recursion - 1);
                }
            }
        }
        return true;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moving ? 64 : 0));
    }

    /** Breaks the block: its drops when asked, then air (or its fluid). */
    @Override
    public boolean m_7740_(BlockPos pos, boolean drop, Entity breaker, int recursion) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_46796_(2001, pos, Block.m_49956_(state));
        if (drop) Block.m_49881_(state, this, pos, m_7702_(pos), breaker, net.minecraft.world.item.ItemStack.f_41583_);
        return m_6933_(pos, m_6425_(pos).m_76188_(), 3, recursion);
    }

    /** Tells the six neighbours that the block at pos changed. */
    public void m_46672_(BlockPos pos, Block block) {
        for (Direction d : Direction.values()) {
            BlockPos at = pos.m_121945_(d);
            // Neighbours are told at once, in Direction.values() order; the game uses west, east,
            // down, up, north, south, and on a server it queues these calls rather than nesting
            // them.
            m_8055_(at).m_60690_(this, at, block, pos, false);
        }
    }

    /**
     * Any non-air horizontal neighbour gets m_60690_ here; the game looks for comparators and also
     * reaches one standing behind a solid block.
     */
    public void m_46717_(BlockPos pos, Block block) {
        for (Direction d : Direction.values()) {
            if (d.m_122434_() == Direction.Axis.Y) continue;
            BlockPos at = pos.m_121945_(d);
            BlockState state = m_8055_(at);
            if (!state.m_60795_()) state.m_60690_(this, at, block, pos, false);
        }
    }

    /** Block change sent to the clients; the stand-in's client mirror listens here. */
    public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) {
        standin.LevelHost.blockChanged(this, pos, old, state);
    }

    public void m_7696_(BlockPos pos, Block block, int id, int param) {
        // Goes straight to the block entity; the game calls the block state's own event hook,
        // which is how pistons act on these events, and a server level queues them until the end
        // of the tick.
        BlockEntity entity = m_7702_(pos);
        if (entity != null) entity.m_7531_(id, param);
    }

    // Redstone.
    public int m_277086_(BlockPos pos, Direction direction) {
        BlockState state = m_8055_(pos);
        int signal = state.m_60746_(this, pos, direction);
        return state.m_60796_(this, pos) ? Math.max(signal, m_46751_(pos)) : signal;
    }

    public int m_46751_(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) {
            BlockPos at = pos.m_121945_(d);
            best = Math.max(best, m_8055_(at).m_60775_(this, at, d));
            if (best >= 15) break;
        }
        return best;
    }

    public boolean m_276867_(BlockPos pos) {
        return m_277173_(pos) > 0;
    }

    public int m_277173_(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) {
            best = Math.max(best, m_277086_(pos.m_121945_(d), d));
            if (best >= 15) break;
        }
        return best;
    }

    // Block entities.
    public void m_151523_(BlockEntity entity) {
        BlockPos pos = entity.m_58899_();
        if (m_151570_(pos)) return;
        m_46745_(pos).m_142169_(entity);
    }

    public void m_46747_(BlockPos pos) {
        if (m_151570_(pos)) return;
        LevelChunk chunk = existing(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        if (chunk != null) chunk.m_8114_(pos);
    }

    /** Keeps the ticker the block gives for the entity (or drops it). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void updateTicker(BlockEntity entity) {
        TickingBlockEntity old = tickerOf.remove(entity);
        if (old != null) old.ticker = null;
        if (entity.m_58901_() || !(entity.m_58900_().m_60734_() instanceof EntityBlock block)) return;
        BlockEntityTicker ticker = block.m_142354_(this, entity.m_58900_(), entity.m_58903_());
        if (ticker == null) return;
        TickingBlockEntity t = new TickingBlockEntity(entity, ticker);
        tickerOf.put(entity, t);
        tickers.add(t);
    }

    public void dropTicker(BlockEntity entity) {
        TickingBlockEntity old = tickerOf.remove(entity);
        if (old != null) old.ticker = null;
    }

    public void m_151543_(BlockPos pos) {
        if (m_46805_(pos)) m_46745_(pos).m_8092_(true);
    }

    /** Runs every block-entity ticker once. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void m_46463_() {
        List<TickingBlockEntity> now = new ArrayList<>(tickers);
        tickers.removeIf(t -> t.ticker == null || t.entity.m_58901_());
        for (TickingBlockEntity t : now) {
            if (t.ticker == null || t.entity.m_58901_()) continue;
            BlockPos pos = t.entity.m_58899_();
            ((BlockEntityTicker) t.ticker).m_155252_(this, pos, m_8055_(pos), t.entity);
        }
    }

    private static final class TickingBlockEntity {
        final BlockEntity entity;
        BlockEntityTicker<?> ticker;

        TickingBlockEntity(BlockEntity entity, BlockEntityTicker<?> ticker) {
            this.entity = entity;
            this.ticker = ticker;
        }
    }

    // Entities.
    public boolean m_7967_(Entity entity) {
        if (entity == null || entity.m_213877_()) return false;
        Entity same = entities.get(entity.m_20148_());
        if (same != null && !same.m_213877_()) return false;
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_20148_(), entity);
        entitiesById.put(entity.m_19879_(), entity);
        return true;
    }

    /** Takes the entity out of this level (removed entities leave on their own). */
    public void removeEntity(Entity entity) {
        if (entities.get(entity.m_20148_()) == entity) entities.remove(entity.m_20148_());
        entitiesById.remove(entity.m_19879_(), entity);
    }

    protected void pruneEntities() {
        entities.values().removeIf(Entity::m_213877_);
        entitiesById.values().removeIf(Entity::m_213877_);
    }

    public Iterable<Entity> allEntities() {
        return new ArrayList<>(entities.values());
    }

    public Entity m_6815_(int id) {
        Entity entity = entitiesById.get(id);
        return entity == null || entity.m_213877_() ? null : entity;
    }

    public Entity entity(UUID id) {
        Entity entity = entities.get(id);
        return entity == null || entity.m_213877_() ? null : entity;
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p && !p.m_213877_()) players.add(p);
        return players;
    }

    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public Player m_45924_(double x, double y, double z, double distance, boolean creativeToo) {
        Player best = null;
        double bestD = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : m_6907_()) {
            // The flag works the other way round from the game. There, true leaves out creative
            // and spectator players and false leaves out only spectators. Here, false leaves out
            // both and true leaves out none, so m_45930_, which passes false, skips creative
            // players here but not in the game.
            if (!creativeToo && (p.m_7500_() || p.m_5833_())) continue;
            double d = p.m_20275_(x, y, z);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    public Player m_45930_(Entity entity, double distance) {
        return m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, false);
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities.values())
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) found.add(e);
        return found;
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, net.minecraft.world.entity.EntitySelector.f_20408_);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values())
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, net.minecraft.world.entity.EntitySelector.f_20408_);
    }

    /** No block and no collidable entity (m_5829_) but the entity and those riding with it blocks the box. */
    @Override
    public boolean m_45756_(Entity entity, AABB box) {
        return LevelAccessor.super.m_45756_(entity, box) && m_6249_(entity, box, e -> e.m_5829_() && (entity == null || !entity.m_20365_(e))).isEmpty();
    }

    /** No other living entity's box blocks the entity's box. */
    public boolean m_45786_(Entity entity) {
        // Here only living entities, other than the one this entity rides, block the box; the game
        // counts each non-removed entity that blocks building and skips those riding the same
        // vehicle.
        for (Entity e : m_6249_(entity, entity.m_20191_(), x -> x.m_6084_() && x instanceof net.minecraft.world.entity.LivingEntity && x != entity.m_20202_()))
            return false;
        return true;
    }

    public void m_7605_(Entity entity, byte event) {
        standin.LevelHost.entityEvent(this, entity, event);
    }

    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    // Explosions.
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return m_255391_(source, x, y, z, radius, false, interaction);
    }

    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        return m_254877_(source, null, null, x, y, z, radius, fire, interaction, true);
    }

    public Explosion m_254877_(Entity source, DamageSource damage, ExplosionDamageCalculator calculator, double x, double y, double z,
            float radius, boolean fire, ExplosionInteraction interaction, boolean particles) {
        // Block, mob and TNT blasts always decay here; the game picks decay or full drops for each
        // kind from a game rule.
        Explosion.BlockInteraction blocks = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case MOB -> net.minecraftforge.event.ForgeEventFactory.getMobGriefingEvent(this, source)
                    ? Explosion.BlockInteraction.DESTROY_WITH_DECAY : Explosion.BlockInteraction.KEEP;
            case BLOCK, TNT -> Explosion.BlockInteraction.DESTROY_WITH_DECAY;
        };
        Explosion explosion = new Explosion(this, source, damage, calculator, x, y, z, radius, fire, blocks);
        if (net.minecraftforge.event.ForgeEventFactory.onExplosionStart(this, explosion)) return explosion;
        explosion.m_46061_();
        explosion.m_46075_(particles);
        return explosion;
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }

    // Sounds, particles and events only reach the eye and ear.
    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        standin.LevelHost.sound(this, x, y, z, sound);
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        if (f_46443_) standin.LevelHost.sound(this, x, y, z, sound);
    }

    public void m_245747_(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch, delayed);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        standin.LevelHost.particle(this, particle, x, y, z);
    }

    /**
     * Empty: level events, such as the one m_7740_ sends, have no effect here.
     */
    @Override
    public void m_46796_(int type, BlockPos pos, int data) {
    }

    /**
     * Empty: game events reach no listener here, unlike in the game.
     */
    @Override
    public void m_220400_(Entity entity, GameEvent event, Vec3 pos) {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]";
    }
}
