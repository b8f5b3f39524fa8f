// Stand-in for the game's launcher and its player (the game is not served here): loads the mod as Forge
// does, starts a server with one player and the client side, and offers the player's actions as lines.
package standin;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public final class Driver {
    public final MinecraftServer server;
    public final ServerPlayer player;
    private final List<String> out = new ArrayList<>();

    private Driver(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    private static Driver started;

    /** Loads the mod as Forge does, then starts the server with one player and the client side (once per run). */
    public static synchronized Driver start(Path run, Consumer<String> log) throws ReflectiveOperationException {
        if (started != null) return started;
        ModScan scan = ModScan.scan();
        MixinHost.boot(scan.mixinConfigs);
        ForgeHost.start();
        EntityHost.bootstrap();
        ItemActions.bootstrap();
        net.minecraft.world.entity.npc.VillagerProfession.f_35590_.toString();
        ThaumHost.register(ForgeHost.modBus());
        ContentHost.register(ForgeHost.modBus());
        for (ModScan.Found mod : scan.mods) ForgeHost.constructMod(mod.modId(), Class.forName(mod.className()));
        for (ModScan.Found sub : scan.subscribers)
            ForgeHost.subscribe(Class.forName(sub.className()), Mod.EventBusSubscriber.Bus.valueOf(sub.bus()));
        ForgeHost.registerAll();
        EntityHost.createAttributes(ForgeHost.modBus());
        ForgeHost.loadConfigs(ModConfig.Type.COMMON, run.resolve("config"));
        ForgeHost.loadConfigs(ModConfig.Type.CLIENT, run.resolve("config"));
        ForgeHost.loadConfigs(ModConfig.Type.SERVER, run.resolve("world/serverconfig"));
        ForgeHost.commonSetup();
        ForgeHost.clientSetup();
        ClientHost.postLoadingEvents(ForgeHost.modBus());
        MinecraftServer server = LevelHost.startServer(0L);
        // The profile's UUID is built from the bytes of the bare name. An offline player in the
        // game gets a UUID built from the name with an "OfflinePlayer:" prefix, so the two ids
        // differ.
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(),
                new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player"));
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        server.m_6846_().add(player);
        ClientHost.join(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        Driver driver = started = new Driver(server, player);
        driver.reset(0, 0);
        if (log != null) driver.loaded(scan).forEach(log);
        return driver;
    }

    /** What was loaded: the mod's registry entries by kind, its configs, renderers and screens. */
    public List<String> loaded(ModScan scan) {
        List<String> lines = new ArrayList<>();
        lines.add("mods: " + scan.modIds + ", mixins applied: " + MixinHost.APPLIED);
        for (Registry<?> registry : List.of(BuiltInRegistries.f_256975_, BuiltInRegistries.f_257033_,
                BuiltInRegistries.f_257049_, BuiltInRegistries.f_256780_, BuiltInRegistries.f_256818_,
                BuiltInRegistries.f_256974_, BuiltInRegistries.f_256769_, BuiltInRegistries.f_256894_,
                BuiltInRegistries.f_279662_)) {
            List<ResourceLocation> ids = registry.m_6566_().stream().filter(id -> scan.modIds.contains(id.m_135827_())).toList();
            lines.add(registry.m_123023_().m_135782_().m_135815_() + " (" + ids.size() + "): " + ids);
        }
        for (ModConfig.Type type : ModConfig.Type.values())
            for (ModConfig config : net.minecraftforge.fml.config.ConfigTracker.INSTANCE.configs(type))
                lines.add("config " + type + ": " + config.getFileName());
        Minecraft mc = Minecraft.m_91087_();
        lines.add("entity renderers: " + mc.m_91290_().renderers().size()
                + ", block-entity renderers: " + mc.m_167982_().renderers().size()
                + ", screens: " + net.minecraft.client.gui.screens.MenuScreens.registered().size());
        return lines;
    }

    public ServerLevel level() {
        return (ServerLevel) player.m_9236_();
    }

    /** Runs one action line and answers what it did. */
    public String run(String line) {
        String[] a = line.trim().split("\\s+");
        out.clear();
        try {
            act(a);
            // What the line sent the server (a click, a close) arrives before the next line acts, as packets keep their order.
            ForgeHost.flushToServer();
        } catch (RuntimeException e) {
            out.add("error: " + e);
        }
        return String.join("\n", out);
    }

    private void act(String[] a) {
        switch (a[0]) {
            case "give" -> {
                // The tag, in tag text, follows the item or the count, as the game's give command takes it.
                int tagAt = a.length > 2 && a[2].startsWith("{") ? 2 : 3;
                // With no tag given, the stack is copied from the creative tab that lists the
                // item, including any NBT that stack carries. The game's give command builds a
                // plain stack that holds only the tag typed.
                ItemStack stack = a.length > tagAt ? new ItemStack(item(a[1])) : creative(item(a[1]));
                if (a.length > tagAt) stack.m_41751_(net.minecraft.nbt.TagParser.m_129359_(String.join(" ", List.of(a).subList(tagAt, a.length))));
                if (tagAt == 3 && a.length > 2) stack.m_41764_(Integer.parseInt(a[2]));
                out.add("gave " + describe(stack));
                player.m_150109_().m_36054_(stack);
            }
            case "reset" -> reset(a.length > 2 ? Integer.parseInt(a[1]) : 0, a.length > 2 ? Integer.parseInt(a[2]) : 0);
            case "select" -> player.m_150109_().f_35977_ = Integer.parseInt(a[1]);
            case "place" -> {
                BlockPos pos = pos(a, 1);
                // The block's default state is written straight into the level: no held item is
                // used up and no placement rule or facing applies, unlike a block placed by hand
                // in the game.
                level().m_46597_(pos, block(a[4]).m_49966_());
                out.add(describe(pos));
            }
            case "break" -> out.add("broken " + LevelHost.breakBlock(level(), pos(a, 1), player));
            case "click" -> {
                BlockPos pos = pos(a, 1);
                Direction face = a.length > 4 ? Direction.valueOf(a[4].toUpperCase()) : Direction.UP;
                Vec3 at = new Vec3(pos.m_123341_() + 0.5 + face.m_122429_() * 0.5, pos.m_123342_() + 0.5 + face.m_122430_() * 0.5, pos.m_123343_() + 0.5 + face.m_122431_() * 0.5);
                out.add("" + ItemActions.useItemOn(player, InteractionHand.MAIN_HAND, new BlockHitResult(at, face, pos, false)));
            }
            case "use" -> {
                out.add("" + ItemActions.useItem(player, InteractionHand.MAIN_HAND));
                int ticks = a.length > 1 ? Integer.parseInt(a[1]) : 0;
                if (ticks > 0) {
                    tick(ticks);
                    // The item is let go after the given number of ticks, where the game waits for
                    // the player to release the button; an item whose use has already ended on its
                    // own is not released again.
                    if (player.m_6117_()) ItemActions.releaseUsing(player);
                }
                out.add("held " + describe(player.m_21205_()));
            }
            case "drop" -> {
                ItemStack thrown = player.m_21205_().m_41620_(a.length > 1 ? Integer.parseInt(a[1]) : player.m_21205_().m_41613_());
                out.add("dropped " + describe(thrown));
                player.m_36176_(thrown, true);
            }
            // Entities are picked by numeric id at any distance, here and for attack. The game's
            // server refuses an interaction or attack from a client beyond the player's reach.
            case "interact" -> out.add("" + ItemActions.interact(player, entity(a[1]), InteractionHand.MAIN_HAND));
            case "attack" -> {
                Entity target = entity(a[1]);
                player.m_5706_(target);
                out.add(target instanceof LivingEntity living ? "health " + living.m_21223_() : target.m_6084_() ? "hit" : "gone");
            }
            case "spawn" -> {
                Entity entity = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(a[1])).m_20615_(level());
                entity.m_7678_(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), 0, 0);
                level().m_7967_(entity);
                out.add("spawned " + entity.m_19879_());
            }
            case "tp" -> {
                ServerLevel level = a.length > 4 ? server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(a[4]))) : level();
                player.m_8999_(level, Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), player.m_146908_(), player.m_146909_());
                out.add("at " + player.m_20182_() + " in " + level.m_46472_().m_135782_());
            }
            case "look" -> {
                player.m_146922_(Float.parseFloat(a[1]));
                player.m_146926_(Float.parseFloat(a[2]));
            }
            case "sneak" -> player.m_20124_(a[1].equals("on") ? Pose.CROUCHING : Pose.STANDING);
            case "slot" -> ClientHost.menuClick(menuId(), Integer.parseInt(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 0,
                    a.length > 3 ? ClickType.valueOf(a[3].toUpperCase()) : ClickType.PICKUP);
            case "button" -> ClientHost.menuButton(menuId(), Integer.parseInt(a[1]));
            case "close" -> {
                // The player closes the open screen (a menu screen tells the server); with none open, the server menu closes.
                if (Minecraft.m_91087_().f_91080_ != null) Minecraft.m_91087_().f_91080_.m_7379_();
                else ClientHost.closeContainer();
            }
            case "key" -> ClientHost.press(a[1]);
            case "craft" -> {
                net.minecraft.world.inventory.TransientCraftingContainer grid = new net.minecraft.world.inventory.TransientCraftingContainer(player.f_36096_, 3, 3);
                for (int i = 1; i < a.length; i++) grid.m_6836_(i - 1, player.m_150109_().m_8020_(Integer.parseInt(a[i])));
                var recipe = server.m_129894_().m_44015_(net.minecraft.world.item.crafting.RecipeType.f_44107_, grid, level());
                if (recipe.isEmpty()) {
                    out.add("no recipe");
                    return;
                }
                ItemStack result = recipe.get().m_5874_(grid, level().m_9598_());
                // Each listed slot loses one item and the recipe's remaining items, such as an
                // emptied bucket, are not handed back. The game's crafting result slot returns
                // them.
                for (int i = 1; i < a.length; i++) player.m_150109_().m_8020_(Integer.parseInt(a[i])).m_41774_(1);
                out.add("crafted " + describe(result));
                player.m_150109_().m_36054_(result);
            }
            case "focus" -> {
                ItemStack focus = new ItemStack(item(a[1]));
                for (int i = 2; i < a.length; i++)
                    out.add(a[i] + " " + ((tc4revival.content.WandFocusItem) focus.m_41720_()).applyUpgrade(focus, tc4revival.content.FocusUpgrade.require(a[i])));
                tc4revival.content.WandFocusItem.attach(player.m_21205_(), focus);
                out.add("held " + describe(player.m_21205_()));
            }
            case "research" -> ThaumHost.completeResearch(player, a[1]);
            case "aspect" -> ThaumHost.discoverAspect(player, tc4revival.aspect.TCAspects.catalog().require(a[1]));
            case "wand" -> {
                ItemStack wand = ThaumHost.WAND.get().create(tc4revival.content.WandParts.Rod.find(a[1]),
                        a.length > 2 ? tc4revival.content.WandParts.Cap.find(a[2]) : tc4revival.content.WandParts.Cap.IRON, false, true);
                out.add("gave " + describe(wand));
                player.m_150109_().m_36054_(wand);
            }
            case "vis" -> {
                ItemStack wand = player.m_21205_();
                for (tc4revival.aspect.Aspect primal : tc4revival.aspect.TCAspects.catalog().primals())
                    ((tc4revival.content.CastingWandItem) wand.m_41720_()).addVis(wand, primal, Integer.parseInt(a[1]), true, true);
                out.add(describe(wand));
            }
            case "weather" -> server.m_129783_().setWeather(!a[1].equals("clear"), a[1].equals("thunder"));
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "frame" -> out.add("" + ClientHost.frame(0, 0, 0));
            case "block" -> out.add(describe(pos(a, 1)));
            case "entities" -> {
                double r = a.length > 1 ? Double.parseDouble(a[1]) : 16;
                for (Entity e : level().m_6249_(null, player.m_20191_().m_82400_(r), e -> e != player))
                    out.add(e.m_19879_() + " " + BuiltInRegistries.f_256780_.m_7981_(e.m_6095_()) + " at " + e.m_20182_()
                            + (e instanceof LivingEntity l ? " health " + l.m_21223_() : ""));
            }
            case "inv" -> {
                for (int i = 0; i < player.m_150109_().m_6643_(); i++)
                    if (!player.m_150109_().m_8020_(i).m_41619_()) out.add(i + ": " + describe(player.m_150109_().m_8020_(i)));
            }
            case "effects" -> {
                LivingEntity living = a.length > 1 ? (LivingEntity) entity(a[1]) : player;
                for (MobEffectInstance effect : living.m_21220_())
                    out.add(BuiltInRegistries.f_256974_.m_7981_(effect.m_19544_()) + " " + effect.m_19557_() + " x" + effect.m_19564_());
                out.add("health " + living.m_21223_());
            }
            case "node" -> {
                if (!(level().m_7702_(pos(a, 1)) instanceof tc4revival.content.AuraNodeBlockEntity node)) {
                    out.add("no aura node at " + describe(pos(a, 1)));
                    return;
                }
                tc4revival.aspect.AspectAmounts aspects = new tc4revival.aspect.AspectAmounts();
                for (int i = 4; i + 1 < a.length; i += 2)
                    aspects.add(tc4revival.aspect.TCAspects.catalog().require(a[i]), Integer.parseInt(a[i + 1]));
                node.setup(aspects, node.permanentType(), node.permanentModifier());
                out.add(describe(pos(a, 1)));
            }
            case "equip" -> {
                String held = describe(player.m_21205_());
                out.add((ContentHost.equipCurio(player, a[1], player.m_21205_()) ? "equipped " : "not equipped ") + held);
            }
            case "mouse" -> out.add("" + ClientHost.click(Double.parseDouble(a[1]), Double.parseDouble(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 0, false));
            case "ride" -> {
                if (a.length > 1) out.add(player.m_20329_(entity(a[1])) ? "riding " + a[1] : "not mounted");
                else player.m_8127_();
            }
            case "steer" -> {
                player.f_20902_ = a[1].equals("forward") ? 1 : a[1].equals("back") ? -1 : 0;
                player.f_20900_ = a[1].equals("left") ? 1 : a[1].equals("right") ? -1 : 0;
                MobHost.paddle(player, a[1].equals("left"), a[1].equals("right"), a[1].equals("forward"), a[1].equals("back"));
            }
            case "jump" -> MobHost.riderJump(player, Integer.parseInt(a[1]));
            case "gamemode" -> {
                player.f_8941_.m_143473_(net.minecraft.world.level.GameType.valueOf(a[1].toUpperCase()));
                out.add("game mode " + player.f_8941_.m_9290_());
            }
            case "insert", "extract" -> {
                BlockEntity be = level().m_7702_(pos(a, 1));
                var handler = be == null ? null : be.getCapability(net.minecraftforge.common.capabilities.ForgeCapabilities.ITEM_HANDLER,
                        Direction.valueOf(a[4].toUpperCase())).resolve().orElse(null);
                if (handler == null) {
                    out.add("no item handler");
                    return;
                }
                for (int slot = 0; slot < handler.getSlots(); slot++) {
                    if (a[0].equals("insert")) player.m_21008_(InteractionHand.MAIN_HAND, handler.insertItem(slot, player.m_21205_(), false));
                    else if (!handler.getStackInSlot(slot).m_41619_()) {
                        ItemStack taken = handler.extractItem(slot, 64, false);
                        if (taken.m_41619_()) continue;
                        out.add("extracted " + describe(taken));
                        player.m_150109_().m_36054_(taken);
                        return;
                    }
                }
                out.add(a[0].equals("insert") ? "held " + describe(player.m_21205_()) : "nothing extracted");
            }
            case "section" -> {
                BlockPos pos = pos(a, 1);
                var section = ClientHost.drawSection(Minecraft.m_91087_().f_91073_, new BlockPos(pos.m_123341_() & ~15, pos.m_123342_() & ~15, pos.m_123343_() & ~15));
                out.add("faces " + section.faces() + ", opaque " + section.graph().opaqueCount() + ", " + pos.m_123341_() + "," + pos.m_123342_() + ","
                        + pos.m_123343_() + (section.graph().isOpaque(pos) ? " opaque" : " not opaque"));
            }
            case "sounds" -> {
                for (var sound : Minecraft.m_91087_().m_91106_().playing)
                    out.add(sound.getClass().getName() + (sound instanceof net.minecraft.client.resources.sounds.AbstractSoundInstance s ? " " + s.sound().m_11660_() : ""));
            }
            case "page" -> {
                var page = thaumcraft.api.client.ResearchPageRenderers.create(new ResourceLocation(a[1]), new com.google.gson.JsonObject());
                Minecraft.m_91087_().m_91269_().reset();
                var buffers = Minecraft.m_91087_().m_91269_().m_110104_();
                var gui = new net.minecraft.client.gui.GuiGraphics(Minecraft.m_91087_(), buffers);
                page.render(() -> new thaumcraft.api.client.ResearchPageRenderers.Bounds(0, 0, 120, 175), gui, 0, 0, 0);
                out.add("vertices " + buffers.vertexCount() + ", gui " + gui.drawn.stream().map(d -> d.op() + " " + d.what()).toList());
            }
            case "chat" -> {
                out.addAll(EntityHost.MESSAGES);
                EntityHost.MESSAGES.clear();
            }
            default -> out.add("unknown action " + a[0]);
        }
    }

    /** A fresh start for the player at (x, 64, z) on a small stone floor: empty hands and curios (slot 0 held), no effects, no research, no chat. */
    public void reset(int x, int z) {
        if (!player.m_6084_()) player.revive();
        EntityHost.MESSAGES.clear();
        if (player.m_6117_()) player.m_5810_();
        player.m_6915_();
        player.m_150109_().m_6211_();
        player.m_150109_().f_35977_ = 0;
        top.theillusivec4.curios.common.CuriosInventory.of(player).getCurios().values().forEach(slots -> {
            for (var stacks : List.of(slots.getStacks(), slots.getCosmeticStacks()))
                for (int i = 0; i < stacks.getSlots(); i++) stacks.setStackInSlot(i, ItemStack.f_41583_);
        });
        player.m_21219_();
        player.m_20095_();
        player.m_21153_(player.m_21233_());
        player.f_19802_ = 0;
        player.m_20124_(Pose.STANDING);
        for (String key : List.copyOf(player.getPersistentData().m_128431_())) player.getPersistentData().m_128473_(key);
        tc4revival.research.KnowledgeSavedData.get(server).update(player.m_20148_(), bound -> 0, k -> {
            List.copyOf(k.researchMarkers()).forEach(k::forget);
            return null;
        });
        ServerLevel overworld = server.m_129783_();
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) overworld.m_46597_(new BlockPos(x + dx, 63, z + dz), net.minecraft.world.level.block.Blocks.f_50069_.m_49966_());
        player.m_8999_(overworld, x + 0.5, 64, z + 0.5, 0, 0);
        if (overworld.m_6815_(player.m_19879_()) != player) overworld.m_7967_(player);
        player.m_20334_(0, 0, 0);
        player.f_19789_ = 0;
    }

    public void tick(int count) {
        // Server and client advance in lockstep, one client tick after each server tick, whereas
        // the game runs each side on its own clock.
        for (int i = 0; i < count; i++) {
            LevelHost.tick(server, 1);
            ClientHost.tick();
        }
    }

    private int menuId() {
        return player.f_36096_.f_38840_;
    }

    /** The stack as the creative tab that lists the item gives it, else a plain one. */
    private static ItemStack creative(Item item) {
        for (CreativeModeTab tab : BuiltInRegistries.f_279662_)
            for (ItemStack stack : tab.m_261235_()) if (stack.m_41720_() == item) return stack.m_41777_();
        return new ItemStack(item);
    }

    private static Item item(String id) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
    }

    private static Block block(String id) {
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id));
    }

    private Entity entity(String id) {
        return level().m_6815_(Integer.parseInt(id));
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private String describe(BlockPos pos) {
        BlockState state = level().m_8055_(pos);
        BlockEntity be = level().m_7702_(pos);
        return pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_() + " " + state + (be == null ? "" : " " + be.m_187480_());
    }

    private static String describe(ItemStack stack) {
        return stack.m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_())
                + (stack.m_41783_() == null ? "" : " " + stack.m_41783_());
    }

    /** The start command: loads, prints what was loaded, then runs the action lines of standard input. */
    public static void main(String[] args) throws Exception {
        Driver driver = start(Path.of(args.length > 0 ? args[0] : "run"), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String result = driver.run(line);
            if (!result.isEmpty()) System.out.println(result);
        }
        System.exit(0);
    }
}
