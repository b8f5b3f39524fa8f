// Host glue for the client side of the stand-in (no game type): loading events, the mirror, input, and the client frame.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.chunk.VisGraph;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import thaumcraft.api.fx.LegacyEffects;
import top.theillusivec4.curios.api.CuriosApi;

public final class ClientHost {
    private static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new HashMap<>();
    private static final DimensionSpecialEffects OVERWORLD = new DimensionSpecialEffects.OverworldEffects();
    public static final List<PreparableReloadListener> RELOAD_LISTENERS = new ArrayList<>();
    private static int renderTick;
    private static IEventBus modBus;

    private ClientHost() {
    }

    /** Posts the client loading events on the mod bus, in the game's order, and builds the renderers. */
    public static void postLoadingEvents(IEventBus bus) {
        modBus = bus;
        tc4revival.client.TCClient.register(bus);
        Minecraft mc = Minecraft.m_91087_();
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterDimensionSpecialEffectsEvent(EFFECTS));
        RegisterClientReloadListenersEvent reload = new RegisterClientReloadListenersEvent();
        modBus.post(reload);
        RELOAD_LISTENERS.addAll(reload.listeners);
        modBus.post(new RegisterColorHandlersEvent.Block(mc.m_91298_()));
        modBus.post(new RegisterColorHandlersEvent.Item(mc.getItemColors()));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(mc.m_91290_(), mc.m_167982_()));
        reloadResources();
    }

    /** A client resource reload: the renderers are made again, layers added, and the reload listeners run. */
    public static void reloadResources() {
        Minecraft mc = Minecraft.m_91087_();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91289_(), mc.m_167973_(), mc.f_91062_);
        mc.m_91290_().build(context);
        mc.m_167982_().build(new BlockEntityRendererProvider.Context(mc.m_167982_(), mc.m_91289_(), mc.m_91290_(), mc.m_167973_(), mc.f_91062_));
        if (modBus != null) modBus.post(new EntityRenderersEvent.AddLayers(context));
        for (PreparableReloadListener listener : RELOAD_LISTENERS)
            if (listener instanceof ResourceManagerReloadListener simple) simple.m_6213_(mc.m_91098_());
    }

    public static DimensionSpecialEffects effects(ResourceLocation effectsId) {
        return EFFECTS.getOrDefault(effectsId, OVERWORLD);
    }

    // ---- the mirror of the server ----

    /**
     * The client joins as this server player: a client level mirroring the player's level, a local player, the blocks,
     * block entities and entities around the player, and LoggingIn.
     */
    public static LocalPlayer join(ServerPlayer server) {
        Minecraft mc = Minecraft.m_91087_();
        if (!LevelHost.LISTENERS.contains(MIRROR)) LevelHost.LISTENERS.add(MIRROR);
        ForgeHost.setClientPlayer(server);
        LocalPlayer local = enterLevel(server);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(local));
        return mc.f_91074_;
    }

    private static LocalPlayer enterLevel(ServerPlayer server) {
        Minecraft mc = Minecraft.m_91087_();
        Level from = server.m_9236_();
        ClientLevel level = new ClientLevel(from.m_46472_(), from.m_9598_(), from.m_6042_(), 0L);
        // The client player gets the server player's UUID but the fixed name "Player", where the
        // game uses the same profile on both sides.
        LocalPlayer local = new LocalPlayer(level, new GameProfile(server.m_20148_(), "Player"));
        local.m_20234_(server.m_19879_());
        local.m_20084_(server.m_20148_());
        mirrors.clear();
        mc.f_91073_ = level;
        mc.f_91074_ = local;
        level.m_7967_(local);
        syncPlayer(server, local);
        sendRegion(from, server.m_20183_(), 3);
        return local;
    }

    /** Leaving: LoggingOut, then no client player or level. */
    public static void leave() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.f_91074_));
        mc.m_91152_(null);
        mc.f_91074_ = null;
        mc.f_91073_ = null;
        mirrors.clear();
        tc4revival.client.ClientKnowledge.update(null);
        ForgeHost.setClientPlayer(null);
    }

    /** What the server levels send the client: block changes, with their block-entity data. */
    private static final LevelHost.Listener MIRROR = new LevelHost.Listener() {
        @Override
        public void blockChanged(Level level, BlockPos pos, BlockState old, BlockState state) {
            ClientHost.blockChanged(level, pos, state);
        }

        @Override
        public void particle(Level level, ParticleOptions particle, double x, double y, double z) {
            if (level == Minecraft.m_91087_().f_91073_) PARTICLES.merge(particle.toString(), 1, Integer::sum);
        }
    };

    private static ClientLevel mirrorOf(Level server) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        return level == null || server.f_46443_ || !server.m_46472_().equals(level.m_46472_()) ? null : level;
    }

    /** The chunks within the given chunk radius of a position (blocks within 48 above and below), as the game sends them. */
    public static void sendRegion(Level server, BlockPos center, int chunkRadius) {
        ClientLevel level = mirrorOf(server);
        if (level == null) return;
        int cx = center.m_123341_() >> 4, cz = center.m_123343_() >> 4;
        // Only blocks within 48 of the centre's height are copied, and air is skipped; the game
        // sends whole chunk columns. For example, at y 64 this copies y 16 to 112, clamped to the
        // level's build limits.
        int y0 = Math.max(server.m_141937_(), center.m_123342_() - 48), y1 = Math.min(server.m_141928_() - 1, center.m_123342_() + 48);
        for (int x = (cx - chunkRadius) * 16; x < (cx + chunkRadius + 1) * 16; x++)
            for (int z = (cz - chunkRadius) * 16; z < (cz + chunkRadius + 1) * 16; z++)
                for (int y = y0; y <= y1; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = server.m_8055_(pos);
                    if (!state.m_60795_()) copyBlock(level, server, pos, state);
                }
    }

    /** Server to client: a block (and its block entity's update tag) changed in a server level. */
    public static void blockChanged(Level server, BlockPos pos, BlockState state) {
        ClientLevel level = mirrorOf(server);
        if (level == null) return;
        copyBlock(level, server, pos, state);
        Minecraft.m_91087_().f_91060_.m_109494_(pos.m_123341_() - 1, pos.m_123342_() - 1, pos.m_123343_() - 1,
                pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    private static void copyBlock(ClientLevel level, Level server, BlockPos pos, BlockState state) {
        if (level.m_8055_(pos) != state) level.m_7731_(pos, state, 16);
        BlockEntity source = server.m_7702_(pos);
        if (source == null) return;
        BlockEntity target = level.m_7702_(pos);
        if (target == null || target.m_58903_() != source.m_58903_()) {
            target = BlockEntity.m_155241_(pos, state, source.m_187480_());
            if (target == null) return;
            level.m_151523_(target);
        }
        target.handleUpdateTag(source.m_5995_());
    }

    private static final Map<Entity, Entity> mirrors = new IdentityHashMap<>();
    /**
     * One range serves every entity, where the game's tracking range depends on the entity type.
     * Distances are compared squared, so the bound is 4096.
     */
    private static final double ENTITY_RANGE = 64;

    /** The client's copy of a server entity, or null. */
    public static Entity mirror(Entity server) {
        return mirrors.get(server);
    }

    /**
     * Entities as the game's tracking sends them: new server entities near the player are spawned on the client (from
     * their type, with their saved data); tracked ones take their saved data, synced data, position, rotation and age
     * each tick; gone ones leave.
     */
    public static void syncEntities() {
        ServerPlayer server = ForgeHost.clientPlayer();
        Minecraft mc = Minecraft.m_91087_();
        if (server == null || mc.f_91073_ == null) return;
        if (!server.m_9236_().m_46472_().equals(mc.f_91073_.m_46472_())) enterLevel(server);
        ClientLevel level = mc.f_91073_;
        syncPlayer(server, mc.f_91074_);
        for (Entity entity : server.m_9236_().allEntities()) {
            if (entity == server || mirrors.containsKey(entity) || entity.m_213877_()
                    || entity.m_20280_(server) > ENTITY_RANGE * ENTITY_RANGE) continue;
            Entity copy = entity.m_6095_().m_20615_(level);
            if (copy == null) continue;
            copy.m_20258_(entity.m_20240_(new CompoundTag()));
            copy.m_20234_(entity.m_19879_());
            copy.m_20084_(entity.m_20148_());
            mirrors.put(entity, copy);
            level.m_7967_(copy);
        }
        mirrors.entrySet().removeIf(e -> {
            Entity from = e.getKey(), to = e.getValue();
            if (from.m_213877_() || from.m_9236_() != server.m_9236_() || from.m_20280_(server) > ENTITY_RANGE * ENTITY_RANGE) {
                level.removeEntity(to);
                return true;
            }
            to.m_20258_(from.m_20240_(new CompoundTag()));
            follow(from, to);
            return false;
        });
    }

    private static void follow(Entity from, Entity to) {
        to.m_20088_().copyFrom(from.m_20088_());
        to.m_7678_(from.m_20185_(), from.m_20186_(), from.m_20189_(), from.m_146908_(), from.m_146909_());
        to.f_19797_ = from.f_19797_;
    }

    private static final java.util.Set<MobEffect> SYNCED_EFFECTS = new java.util.HashSet<>();

    private static void syncPlayer(ServerPlayer server, LocalPlayer local) {
        follow(server, local);
        local.m_20124_(server.m_20089_());
        for (int i = 0; i < server.m_150109_().m_6643_(); i++)
            local.m_150109_().m_6836_(i, server.m_150109_().m_8020_(i).m_41777_());
        local.m_150109_().f_35977_ = server.m_150109_().f_35977_;
        for (MobEffectInstance effect : List.copyOf(server.m_21220_())) {
            MobEffectInstance have = local.m_21124_(effect.m_19544_());
            if (have == null || have.m_19564_() != effect.m_19564_() || Math.abs(have.m_19557_() - effect.m_19557_()) > 20)
                local.m_7292_(new MobEffectInstance(effect));
            SYNCED_EFFECTS.add(effect.m_19544_());
        }
        SYNCED_EFFECTS.removeIf(effect -> server.m_21124_(effect) == null && (local.m_21195_(effect) || true));
        var from = CuriosApi.getCuriosInventory(server).resolve().orElse(null);
        var to = CuriosApi.getCuriosInventory(local).resolve().orElse(null);
        if (from == null || to == null) return;
        from.getCurios().forEach((id, handler) -> to.getStacksHandler(id).ifPresent(mirror -> {
            for (int i = 0; i < handler.getStacks().getSlots(); i++)
                mirror.getStacks().setStackInSlot(i, handler.getStacks().getStackInSlot(i).m_41777_());
            for (int i = 0; i < handler.getCosmeticStacks().getSlots(); i++)
                mirror.getCosmeticStacks().setStackInSlot(i, handler.getCosmeticStacks().getStackInSlot(i).m_41777_());
        }));
    }

    // ---- menus ----

    /** A menu button click, sent to the server menu of that id (handleInventoryButtonClick). */
    public static void menuButton(int containerId, int buttonId) {
        ForgeHost.toServer(() -> {
            ServerPlayer server = ForgeHost.clientPlayer();
            if (server != null && server.f_36096_.f_38840_ == containerId) ItemActions.clickButton(server, buttonId);
        });
    }

    /** A slot click, sent to the server menu of that id (handleInventoryMouseClick). */
    public static void menuClick(int containerId, int slot, int button, ClickType type) {
        ForgeHost.toServer(() -> {
            ServerPlayer server = ForgeHost.clientPlayer();
            if (server != null && server.f_36096_.f_38840_ == containerId) ItemActions.clickSlot(server, slot, button, type);
        });
    }

    /** The client closed its menu screen: the server closes its menu too. */
    public static void closeContainer() {
        ForgeHost.toServer(() -> {
            ServerPlayer server = ForgeHost.clientPlayer();
            if (server != null) ItemActions.closeMenu(server);
        });
    }

    /** The server closed the menu of that id: if it is the client's open menu, the menu and its screen close. */
    public static void menuClosed(int containerId) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || containerId == 0 || mc.f_91074_.f_36096_.f_38840_ != containerId) return;
        mc.f_91074_.m_6915_();
        mc.m_91152_(null);
    }

    // ---- input ----

    public static KeyMapping key(String name) {
        KeyMapping key = KeyMapping.byName(name);
        if (key == null) throw new IllegalArgumentException("No key mapping " + name);
        return key;
    }

    /** Presses and releases a key mapping; consumeClick then answers once. */
    public static void press(String name) {
        KeyMapping key = key(name);
        key.m_7249_(true);
        key.m_7249_(false);
    }

    public static void hold(String name, boolean down) {
        key(name).m_7249_(down);
    }

    /** A mouse click on the open screen, in GUI coordinates. */
    public static boolean click(double x, double y, int button, boolean shift) {
        Minecraft mc = Minecraft.m_91087_();
        Screen screen = mc.f_91080_;
        if (screen == null) return false;
        mc.shiftDown = shift;
        mc.f_91067_.move(x * mc.m_91268_().m_85443_() / screen.f_96543_, y * mc.m_91268_().m_85444_() / screen.f_96544_);
        try {
            return screen.m_6375_(x, y, button);
        } finally {
            mc.shiftDown = false;
        }
    }

    // ---- the client tick and frame ----

    /** One client tick: ClientTickEvent START and END around the open screen's and the sounds' ticks. */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        ForgeHost.flushToClient();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        syncEntities();
        ServerPlayer server = ForgeHost.clientPlayer();
        if (mc.f_91073_ != null && server != null) {
            mc.f_91073_.setGameTime(server.m_9236_().m_46467_());
            mc.f_91073_.setDayTime(server.m_9236_().m_46468_());
            mc.f_91073_.tickBlockEntities();
            mc.f_91073_.m_104583_().tickRain(mc.f_91073_, (int) mc.f_91073_.m_46467_(), mc.f_91063_.m_109153_());
            if (mc.f_91074_ != null) animateTick(mc.f_91073_, mc.f_91074_.m_20183_());
        }
        if (mc.f_91074_ != null) mc.f_91077_ = mc.f_91074_.m_19907_(mc.f_91074_.getBlockReach(), 1.0F, false);
        if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
        mc.m_91106_().tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** As the game's client does each tick: the animate tick (m_214162_) of random blocks within 16 of the player. */
    private static void animateTick(ClientLevel level, BlockPos center) {
        // This makes 1000 tries within 16 blocks each way, where the game's client makes 667 tries
        // at 16 and 667 at 32.
        for (int i = 0; i < 1000; i++) {
            BlockPos pos = center.m_7918_(level.f_46441_.m_188503_(33) - 16, level.f_46441_.m_188503_(33) - 16, level.f_46441_.m_188503_(33) - 16);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_()) state.m_60734_().m_214162_(state, level, pos, level.f_46441_);
        }
    }

    private static final Map<String, Integer> PARTICLES = new java.util.TreeMap<>();
    private static int effectsSeen;

    /** The particles the client level was asked for since the last frame, counted by kind (the other mod's with their colour). */
    private static Map<String, Integer> particles(Level level) {
        Map<String, Integer> found = new java.util.TreeMap<>(PARTICLES);
        PARTICLES.clear();
        synchronized (LegacyEffects.EMITTED) {
            if (effectsSeen > LegacyEffects.EMITTED.size()) effectsSeen = 0;
            for (LegacyEffects.Emitted e : LegacyEffects.EMITTED.subList(effectsSeen, LegacyEffects.EMITTED.size()))
                if (level != null && e.level() == level) found.merge(e.kind() + " " + String.format("%06x", e.color()), 1, Integer::sum);
            effectsSeen = LegacyEffects.EMITTED.size();
        }
        return found;
    }

    /** What one frame recorded. */
    public record Frame(MultiBufferSource.BufferSource world, GuiGraphics gui, Vec3 fog, boolean foggy, boolean vanillaWeather,
            Map<String, Integer> particles) {
        /** As a run prints it: the world's vertices per render type, the HUD's and screen's draws, the fog, the particles. */
        @Override
        public String toString() {
            Map<String, Integer> types = new java.util.TreeMap<>();
            for (MultiBufferSource.Recording r : world.drawn) types.merge(r.type.name(), r.vertices.size(), Integer::sum);
            List<String> drawn = new ArrayList<>();
            for (GuiGraphics.Drawn d : gui.drawn) drawn.add(d.op() + " " + d.what());
            return "world " + types + ", gui " + drawn + ", fog " + fog + ", particles " + particles;
        }
    }

    /**
     * One client frame: the camera at the player's eyes; the level stages, with the entity and block-entity renderers
     * of what is near the camera; the HUD between RenderGuiEvent Pre and Post; then the open screen.
     */
    public static Frame frame(float partialTick, int mouseX, int mouseY) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91269_().reset();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        GuiGraphics gui = new GuiGraphics(mc, buffers);
        LocalPlayer player = mc.f_91074_;
        ClientLevel level = mc.f_91073_;
        Vec3 fog = null;
        boolean foggy = false, vanillaWeather = false;
        if (player != null && level != null) {
            DimensionSpecialEffects effects = level.m_104583_();
            // The time is the plain fraction of the day, without the quarter-day shift and curve
            // of the game's time of day. The brightness below is only floored at 0, where the game
            // also caps it at 1. For example, day time 6000 gives 0.25, cos 0, and brightness 0.5.
            float time = (level.m_46468_() % 24000L + partialTick) / 24000.0F;
            fog = effects.m_5927_(new Vec3(0.75, 0.85, 1.0), Math.max(0.0F, (float) Math.cos(time * Math.PI * 2) * 2 + 0.5F));
            foggy = effects.m_5781_(player.m_20183_().m_123341_(), player.m_20183_().m_123343_());
            effects.m_7518_(time, partialTick);
            var camera = mc.f_91063_.m_109153_();
            camera.follow(player, partialTick);
            mc.m_91290_().f_114358_ = camera;
            drawDirtySections(level);
            PoseStack pose = new PoseStack();
            renderTick++;
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.ORDER) {
                if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES) drawEntities(level, camera.m_90583_(), pose, buffers, partialTick);
                if (stage == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) drawBlockEntities(level, camera.m_90583_(), pose, buffers, partialTick);
                if (stage == RenderLevelStageEvent.Stage.AFTER_LEVEL) {
                    drawHeld(player.m_21205_(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, pose, buffers);
                    drawHeld(player.m_21206_(), ItemDisplayContext.FIRST_PERSON_LEFT_HAND, pose, buffers);
                }
                if (stage == RenderLevelStageEvent.Stage.AFTER_WEATHER && level.m_46471_())
                    vanillaWeather = !effects.renderSnowAndRain(level, renderTick, partialTick, LIGHT, camera.m_90583_().f_82479_,
                            camera.m_90583_().f_82480_, camera.m_90583_().f_82481_);
                MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, mc.f_91060_, pose, new Matrix4f(), renderTick, partialTick, camera));
            }
            buffers.m_109911_();
            // A flat tinted fill is drawn here, where the game draws its underwater texture.
            if (player.m_204029_(FluidTags.f_13131_) && !MinecraftForge.EVENT_BUS.post(new RenderBlockScreenEffectEvent(
                    player, pose, RenderBlockScreenEffectEvent.OverlayType.WATER, null, player.m_20183_())))
                gui.m_280509_(0, 0, gui.m_280182_(), gui.m_280206_(), 0x40000080);
            if (!mc.f_91066_.f_92062_ && !MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(mc.m_91268_(), gui, partialTick))) {
                int x = gui.m_280182_();
                for (MobEffectInstance effect : player.m_21220_()) {
                    IClientMobEffectExtensions ext = IClientMobEffectExtensions.of(effect);
                    if (!ext.isVisibleInGui(effect)) continue;
                    x -= 25;
                    if (!ext.renderGuiIcon(effect, mc.f_91065_, gui, x, 1, 0.0F, 1.0F))
                        gui.m_280159_(x + 3, 4, 0, 18, 18, mc.m_91306_().m_118732_(effect.m_19544_()));
                }
                MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(mc.m_91268_(), gui, partialTick));
            }
        }
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(gui, mouseX, mouseY, partialTick);
        gui.m_280262_();
        return new Frame(buffers, gui, fog, foggy, vanillaWeather, particles(level));
    }

    private static final double RANGE = 24;
    private static final LightTexture LIGHT = new LightTexture();

    /** The held item in first person: an item with its own renderer (IClientItemExtensions) draws through it. */
    private static void drawHeld(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers) {
        IClientItemExtensions ext = IClientItemExtensions.of(stack);
        // Only items with their own renderer are drawn here; the game also draws every other held
        // item.
        if (stack.m_41619_() || ext == IClientItemExtensions.DEFAULT) return;
        pose.m_85836_();
        pose.m_85837_(context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND ? 0.56 : -0.56, -0.52, -0.72);
        ext.getCustomRenderer().m_108829_(stack, context, pose, buffers, 0xF000F0, OverlayTexture.f_118083_);
        pose.m_85849_();
    }

    private static void drawEntities(ClientLevel level, net.minecraft.world.phys.Vec3 cam, PoseStack pose,
            MultiBufferSource buffers, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        // Entities are picked by a fixed box of 24 around the camera, with no frustum culling or
        // render distance as in the game.
        AABB box = new AABB(cam.f_82479_ - RANGE, cam.f_82480_ - RANGE, cam.f_82481_ - RANGE,
                cam.f_82479_ + RANGE, cam.f_82480_ + RANGE, cam.f_82481_ + RANGE);
        for (Entity entity : level.m_6443_(Entity.class, box, e -> true)) {
            if (entity == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_()) continue;
            // Every entity gets the full-bright light 0xF000F0 here, where the game uses the light
            // at the entity's position.
            mc.m_91290_().m_114384_(entity, entity.m_20185_() - cam.f_82479_, entity.m_20186_() - cam.f_82480_,
                    entity.m_20189_() - cam.f_82481_, entity.m_146908_(), partialTick, pose, buffers, 0xF000F0);
        }
    }

    private static void drawBlockEntities(ClientLevel level, net.minecraft.world.phys.Vec3 cam, PoseStack pose,
            MultiBufferSource buffers, float partialTick) {
        for (LevelChunk chunk : level.loadedChunks())
            for (BlockEntity entity : chunk.m_62954_().values()) {
                BlockPos pos = entity.m_58899_();
                double dx = pos.m_123341_() + 0.5 - cam.f_82479_, dy = pos.m_123342_() + 0.5 - cam.f_82480_, dz = pos.m_123343_() + 0.5 - cam.f_82481_;
                BlockEntityRenderer<BlockEntity> renderer = Minecraft.m_91087_().m_167982_().m_112265_(entity);
                if (renderer != null && dx * dx + dy * dy + dz * dz < (double) renderer.m_142163_() * renderer.m_142163_())
                    drawBlockEntity(entity, renderer, cam, pose, buffers, partialTick);
            }
    }

    private static void drawBlockEntity(BlockEntity entity, BlockEntityRenderer<BlockEntity> renderer,
            net.minecraft.world.phys.Vec3 cam, PoseStack pose, MultiBufferSource buffers, float partialTick) {
        BlockPos pos = entity.m_58899_();
        pose.m_85836_();
        pose.m_85837_(pos.m_123341_() - cam.f_82479_, pos.m_123342_() - cam.f_82480_, pos.m_123343_() - cam.f_82481_);
        renderer.m_6922_(entity, partialTick, pose, buffers, 0xF000F0, OverlayTexture.f_118083_);
        pose.m_85849_();
    }

    /** A drawn chunk section: its visibility graph and the number of block faces drawn. */
    public record Section(VisGraph graph, int faces) {
    }

    private static final Map<BlockPos, Section> SECTIONS = new HashMap<>();

    /** The last drawing of the section holding this position, or null. */
    public static Section section(BlockPos pos) {
        return SECTIONS.get(new BlockPos(pos.m_123341_() & ~15, pos.m_123342_() & ~15, pos.m_123343_() & ~15));
    }

    /** Redraws the sections of the boxes marked dirty (LevelRenderer.m_109494_), as the game's chunk compile does. */
    private static void drawDirtySections(ClientLevel level) {
        LevelRenderer renderer = Minecraft.m_91087_().f_91060_;
        java.util.Set<BlockPos> origins = new java.util.LinkedHashSet<>();
        for (int[] box : renderer.dirty)
            for (int x = box[0] >> 4; x <= box[3] >> 4; x++)
                for (int y = box[1] >> 4; y <= box[4] >> 4; y++)
                    for (int z = box[2] >> 4; z <= box[5] >> 4; z++) origins.add(new BlockPos(x << 4, y << 4, z << 4));
        renderer.dirty.clear();
        for (BlockPos origin : origins) SECTIONS.put(origin, drawSection(level, origin));
    }

    /**
     * Draws one chunk section: every face of every block asks Block.m_152444_, and each opaque block is marked in the
     * section's VisGraph (both are mixin targets).
     */
    public static Section drawSection(Level level, BlockPos origin) {
        VisGraph graph = new VisGraph();
        int faces = 0;
        for (BlockPos pos : BlockPos.m_121940_(origin, origin.m_7918_(15, 15, 15))) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) continue;
            if (state.m_60804_(level, pos)) graph.m_112971_(pos.m_7949_());
            for (Direction side : Direction.values())
                if (Block.m_152444_(state, level, pos, side, pos.m_121945_(side))) faces++;
        }
        return new Section(graph, faces);
    }
}
