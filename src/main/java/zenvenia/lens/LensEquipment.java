/*
 * Finds goggles that currently show nodes and reads or swaps the lens stored in their tag. Lenses
 * are taken from, and returned to, lens cases or loose stacks in the player's inventory and Curios
 * slots. change edits copies of every inventory and curio stack, writes back only the ones that
 * changed, and then updates the goggles. If any step fails first, nothing is written.
 */
package zenvenia.lens;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import tc4revival.content.RevealingGear;
import tc4revival.content.TCSounds;

import top.theillusivec4.curios.api.CuriosApi;

public final class LensEquipment {
    /**
     * The head armor slot is checked first, then the Curios "head" slots in order. The live stack
     * is returned, so change can edit its tag in place.
     */
    public static ItemStack goggles(Player player) {
        var worn = player.m_6844_(EquipmentSlot.HEAD); if (usable(player, worn)) return worn;
        var inventory = CuriosApi.getCuriosInventory(player).resolve().orElse(null); if (inventory == null) return ItemStack.f_41583_;
        var stacks = inventory.getStacksHandler("head").orElse(null); if (stacks == null) return ItemStack.f_41583_;
        for (int i = 0; i < stacks.getStacks().getSlots(); i++) { var stack = stacks.getStacks().getStackInSlot(i); if (usable(player, stack)) return stack; }
        return ItemStack.f_41583_;
    }
    private static boolean usable(Player player, ItemStack stack) { return stack.m_41720_() instanceof RevealingGear gear && gear.showNodes(stack, player); }
    /**
     * The lens is clamped to count 1, and any non-lens content reads as empty.
     */
    public static ItemStack installed(ItemStack goggles) { if (!goggles.m_41782_()) return ItemStack.f_41583_; var lens = ItemStack.m_41712_(goggles.m_41783_().m_128469_("thaumichorizons:lens")); return lens.m_41720_() instanceof LensItem ? lens.m_255036_(1) : ItemStack.f_41583_; }
    /**
     * An empty string means no lens is installed.
     */
    public static String active(Player player) { var lens = installed(goggles(player)); return lens.m_41720_() instanceof LensItem item ? item.key : ""; }
    /**
     * A sorted set, so each key appears once even when several lenses share it.
     */
    public static SortedSet<String> available(Player player) { var result = new TreeSet<String>(); for (var slot : slots(roots(player))) if (slot.get().m_41720_() instanceof LensItem lens) result.add(lens.key); return result; }
    public static boolean change(Player player, String key) {
        // Runs only on the server, for a living non-spectator with no other container open.
        if (player.m_9236_().f_46443_ || !player.m_6084_() || player.m_5833_() || player.f_36096_ != player.f_36095_) return false;
        var goggles = goggles(player); if (goggles.m_41619_()) return false; var old = installed(goggles); var roots = roots(player); var slots = slots(roots);
        // An empty key means removing the current lens, which fails when none is installed.
        // Otherwise the first matching slot is used, and case slots come before loose ones; one
        // lens is taken from its copy.
        var next = ItemStack.f_41583_; if (!key.isEmpty()) { var selected = slots.stream().filter(slot -> slot.get().m_41720_() instanceof LensItem lens && lens.key.equals(key)).findFirst().orElse(null); if (selected == null) return false; next = selected.get().m_255036_(1); var stack = selected.get().m_41777_(); stack.m_41774_(1); selected.set(stack); } else if (old.m_41619_()) return false;
        // The old lens goes to the first empty slot in the same order, which can be the slot just
        // emptied. Failing here returns before write-back, so the copies are discarded.
        if (!old.m_41619_()) { var target = slots.stream().filter(slot -> slot.get().m_41619_()).findFirst().orElse(null); if (target == null) return false; target.set(old); }
        // Only roots whose item, count or tag differ from the original are written back.
        for (var root : roots) if (!ItemStack.m_41728_(root.original, root.value)) root.save.accept(root.value);
        if (next.m_41619_()) goggles.m_41784_().m_128473_("thaumichorizons:lens"); else goggles.m_41784_().m_128365_("thaumichorizons:lens", next.m_41739_(new CompoundTag()));
        player.m_150109_().m_6596_(); player.f_36095_.m_38946_(); player.m_9236_().m_5594_(null, player.m_20183_(), TCSounds.CAMERA_TICKS.get(), SoundSource.PLAYERS, .3F, 1F); return true;
    }
    /**
     * The 36 main inventory slots come first, then every slot of every Curios handler.
     */
    private static List<Root> roots(Player player) {
        var roots = new java.util.ArrayList<Root>();
        for (int i = 0; i < 36; i++) { int slot = i; roots.add(new Root(player.m_150109_().m_8020_(i), stack -> player.m_150109_().m_6836_(slot, stack))); }
        CuriosApi.getCuriosInventory(player).ifPresent(inventory -> inventory.getCurios().values().forEach(handler -> { var stacks = handler.getStacks(); for (int i = 0; i < stacks.getSlots(); i++) { int slot = i; roots.add(new Root(stacks.getStackInSlot(i), stack -> stacks.setStackInSlot(slot, stack))); } }));
        return roots;
    }
    private static List<Slot> slots(List<Root> roots) {
        var result = new java.util.ArrayList<Slot>();
        // Each case among the roots contributes 18 inner slots, including cases worn as curios.
        for (var root : roots) if (root.value.m_41720_() instanceof LensCaseItem) for (int i = 0; i < 18; i++) result.add(new Slot(root, i));
        // Loose slots come only from the first 36 roots, the main inventory, so curio stacks
        // themselves never receive a lens.
        for (int i = 0; i < Math.min(36, roots.size()); i++) result.add(new Slot(roots.get(i), -1));
        return result;
    }
    private LensEquipment() {}
    /**
     * value starts as a copy, so edits reach the player's stack only through save.
     */
    private static final class Root { final ItemStack original; final Consumer<ItemStack> save; ItemStack value; Root(ItemStack original, Consumer<ItemStack> save) { this.original = original; value = original.m_41777_(); this.save = save; } }
    // A negative inside index addresses the root stack itself, otherwise a slot of the lens case in it.
    private record Slot(Root root, int inside) {
        ItemStack get() { return inside < 0 ? root.value : LensCaseItem.get(root.value, inside); }
        void set(ItemStack stack) { if (inside < 0) root.value = stack.m_41777_(); else LensCaseItem.set(root.value, inside, stack); }
    }
    /**
     * The same tag key that installed and change use for the goggles' lens.
     */
    public static final String DATA = "thaumichorizons:lens";
}
