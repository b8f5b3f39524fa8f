// Replacement for the other mod's goggles of revealing, written from this mod's calls: head gear, worn on the head or in
// a Curios head slot, that shows aura nodes (RevealingGear) and so can hold a lens.
package tc4revival.content;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class GogglesItem extends Item implements RevealingGear, ICurioItem {
    public GogglesItem() { super(new Item.Properties().m_41487_(1)); }

    @Override
    public boolean showNodes(ItemStack stack, Player player) { return true; }

    /** Use puts the goggles on the head, as head armour is put on; what was worn comes to the hand. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack worn = player.m_6844_(EquipmentSlot.HEAD);
        player.m_8061_(EquipmentSlot.HEAD, player.m_21120_(hand).m_41777_());
        return InteractionResultHolder.m_19092_(worn.m_41777_(), level.f_46443_);
    }
}
