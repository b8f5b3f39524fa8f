// Stand-in host glue for entities, players, effects and damage (the game is not served here): collisions, attributes per type,
// damage-type tags, player respawn, and the hooks other parts of the host may set.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class EntityHost {
    /** The attributes of each living type: vanilla defaults, then what EntityAttributeCreationEvent gave. */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    /** Extra death drops of a living entity (vanilla loot); the concrete mobs may set it. */
    public static BiConsumer<LivingEntity, DamageSource> DROPS = (entity, source) -> {};
    /** Where a server player's vanilla packets go (the client side sets it). */
    public static BiConsumer<ServerPlayer, Packet<?>> CLIENT = (player, packet) -> {};
    /** Chat and action-bar messages sent to players, in order, for a run to read back. */
    public static final List<String> MESSAGES = new ArrayList<>();
    private static final Set<String> FIRE = Set.of("in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball", "lightning_bolt");
    private static final Set<String> NO_ARMOR = Set.of("magic", "indirect_magic", "starve", "drown", "out_of_world", "generic_kill", "wither",
            "in_wall", "cramming", "fall", "fly_into_wall", "freeze", "on_fire", "dragon_breath", "sonic_boom");
    private static final Set<String> PROJECTILE = Set.of("arrow", "trident", "mob_projectile", "fireball", "unattributed_fireball", "wither_skull", "thrown", "fireworks");

    private EntityHost() {
    }

    /** Loads the vanilla entity types, effects and attributes into their registries. */
    public static void bootstrap() {
        MobEffects.f_19596_.m_19484_();
        Attributes.f_22276_.m_22082_();
        vanilla(EntityType.f_20557_, net.minecraft.world.entity.animal.Cow.m_28307_());
        vanilla(EntityType.f_20504_, net.minecraft.world.entity.animal.Cow.m_28307_());
        vanilla(EntityType.f_20499_, net.minecraft.world.entity.animal.Wolf.m_30425_());
        vanilla(EntityType.f_20553_, net.minecraft.world.entity.animal.Cat.m_28166_());
        vanilla(EntityType.f_20505_, net.minecraft.world.entity.animal.Cat.m_28166_());
        vanilla(EntityType.f_20520_, net.minecraft.world.entity.animal.Sheep.m_29873_());
        vanilla(EntityType.f_20510_, net.minecraft.world.entity.animal.Pig.m_29503_());
        vanilla(EntityType.f_20555_, net.minecraft.world.entity.animal.Chicken.m_28263_());
        vanilla(EntityType.f_20457_, net.minecraft.world.entity.animal.horse.AbstractHorse.m_30627_());
        vanilla(EntityType.f_20479_, net.minecraft.world.entity.monster.Spider.m_33815_());
        for (EntityType<?> t : List.of(EntityType.f_20526_, EntityType.f_20551_, EntityType.f_20566_, EntityType.f_20496_, EntityType.f_20565_))
            vanilla(t, net.minecraft.world.entity.monster.Monster.m_33035_());
        vanilla(EntityType.f_20480_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10));
        vanilla(EntityType.f_20492_, Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 48));
        vanilla(EntityType.f_20532_, Player.m_36340_());
    }

    @SuppressWarnings("unchecked")
    private static void vanilla(EntityType<?> type, AttributeSupplier.Builder builder) {
        SUPPLIERS.putIfAbsent((EntityType<? extends LivingEntity>) type, builder.m_22265_());
    }

    /** Posts EntityAttributeCreationEvent on the mod bus and keeps what it gives. */
    public static void createAttributes(net.minecraftforge.eventbus.api.IEventBus modBus) {
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> map = new HashMap<>();
        modBus.post(new EntityAttributeCreationEvent(map));
        SUPPLIERS.putAll(map);
    }

    public static AttributeSupplier supplier(EntityType<?> type, LivingEntity entity) {
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s != null) return s;
        if (entity instanceof Player) return Player.m_36340_().m_22265_();
        return (entity instanceof Mob ? Mob.m_21552_() : LivingEntity.m_21183_()).m_22265_();
    }

    // Collisions and blocks.
    public static List<AABB> collisions(Entity entity, AABB area) {
        List<AABB> boxes = new ArrayList<>();
        Level level = entity.m_9236_();
        int x0 = floor(area.f_82288_) - 1, y0 = floor(area.f_82289_) - 1, z0 = floor(area.f_82290_) - 1;
        int x1 = floor(area.f_82291_) + 1, y1 = floor(area.f_82292_) + 1, z1 = floor(area.f_82293_) + 1;
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_()) continue;
                    for (AABB b : state.m_60812_(level, pos).m_83299_()) {
                        AABB box = b.m_82386_(x, y, z);
                        if (box.m_82381_(area)) boxes.add(box);
                    }
                }
        return boxes;
    }

    /** Tells each block the entity's box touches that the entity is inside it (m_7892_). */
    public static void insideBlocks(Entity entity) {
        if (entity.m_9236_().f_46443_) return;
        AABB box = entity.m_20191_().m_82400_(-1.0E-7);
        for (int x = floor(box.f_82288_); x <= floor(box.f_82291_); x++)
            for (int y = floor(box.f_82289_); y <= floor(box.f_82292_); y++)
                for (int z = floor(box.f_82290_); z <= floor(box.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = entity.m_9236_().m_8055_(pos);
                    if (!state.m_60795_()) state.m_60682_(entity.m_9236_(), pos, entity);
                    if (entity.m_213877_()) return;
                }
    }

    public static boolean inFluid(Entity entity, TagKey<Fluid> tag) {
        AABB box = entity.m_20191_().m_82400_(-0.001);
        for (int x = floor(box.f_82288_); x <= floor(box.f_82291_); x++)
            for (int y = floor(box.f_82289_); y <= floor(box.f_82292_); y++)
                for (int z = floor(box.f_82290_); z <= floor(box.f_82293_); z++)
                    if (entity.m_9236_().m_6425_(new BlockPos(x, y, z)).m_205070_(tag)) return true;
        return false;
    }

    public static boolean fluidAt(Entity entity, double y, TagKey<Fluid> tag) {
        return entity.m_9236_().m_6425_(BlockPos.m_274561_(entity.m_20185_(), y, entity.m_20189_())).m_205070_(tag);
    }

    public static boolean dryAt(Entity entity, Vec3 pos) {
        return entity.m_9236_().m_6425_(BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_)).m_76178_();
    }

    public static List<Entity> pushable(LivingEntity entity) {
        if (entity.m_9236_().f_46443_) return List.of();
        return entity.m_9236_().m_6249_(entity, entity.m_20191_(), e -> e.m_6094_() && !e.m_20365_(entity));
    }

    private static int floor(double v) {
        return (int) Math.floor(v);
    }

    // Damage types.
    public static boolean damageInTag(Holder<DamageType> type, TagKey<DamageType> tag) {
        return switch (tag.location().m_135815_()) {
            case "is_fire" -> is(type, FIRE);
            case "bypasses_armor" -> is(type, NO_ARMOR);
            case "is_projectile" -> is(type, PROJECTILE);
            case "is_explosion" -> is(type, Set.of("explosion", "player_explosion"));
            default -> false;
        };
    }

    private static boolean is(Holder<DamageType> type, Set<String> ids) {
        for (String id : ids) if (type.m_203565_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id)))) return true;
        return false;
    }

    public static boolean isFire(DamageSource source) {
        return is(source.m_269150_(), FIRE);
    }

    public static boolean bypassesArmor(DamageSource source) {
        return is(source.m_269150_(), NO_ARMOR);
    }

    // Players.
    public static boolean adventureMayUse(Player player, BlockPos pos, ItemStack stack) {
        return false;
    }

    /**
     * Messages are only recorded in MESSAGES and never reach the client, unlike vanilla, which
     * sends them to a server player as a chat packet.
     */
    public static void message(Player player, Component message, boolean actionBar) {
        MESSAGES.add((actionBar ? "[bar] " : "") + player.m_36316_().getName() + ": " + message.getString());
    }

    public static void sendToClient(ServerPlayer player, Packet<?> packet) {
        CLIENT.accept(player, packet);
    }

    /**
     * Makes the respawned player: a new ServerPlayer in the level of its respawn point (or the given level), which takes over
     * what it keeps; posts PlayerEvent.Clone and PlayerRespawnEvent. The caller replaces the old player in its lists.
     */
    public static ServerPlayer respawn(ServerPlayer old, ServerLevel level, boolean keepEverything) {
        old.m_9236_().removeEntity(old);
        ServerPlayer player = new ServerPlayer(old.f_8924_, level, old.m_36316_());
        player.m_20234_(old.m_19879_());
        player.m_9015_(old, keepEverything);
        // The stored respawn position is used as it stands, in the given level, with no check that
        // a bed or anchor is still there; vanilla falls back to the world spawn when the block is
        // gone.
        BlockPos at = old.m_8961_() != null ? old.m_8961_() : level.m_220360_();
        player.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, old.m_8962_(), 0);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
    }
}
