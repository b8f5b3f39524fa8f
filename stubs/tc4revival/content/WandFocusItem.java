// Replacement for the other mod's WandFocusItem API, written from this mod's calls.
package tc4revival.content;

import java.util.List;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import tc4revival.aspect.Aspect;

/** A wand focus: what a wand does when used, and the upgrades it takes by rank (kept in its tag). */
public abstract class WandFocusItem extends Item {
    public enum Animation { WAVE, CHARGE }

    static final String FOCUS_KEY = "focus", UPGRADES_KEY = "upgrades";

    protected WandFocusItem() { super(new Item.Properties().m_41487_(1)); }

    /** The focus held by the wand, or the empty stack. */
    public static ItemStack attached(ItemStack wand) {
        CompoundTag tag = wand.m_41783_();
        return tag != null && tag.m_128441_(FOCUS_KEY) ? ItemStack.m_41712_(tag.m_128469_(FOCUS_KEY)) : ItemStack.f_41583_;
    }

    /** Puts a focus in the wand (empty removes it); answers the focus it held before. */
    public static ItemStack attach(ItemStack wand, ItemStack focus) {
        ItemStack old = attached(wand);
        if (focus == null || focus.m_41619_()) { if (wand.m_41783_() != null) wand.m_41783_().m_128473_(FOCUS_KEY); }
        else wand.m_41784_().m_128365_(FOCUS_KEY, focus.m_41739_(new CompoundTag()));
        return old;
    }

    public static int level(ItemStack focus, ResourceLocation id) {
        CompoundTag tag = focus.m_41783_();
        return tag == null ? 0 : tag.m_128469_(UPGRADES_KEY).m_128451_(id.toString());
    }

    public static int rank(ItemStack focus) {
        CompoundTag tag = focus.m_41783_();
        int n = 0;
        if (tag != null) for (String k : tag.m_128469_(UPGRADES_KEY).m_128431_()) n += tag.m_128469_(UPGRADES_KEY).m_128451_(k);
        return n;
    }

    /** Adds one level of the upgrade if the next rank (1..5) offers it. */
    public boolean applyUpgrade(ItemStack focus, FocusUpgrade upgrade) {
        int rank = rank(focus) + 1;
        if (rank > 5 || !upgradesForRank(focus, rank).contains(upgrade)) return false;
        CompoundTag ups = focus.m_41784_().m_128469_(UPGRADES_KEY);
        ups.m_128405_(upgrade.id.toString(), ups.m_128451_(upgrade.id.toString()) + 1);
        focus.m_41784_().m_128365_(UPGRADES_KEY, ups);
        return true;
    }

    public int color(ItemStack focus) { return 0xFFFFFF; }
    public String ornamentTexture() { return null; }
    public String depthTexture() { return null; }
    public String sortingPrefix() { return ""; }
    /** Vis per cast (or per tick when costPerTick), in hundredths of vis. */
    public Map<Aspect, Integer> costs(ItemStack focus) { return Map.of(); }
    public boolean costPerTick(ItemStack focus) { return false; }
    public Animation animation(ItemStack focus) { return Animation.WAVE; }
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) { return List.of(); }

    /** Called with the wand stack when the wand is used. */
    public InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResultHolder.m_19098_(wand);
    }

    public void usingTick(ItemStack wand, Player player, int remaining) {}
    public void release(ItemStack wand, Level level, Player player, int remaining) {}
}
