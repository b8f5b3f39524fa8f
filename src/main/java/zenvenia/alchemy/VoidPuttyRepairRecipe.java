/*
 * A crafting-grid recipe that fully repairs one damaged item when void putty is present. matches
 * and assemble each rescan the grid through target, and the two bridge methods at the end only
 * delegate to them.
 */
package zenvenia.alchemy;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import zenvenia.Horizons;
import zenvenia.focus.FocusRecipes;

public final class VoidPuttyRepairRecipe extends CustomRecipe {
    public VoidPuttyRepairRecipe(ResourceLocation id, CraftingBookCategory c) { super(id,c); }
    // One damaged repairable item plus at least one void putty; anything else fails.
    private ItemStack target(CraftingContainer c) { ItemStack target = ItemStack.f_41583_; int repairs = 0; for (int i=0;i<c.m_6643_();i++) { var s=c.m_8020_(i); if (s.m_41619_()) continue; if (s.m_150930_(Horizons.VOID_PUTTY.get())) repairs++; else if (target.m_41619_() && s.m_41613_()==1 && s.m_41763_() && s.m_41768_() && s.m_41720_().isRepairable(s)) target=s; else return ItemStack.f_41583_; } return repairs>0?target:ItemStack.f_41583_; }
    /**
     * A grid is accepted only when target finds a single damaged, repairable item next to putty,
     * for example a worn pickaxe and three putty.
     */
    public boolean matches(CraftingContainer c, Level l) { return !target(c).m_41619_(); }
    /**
     * Copies the damaged stack with its other data and sets damage to 0. The amount of putty never
     * changes how much is repaired.
     */
    public ItemStack assemble(CraftingContainer c, RegistryAccess a) { var t=target(c); if(t.m_41619_()) return ItemStack.f_41583_; var r=t.m_41777_(); r.m_41721_(0); return r; }
    /**
     * The grid needs room for the item plus one putty, so a 1x2 grid qualifies.
     */
    public boolean m_8004_(int w, int h) { return w*h>=2; }
    public RecipeSerializer<?> m_7707_() { return FocusRecipes.VOID_REPAIR.get(); }
    /**
     * Bridges the recipe's CraftingContainer signatures.
     */
    @Override public ItemStack m_5874_(CraftingContainer c, RegistryAccess a) { return assemble(c, a); }
    public boolean m_5818_(CraftingContainer c, Level l) { return matches(c, l); }
}
