package zenvenia.soul;

import java.util.List;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandlerModifiable;

import tc4revival.content.ItemMirrorBlockEntity;
import tc4revival.content.ItemMirrorItem;
import tc4revival.content.PermanentItemEntity;
import tc4revival.content.TCEntities;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;

import zenvenia.Horizons;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * On a player's death, a worn mirror amulet sends the player's items to its linked item mirror.
 */
@Mod.EventBusSubscriber(modid = "thaumichorizons")
public final class MirrorAmulet {
    private MirrorAmulet() {
    }

    /**
     * Highest priority runs this before lower-priority death listeners see the inventory.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) rescue(player);
    }

    /**
     * Only the first amulet found is used. Returns whether any item was moved.
     */
    public static boolean rescue(ServerPlayer player) {
        ICuriosItemHandler inventory = CuriosApi.getCuriosInventory(player).resolve().orElse(null);
        if (inventory == null) return false;
        for (var handler : inventory.getCurios().values()) {
            IDynamicStackHandler stacks = handler.getStacks();
            for (int slot = 0; slot < stacks.getSlots(); slot++)
                if (stacks.getStackInSlot(slot).m_150930_(Horizons.MIRROR_AMULET.get()))
                    return rescue(player, stacks, slot);
        }
        return false;
    }

    static boolean rescue(ServerPlayer player, IItemHandlerModifiable worn, int index) {
        ItemStack amulet = worn.getStackInSlot(index);
        // Checked again because this overload can be called with any slot.
        if (!amulet.m_150930_(Horizons.MIRROR_AMULET.get())) return false;
        GlobalPos destination = ItemMirrorItem.destination(amulet);
        if (destination == null) return false;
        ServerLevel level = player.f_8924_.m_129880_(destination.m_122640_());
        // Gives up without loading anything if the dimension is missing, or the position is
        // outside build height or the world border.
        if (level == null || level.m_151570_(destination.m_122646_()) || !level.m_6857_().m_61937_(destination.m_122646_())) return false;
        // Loads the chunk so the mirror's block entity can be found.
        level.m_46745_(destination.m_122646_());
        // The linked mirror is gone: unlink the amulet
        if (!(level.m_7702_(destination.m_122646_()) instanceof ItemMirrorBlockEntity mirror)) {
            // The stack is written back so the handler registers the removed link.
            for (String key : List.of("linkDimension", "linkX", "linkY", "linkZ", "dimname")) amulet.m_41784_().m_128473_(key);
            worn.setStackInSlot(index, amulet);
            player.m_5661_(Component.m_237115_("tc.handmirrorerror"), false);
            return false;
        }

        boolean moved = false;
        // Closes any open menu before the inventory is emptied.
        player.m_6915_();
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack item = player.m_150109_().m_8020_(slot);
            // Items the mirror refuses stay with the player.
            if (item.m_41619_() || !mirror.spawnItem(item)) continue;
            player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
            moved = true;
        }
        ICuriosItemHandler accessories = CuriosApi.getCuriosInventory(player).resolve().orElse(null);
        if (accessories != null) for (var handler : accessories.getCurios().values()) for (IDynamicStackHandler stacks :
                List.of(handler.getStacks(), handler.getCosmeticStacks()))
            for (int slot = 0; slot < stacks.getSlots(); slot++) {
                ItemStack item = stacks.getStackInSlot(slot);
                // The amulet itself is skipped by identity. Cosmetic slots are emptied too.
                if (item == amulet || item.m_41619_() || !mirror.spawnItem(item)) continue;
                stacks.setStackInSlot(slot, ItemStack.f_41583_);
                moved = true;
            }
        // If nothing moved, the amulet is kept and not consumed.
        if (!moved) return false;

        // The amulet is consumed and leaves a primordial pearl behind
        ItemStack pearl = new ItemStack(TCItems.PRIMORDIAL_PEARL.get());
        // If the drop entity cannot be created or added, the pearl replaces the amulet in its slot
        // instead.
        PermanentItemEntity drop = TCEntities.PERMANENT_ITEM.get().m_20615_(player.m_284548_());
        if (drop != null) {
            drop.m_32045_(pearl);
            drop.m_146884_(player.m_20182_());
            drop.m_32060_();
        }
        worn.setStackInSlot(index, drop != null && player.m_284548_().m_7967_(drop) ? ItemStack.f_41583_ : pearl);
        mirror.transferEvent();
        // Flags the inventory and broadcasts the menu so the client sees the emptied slots.
        player.m_150109_().m_6596_();
        player.f_36095_.m_38946_();
        player.m_284548_().m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                30, 0.3, 0.6, 0.3, 0.2);
        player.m_9236_().m_5594_(null, player.m_20183_(), TCSounds.CRAFT_FAIL.get(), SoundSource.PLAYERS, 1, 1);
        return true;
    }
}
