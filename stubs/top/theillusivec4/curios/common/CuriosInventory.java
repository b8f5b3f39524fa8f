// Replacement for Curios' per-player inventory, written from this mod's calls: the slot types this mod
// names, each a real stack handler kept in the player's persistent data so it is saved with the player.
package top.theillusivec4.curios.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosInventory implements ICuriosItemHandler {
    /** Slot types and their sizes. */
    public static final Map<String, Integer> SLOTS = Map.of("head", 1, "necklace", 1);
    /**
     * Stacks are saved under this key in the player's persistent data, whereas Curios keeps them
     * in its own entity capability and saves them with it.
     */
    private static final String KEY = "curios:inventory";
    private static final Map<Player, CuriosInventory> ALL = new WeakHashMap<>();

    private final Player player;
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    private CuriosInventory(Player player) {
        this.player = player;
        CompoundTag saved = player.getPersistentData().m_128469_(KEY);
        // Only head and necklace exist here, each with one slot, whatever slot types and sizes
        // Curios' own data or config would define.
        for (String id : new String[] {"head", "necklace"}) {
            CompoundTag slot = saved.m_128469_(id);
            curios.put(id, new Slots(id, new Stacks(SLOTS.get(id), slot.m_128437_("Stacks", 10)),
                    new Stacks(SLOTS.get(id), slot.m_128437_("Cosmetics", 10))));
        }
    }

    /** The player's inventory; writes its current state into the player's data. */
    public static synchronized CuriosInventory of(Player player) {
        CuriosInventory inventory = ALL.computeIfAbsent(player, CuriosInventory::new);
        inventory.save();
        return inventory;
    }

    /** Writes every slot into the player's persistent data. */
    public void save() {
        CompoundTag all = new CompoundTag();
        curios.forEach((id, handler) -> {
            CompoundTag slot = new CompoundTag();
            slot.m_128365_("Stacks", ((Stacks) handler.getStacks()).write());
            slot.m_128365_("Cosmetics", ((Stacks) handler.getCosmeticStacks()).write());
            all.m_128365_(id, slot);
        });
        player.getPersistentData().m_128365_(KEY, all);
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() { return Collections.unmodifiableMap(curios); }

    @Override
    public Optional<ICurioStacksHandler> getStacksHandler(String identifier) { return Optional.ofNullable(curios.get(identifier)); }

    private record Slots(String getIdentifier, IDynamicStackHandler getStacks, IDynamicStackHandler getCosmeticStacks)
            implements ICurioStacksHandler {
    }

    private final class Stacks implements IDynamicStackHandler {
        private final ItemStack[] stacks;

        Stacks(int size, ListTag saved) {
            stacks = new ItemStack[size];
            java.util.Arrays.fill(stacks, ItemStack.f_41583_);
            for (int i = 0; i < saved.size(); i++) {
                CompoundTag entry = saved.m_128728_(i);
                int slot = entry.m_128451_("Slot");
                if (slot >= 0 && slot < size) stacks[slot] = ItemStack.m_41712_(entry);
            }
        }

        ListTag write() {
            ListTag list = new ListTag();
            for (int i = 0; i < stacks.length; i++) {
                if (stacks[i].m_41619_()) continue;
                CompoundTag entry = new CompoundTag();
                entry.m_128405_("Slot", i);
                list.add(stacks[i].m_41739_(entry));
            }
            return list;
        }

        public int getSlots() { return stacks.length; }

        public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

        public void setStackInSlot(int slot, ItemStack stack) {
            stacks[slot] = stack;
            save();
        }

        public int getSlotLimit(int slot) { return 1; }

        public boolean isItemValid(int slot, ItemStack stack) { return true; }

        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (stack.m_41619_() || !stacks[slot].m_41619_()) return stack;
            if (!simulate) setStackInSlot(slot, stack.m_255036_(1));
            ItemStack rest = stack.m_41777_();
            rest.m_41764_(stack.m_41613_() - 1);
            return rest.m_41613_() <= 0 ? ItemStack.f_41583_ : rest;
        }

        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack held = stacks[slot];
            if (amount <= 0 || held.m_41619_()) return ItemStack.f_41583_;
            if (!simulate) setStackInSlot(slot, ItemStack.f_41583_);
            return held;
        }
    }
}
