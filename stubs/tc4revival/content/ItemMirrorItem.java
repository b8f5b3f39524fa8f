// Replacement for the other mod's ItemMirrorItem, written from this mod's calls: the mirror's item and the link NBT
// (linkDimension, linkX, linkY, linkZ, dimname) that a linked stack carries.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class ItemMirrorItem extends BlockItem {
    public ItemMirrorItem(Block block) { super(block, new Item.Properties()); }

    /** The linked position, or null when the stack is not linked. */
    public static GlobalPos destination(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("linkX") || !tag.m_128441_("linkDimension")) return null;
        ResourceLocation dimension = ResourceLocation.m_135820_(tag.m_128461_("linkDimension"));
        if (dimension == null) return null;
        return GlobalPos.m_122643_(ResourceKey.m_135785_(Registries.f_256858_, dimension),
                new BlockPos(tag.m_128451_("linkX"), tag.m_128451_("linkY"), tag.m_128451_("linkZ")));
    }

    public static void writeDestination(CompoundTag tag, GlobalPos pos, String dimName) {
        tag.m_128359_("linkDimension", pos.m_122640_().m_135782_().toString());
        tag.m_128405_("linkX", pos.m_122646_().m_123341_());
        tag.m_128405_("linkY", pos.m_122646_().m_123342_());
        tag.m_128405_("linkZ", pos.m_122646_().m_123343_());
        tag.m_128359_("dimname", dimName);
    }
}
