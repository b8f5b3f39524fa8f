// Host glue of the stand-in (not a game type): the player's item actions, and menu sync and clicks, as the game
// runs them; the driver and other areas call these.
package standin;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;

public final class ItemActions {
    private static final Map<AbstractContainerMenu, AbstractContainerMenu> SYNCED = new WeakHashMap<>();
    private static boolean booted;

    private ItemActions() {
    }

    /**
     * Registers the vanilla items, recipe types and serializers, and enchantments (before the mod's registry events), and
     * the menu sync at the end of each server player's tick (as the game's does).
     */
    public static synchronized void bootstrap() {
        Object[] touch = {Items.f_41852_, RecipeType.f_44107_, RecipeSerializer.f_44076_, Enchantments.f_44988_};
        if (booted) return;
        booted = true;
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, TickEvent.PlayerTickEvent.class, e -> {
            if (e.phase == TickEvent.Phase.END && e.player instanceof ServerPlayer player)
                tickMenu(player, player == ForgeHost.clientPlayer() ? Minecraft.m_91087_().f_91074_ : null);
        });
    }

    // ---- Player actions ----

    /** Right-click on a block: RightClickBlock, then the item's onItemUseFirst, the block's m_6227_, the item's m_6225_. */
    public static InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        Level level = player.m_9236_();
        BlockPos pos = hit.m_82425_();
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = player.m_21120_(hand);
        UseOnContext context = new UseOnContext(player, hand, hit);
        if (event.getUseItem() != Event.Result.DENY) {
            InteractionResult first = stack.onItemUseFirst(context);
            if (first != InteractionResult.PASS) return first;
        }
        boolean bypass = player.m_21205_().m_41619_() && player.m_21206_().m_41619_()
                || player.m_21205_().doesSneakBypassUse(level, pos, player) && player.m_21206_().doesSneakBypassUse(level, pos, player);
        boolean skipBlock = player.m_36341_() && !bypass;
        if (event.getUseBlock() == Event.Result.ALLOW || event.getUseBlock() != Event.Result.DENY && !skipBlock) {
            BlockState state = level.m_8055_(pos);
            InteractionResult used = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
            if (used.m_19077_()) return used;
        }
        if (stack.m_41619_() || event.getUseItem() == Event.Result.DENY) return InteractionResult.PASS;
        if (player.m_7500_()) {
            int count = stack.m_41613_();
            InteractionResult result = stack.m_41661_(context);
            stack.m_41764_(count);
            return result;
        }
        return stack.m_41661_(context);
    }

    /** Right-click in the air: RightClickItem, then m_7203_; the held stack becomes the result's stack. */
    public static InteractionResult useItem(Player player, InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        int count = stack.m_41613_();
        InteractionResultHolder<ItemStack> holder = stack.m_41682_(player.m_9236_(), player, hand);
        ItemStack result = holder.m_19095_();
        if (result != stack || result.m_41613_() != count) {
            if (player.m_7500_() && result.m_41613_() < count) result.m_41764_(count);
            player.m_21008_(hand, result.m_41619_() ? ItemStack.f_41583_ : result);
        }
        if (result.m_41619_() && !player.m_6117_()) player.m_21008_(hand, ItemStack.f_41583_);
        return holder.m_19089_();
    }

    /** Letting go of the use key: the item in use gets m_5551_ with the ticks left. */
    public static void releaseUsing(LivingEntity entity) {
        entity.m_21253_();
    }

    /** Right-click on an entity: EntityInteract, then the entity's interaction (m_6071_ for mobs), then the item's m_6880_. */
    public static InteractionResult interact(Player player, Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = player.m_21120_(hand);
        ItemStack before = stack.m_41777_();
        InteractionResult result = target.m_6096_(player, hand);
        if (result.m_19077_()) {
            if (player.m_7500_() && stack == player.m_21120_(hand) && stack.m_41613_() < before.m_41613_()) stack.m_41764_(before.m_41613_());
            return result;
        }
        if (!stack.m_41619_() && target instanceof LivingEntity living) {
            if (player.m_7500_()) stack = before;
            InteractionResult used = stack.m_41647_(player, living, hand);
            if (used.m_19077_()) {
                if (stack.m_41619_() && !player.m_7500_()) player.m_21008_(hand, ItemStack.f_41583_);
                return used;
            }
        }
        return InteractionResult.PASS;
    }

    // ---- Menus ----

    /** A slot click on the player's open menu (m_150399_, quick-move through m_7648_), then the sync; a slot it lacks is ignored. */
    public static void clickSlot(Player player, int slot, int button, ClickType type) {
        AbstractContainerMenu menu = player.f_36096_;
        if (!menu.m_6875_(player) || slot >= menu.f_38839_.size() || slot < 0 && slot != -1 && slot != -999) return;
        menu.m_150399_(slot, button, type, player);
        menu.m_38946_();
    }

    /** A menu button click (m_6366_), then the sync when it was taken. */
    public static boolean clickButton(Player player, int id) {
        AbstractContainerMenu menu = player.f_36096_;
        if (!menu.m_6875_(player) || !menu.m_6366_(player, id)) return false;
        menu.m_38946_();
        return true;
    }

    /**
     * Each server tick for each player: closes a menu no longer valid (m_6875_), else sends its changed slots and data
     * slots (as shorts, like the game's packet) to the client player's menu of the same id (client may be null).
     */
    public static void tickMenu(Player server, Player client) {
        AbstractContainerMenu menu = server.f_36096_;
        if (menu != server.f_36095_ && !menu.m_6875_(server)) {
            closeMenu(server);
            return;
        }
        AbstractContainerMenu mirror = client == null ? null : client.f_36096_;
        if (mirror != null && mirror != client.f_36095_ == (menu != server.f_36095_) && mirror.f_38840_ == menu.f_38840_
                && SYNCED.get(menu) != mirror) {
            SYNCED.put(menu, mirror);
            menu.m_150416_(new ContainerSynchronizer() {
                @Override public void m_142074_(AbstractContainerMenu m, int slot, ItemStack stack) { mirror.m_182406_(slot, 0, stack); }
                @Override public void m_142529_(AbstractContainerMenu m, ItemStack carried) { mirror.m_142503_(carried); }
                @Override public void m_142145_(AbstractContainerMenu m, int id, int value) { mirror.m_7511_(id, (short) value); }
            });
        } else menu.m_38946_();
    }

    /** Closing the open menu (Player.m_6915_: the menu's m_6877_, then the player's own menu); the close reaches the client. */
    public static void closeMenu(Player server) {
        server.m_6915_();
    }
}
