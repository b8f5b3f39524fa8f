// Host glue of the content/golem/Curios replacement (not a game type): the player's curio actions and the entry
// that registers the replacement's content.
package standin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;

import tc4revival.content.TCItems;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;
import top.theillusivec4.curios.common.CuriosInventory;

public final class ContentHost {
    private ContentHost() {}

    /** Registers the thaumcraft: content on the mod bus; call before the mod's own registers. */
    public static void register(IEventBus modBus) { TCItems.register(modBus); }

    /**
     * The player puts the stack (a curio item) into the first free slot of the named slot type ("head",
     * "necklace"); the player's stack shrinks by one. Answers whether it was put in.
     */
    public static boolean equipCurio(Player player, String slotType, ItemStack stack) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof ICurioItem)) return false;
        ICurioStacksHandler handler = CuriosInventory.of(player).getStacksHandler(slotType).orElse(null);
        if (handler == null) return false;
        IDynamicStackHandler stacks = handler.getStacks();
        for (int slot = 0; slot < stacks.getSlots(); slot++) {
            if (!stacks.getStackInSlot(slot).m_41619_()) continue;
            stacks.setStackInSlot(slot, stack.m_255036_(1));
            stack.m_41774_(1);
            return true;
        }
        return false;
    }

    /** Writes the player's curio slots into the player's persistent data; call before saving the player. */
    public static void saveCurios(Player player) { CuriosInventory.of(player).save(); }
}
