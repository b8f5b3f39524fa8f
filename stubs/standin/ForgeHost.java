// Host glue for Forge's part of the stand-in (Forge is not served here): the loading steps, the one client connection and its message queues.
package standin;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.IForgeShearable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistryTagManager;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

public final class ForgeHost {
    /** The order the register events go out in: what other entries are made from comes first. */
    private static final List<String> REGISTRY_ORDER = List.of("forge:fluid_type", "sound_event", "fluid", "mob_effect", "block",
            "enchantment", "entity_type", "item", "potion", "particle_type", "block_entity_type", "menu", "recipe_type",
            "recipe_serializer", "attribute", "villager_profession", "creative_mode_tab");

    private static final Deque<Runnable> TO_CLIENT = new ArrayDeque<>();
    private static final Deque<Runnable> TO_SERVER = new ArrayDeque<>();
    private static ServerPlayer clientPlayer;
    private static boolean started;

    private ForgeHost() {
    }

    /** Loading step 0: Forge's own entries on the mod bus, and the delivery of client messages at the start of each server tick. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        ForgeMod.register(modBus());
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, true, TickEvent.ServerTickEvent.class, e -> {
            if (e.phase == TickEvent.Phase.START) flushToServer();
        });
    }

    public static IEventBus modBus() {
        return FMLJavaModLoadingContext.get().getModEventBus();
    }

    /** Loading: the mod whose constructor runs next (its configs are registered under this id). */
    public static void beginMod(String modId) {
        ModLoadingContext.get().setActiveNamespace(modId);
    }

    /** Loading: constructs an @Mod class, with the FMLJavaModLoadingContext when its constructor takes one. */
    public static Object constructMod(String modId, Class<?> modClass) throws ReflectiveOperationException {
        beginMod(modId);
        try {
            return modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(FMLJavaModLoadingContext.get());
        } catch (NoSuchMethodException e) {
            return modClass.getConstructor().newInstance();
        }
    }

    /** Loading: registers a @Mod.EventBusSubscriber class's static listeners on its bus. */
    public static void subscribe(Class<?> subscriber, Mod.EventBusSubscriber.Bus bus) {
        bus.bus().get().register(subscriber);
    }

    /** Loading: posts one RegisterEvent per registry on the mod bus, so each DeferredRegister makes its entries. */
    public static void registerAll() {
        start();
        List<Registry<?>> all = RegistryManager.all();
        all.sort(Comparator.comparingInt(r -> {
            int at = REGISTRY_ORDER.indexOf(name(r));
            return at < 0 ? REGISTRY_ORDER.size() : at;
        }));
        for (Registry<?> registry : all) modBus().post(new RegisterEvent(registry.m_123023_(), registry));
        clearTags();
    }

    private static String name(Registry<?> registry) {
        ResourceLocation id = registry.m_123023_().m_135782_();
        return id.m_135827_().equals("minecraft") ? id.m_135815_() : id.toString();
    }

    /** Forgets the tags read so far (after a data reload, or once the registries are filled). */
    public static void clearTags() {
        for (Registry<?> registry : RegistryManager.all())
            ((ForgeRegistryTagManager<?>) RegistryManager.forge(registry).tags()).clear();
    }

    /** Loading: loads the configs of one type from dir (COMMON/CLIENT at start, SERVER when a world opens); defaults only when dir is null. */
    public static void loadConfigs(ModConfig.Type type, Path dir) {
        ConfigTracker.INSTANCE.loadConfigs(type, dir);
    }

    public static void unloadConfigs(ModConfig.Type type) {
        ConfigTracker.INSTANCE.unloadConfigs(type);
    }

    /** Loading: common setup on the mod bus, then the work its listeners queued. */
    public static void commonSetup() {
        dispatch(new FMLCommonSetupEvent());
    }

    /** Loading (client side): client setup on the mod bus, then the work its listeners queued. */
    public static void clientSetup() {
        dispatch(new FMLClientSetupEvent());
    }

    private static void dispatch(ParallelDispatchEvent event) {
        modBus().post(event);
        event.runQueuedWork();
    }

    /** Data loading: the reload listeners mods add on the game bus. */
    public static List<PreparableReloadListener> reloadListeners() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        return event.getListeners();
    }

    /** Shears used on an entity, as Forge's shears do: a shearable target gives its drops at its feet and the shears wear. */
    public static InteractionResult shear(Player player, ItemStack shears, LivingEntity target, InteractionHand hand) {
        if (!(target instanceof IForgeShearable shearable)) return InteractionResult.PASS;
        if (target.m_9236_().f_46443_) return InteractionResult.SUCCESS;
        BlockPos pos = target.m_20183_();
        if (!shearable.isShearable(shears, target.m_9236_(), pos)) return InteractionResult.PASS;
        for (ItemStack drop : shearable.onSheared(player, shears, target.m_9236_(), pos, 0)) target.m_5552_(drop, 1.0F);
        shears.m_41622_(1, player, p -> {
        });
        return InteractionResult.SUCCESS;
    }

    /** The server player the process's one client side plays as (set when that player logs in, cleared when it leaves). */
    public static void setClientPlayer(ServerPlayer player) {
        clientPlayer = player;
    }

    public static ServerPlayer clientPlayer() {
        return clientPlayer;
    }

    /** Network: a message for the client side, handled when the client host flushes (at its tick start). */
    public static synchronized void toClient(Runnable delivery) {
        TO_CLIENT.add(delivery);
    }

    /** Network: a message for the server, handled at the next server tick start (or flushToServer). */
    public static synchronized void toServer(Runnable delivery) {
        TO_SERVER.add(delivery);
    }

    public static void flushToClient() {
        flush(TO_CLIENT);
    }

    public static void flushToServer() {
        flush(TO_SERVER);
    }

    private static void flush(Deque<Runnable> queue) {
        while (true) {
            Runnable next;
            synchronized (ForgeHost.class) {
                next = queue.poll();
            }
            if (next == null) return;
            next.run();
        }
    }
}
