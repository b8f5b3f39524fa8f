/*
 * Crafting recipe that swaps an illumination focus for the focus of another shade. matches only
 * counts foci and dyes, while assemble rescans the grid and builds the result itself. The m_5818_
 * and m_5874_ overrides delegate to matches and assemble, so both paths share the same rules.
 */
package zenvenia.focus;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import zenvenia.Horizons;

/** Dyes an illumination focus to another light color: exactly one illumination focus plus one or
 *  more vanilla dyes gives the focus of the (last) dye's shade, keeping the focus's data. */
public final class IlluminationDyeRecipe extends CustomRecipe {

    public IlluminationDyeRecipe(ResourceLocation id, CraftingBookCategory cat) {
        super(id, cat);
    }

    public boolean matches(CraftingContainer inv, Level level) {
        int focuses = 0;
        int dyes = 0;
        for (int i = 0; i < inv.m_6643_(); ++i) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_41619_()) continue;
            if (s.m_41720_() instanceof IlluminationFocusItem) {
                ++focuses;
            } else if (s.m_41720_() instanceof DyeItem) {
                ++dyes;
            } else {
                // Any other item in the grid rules the recipe out, so extra ingredients never get
                // consumed.
                return false;
            }
        }
        return focuses == 1 && dyes > 0;
    }

    /**
     * assemble does not rely on matches having run. It returns the empty stack on a second focus,
     * a foreign item or no dye at all.
     */
    public ItemStack assemble(CraftingContainer inv, RegistryAccess reg) {
        ItemStack focus = ItemStack.f_41583_;
        int shade = -1;
        for (int i = 0; i < inv.m_6643_(); ++i) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_41619_()) continue;
            if (s.m_41720_() instanceof IlluminationFocusItem) {
                if (!focus.m_41619_()) return ItemStack.f_41583_;
                focus = s;
            } else if (s.m_41720_() instanceof DyeItem dye) {
                // Each dye overwrites shade, so the last dye in slot order wins. The shade is 15
                // minus the dye's id, so for ids 0 to 15 an id of 0 gives 15 and an id of 15 gives
                // 0.
                shade = 15 - dye.m_41089_().m_41060_(); // dye -> our shade
            } else {
                return ItemStack.f_41583_;
            }
        }
        if (focus.m_41619_() || shade < 0) return ItemStack.f_41583_;
        CompoundTag tag = focus.m_255036_(1).m_41739_(new CompoundTag()); // keep the focus's other data
        // Only the id entry is rewritten, to the ILLUMINATION_FOCI entry at index shade, so that
        // list must hold an entry for every shade from 0 to 15.
        tag.m_128359_("id", Horizons.ILLUMINATION_FOCI.get(shade).getId().toString());
        return ItemStack.m_41712_(tag);
    }

    /**
     * At least two slots are needed, one for the focus and one for a dye.
     */
    @Override public boolean m_8004_(int w, int h) { return w * h >= 2; }
    @Override public RecipeSerializer<?> m_7707_() { return FocusRecipes.DYE.get(); }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }

}
