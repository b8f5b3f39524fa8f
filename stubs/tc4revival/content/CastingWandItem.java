// Replacement for the other mod's CastingWandItem API, written from this mod's calls.
package tc4revival.content;

import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import thaumcraft.api.wands.IWandable;

/**
 * A casting wand: rod and cap in its tag, vis per primal in hundredths ("vis" compound) up to the rod's
 * capacity, one focus. Use goes to a wand-aware block first, else to the focus (cast, use ticks, release).
 */
public class CastingWandItem extends Item {
    static final String ROD = "rod", CAP = "cap", SCEPTRE = "sceptre", VIS = "vis", IN_USE = "objectInUse";

    public CastingWandItem() { super(new Item.Properties().m_41487_(1)); }

    public WandParts.Rod rod(ItemStack stack) {
        CompoundTag t = stack.m_41783_();
        WandParts.Rod r = t == null ? null : WandParts.Rod.find(t.m_128461_(ROD));
        return r == null ? WandParts.Rod.WOOD : r;
    }

    public WandParts.Cap cap(ItemStack stack) {
        CompoundTag t = stack.m_41783_();
        WandParts.Cap c = t == null ? null : WandParts.Cap.find(t.m_128461_(CAP));
        return c == null ? WandParts.Cap.IRON : c;
    }

    public boolean rechargeable(ItemStack stack) { return true; }
    public boolean sceptre(ItemStack stack) { return stack.m_41783_() != null && stack.m_41783_().m_128471_(SCEPTRE); }

    /** A wand of this item with the parts; full fills every primal to capacity. */
    public ItemStack create(WandParts.Rod rod, WandParts.Cap cap, boolean sceptre, boolean full) {
        ItemStack stack = new ItemStack(this, 1);
        CompoundTag t = stack.m_41784_();
        t.m_128359_(ROD, rod.id);
        t.m_128359_(CAP, cap.id);
        t.m_128379_(SCEPTRE, sceptre);
        if (full) for (Aspect a : TCAspects.catalog().primals()) setVis(stack, a, maxVis(stack));
        return stack;
    }

    /** Capacity per primal, in hundredths of vis. */
    public int maxVis(ItemStack stack) { return rod(stack).capacity * (sceptre(stack) ? 150 : 100); }

    /** Stored vis of the aspect, in hundredths of vis. */
    public int vis(ItemStack stack, Aspect aspect) {
        CompoundTag t = stack.m_41783_();
        return t == null ? 0 : t.m_128469_(VIS).m_128451_(aspect.tag());
    }

    public void setVis(ItemStack stack, Aspect aspect, int amount) {
        CompoundTag vis = stack.m_41784_().m_128469_(VIS);
        vis.m_128405_(aspect.tag(), Math.max(0, Math.min(maxVis(stack), amount)));
        stack.m_41784_().m_128365_(VIS, vis);
    }

    /**
     * Fills the aspect (primals only) by amount, whole vis when wholeVis, else hundredths; stores only
     * when doit. Answers what did not fit, in the same unit.
     */
    public int addVis(ItemStack stack, Aspect aspect, int amount, boolean wholeVis, boolean doit) {
        if (aspect == null || !aspect.isPrimal() || amount <= 0 || !rechargeable(stack)) return Math.max(0, amount);
        int unit = wholeVis ? 100 : 1;
        int room = (maxVis(stack) - vis(stack, aspect)) / unit;
        int taken = Math.min(room, amount);
        if (doit && taken > 0) setVis(stack, aspect, vis(stack, aspect) + taken * unit);
        return amount - taken;
    }

    /** Factor on vis costs: the cap's, less 10% per frugal level of the focus for casting (at least 0.1). */
    public float consumptionModifier(ItemStack stack, Player player, Aspect aspect, boolean crafting) {
        WandParts.Cap cap = cap(stack);
        float m = crafting ? cap.craftingModifier : cap.modifier - 0.1F * focusUpgrade(stack, FocusUpgrade.FRUGAL);
        return Math.max(0.1F, m);
    }

    /**
     * Pays the costs (whole vis when wholeVis, else hundredths) with the modifier; crafting uses the
     * cap's crafting modifier. Answers whether the wand holds enough; takes it only when commit.
     */
    public boolean consumeForPlayer(ItemStack stack, Player player, Map<Aspect, Integer> costs, boolean crafting, boolean wholeVis, boolean commit) {
        if (stack == null || stack.m_41720_() != this) return false;
        Map<Aspect, Integer> pay = new java.util.LinkedHashMap<>();
        for (Map.Entry<Aspect, Integer> e : costs.entrySet()) {
            int cost = Math.round(e.getValue() * (wholeVis ? 100 : 1) * consumptionModifier(stack, player, e.getKey(), crafting));
            if (cost <= 0) continue;
            if (vis(stack, e.getKey()) < cost) return false;
            pay.merge(e.getKey(), cost, Integer::sum);
        }
        for (Map.Entry<Aspect, Integer> e : pay.entrySet()) if (vis(stack, e.getKey()) < e.getValue()) return false;
        if (commit) for (Map.Entry<Aspect, Integer> e : pay.entrySet()) setVis(stack, e.getKey(), vis(stack, e.getKey()) - e.getValue());
        return true;
    }

    public int focusUpgrade(ItemStack stack, FocusUpgrade upgrade) {
        ItemStack focus = WandFocusItem.attached(stack);
        return focus.m_41619_() ? 0 : WandFocusItem.level(focus, upgrade.id);
    }

    public int focusPotency(ItemStack stack, Player player) { return focusUpgrade(stack, FocusUpgrade.POTENCY); }

    public WandFocusItem focus(ItemStack stack) {
        ItemStack focus = WandFocusItem.attached(stack);
        return focus.m_41720_() instanceof WandFocusItem f ? f : null;
    }

    /** The block the wand is being used on; its ticks and release go to that block. */
    public void setObjectInUse(ItemStack stack, Level level, BlockPos pos) {
        CompoundTag p = new CompoundTag();
        p.m_128405_("x", pos.m_123341_());
        p.m_128405_("y", pos.m_123342_());
        p.m_128405_("z", pos.m_123343_());
        stack.m_41784_().m_128365_(IN_USE, p);
    }

    public BlockPos objectInUse(ItemStack stack) {
        CompoundTag t = stack.m_41783_();
        if (t == null || !t.m_128441_(IN_USE)) return null;
        CompoundTag p = t.m_128469_(IN_USE);
        return new BlockPos(p.m_128451_("x"), p.m_128451_("y"), p.m_128451_("z"));
    }

    public void clearObjectInUse(ItemStack stack) { if (stack.m_41783_() != null) stack.m_41783_().m_128473_(IN_USE); }

    // Forge's first use on a block: the block (IWandable) or its block entity (WandInteractable) first.
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (level.m_8055_(pos).m_60734_() instanceof IWandable w) {
            InteractionResult r = w.onWandUseFirst(stack, context);
            if (r != InteractionResult.PASS) return r;
        }
        if (level.m_7702_(pos) instanceof IWandable w) {
            InteractionResult r = w.onWandUseFirst(stack, context);
            if (r != InteractionResult.PASS) return r;
        }
        if (level.m_7702_(pos) instanceof WandInteractable wi) {
            InteractionResult r = wi.onWandUseFirst(stack, context);
            if (r != InteractionResult.PASS) return r;
            clearObjectInUse(stack);
            if (context.m_43723_() != null && wi.onWandUse(level, stack, context.m_43723_()).isPresent()) return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    // useOn: the focus is cast at the clicked block.
    public InteractionResult m_6225_(UseOnContext context) {
        ItemStack stack = context.m_43722_();
        WandFocusItem focus = focus(stack);
        if (focus == null || context.m_43723_() == null) return InteractionResult.PASS;
        clearObjectInUse(stack);
        BlockHitResult hit = new BlockHitResult(context.m_43720_(), context.m_43719_(), context.m_8083_(), false);
        return focus.cast(stack, context.m_43725_(), context.m_43723_(), context.m_43724_(), hit).m_19089_();
    }

    // use: a wand-aware block looked at, else the focus with what the player looks at.
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        clearObjectInUse(stack);
        HitResult hit = player.m_19907_(5.0, 1.0F, false);
        BlockHitResult blockHit = hit instanceof BlockHitResult b && hit.m_6662_() == HitResult.Type.BLOCK ? b : null;
        if (blockHit != null && level.m_7702_(blockHit.m_82425_()) instanceof WandInteractable wi) {
            Optional<ItemStack> used = wi.onWandUse(level, stack, player);
            if (used.isPresent()) return InteractionResultHolder.m_19090_(used.get());
        }
        WandFocusItem focus = focus(stack);
        return focus == null ? InteractionResultHolder.m_19098_(stack) : focus.cast(stack, level, player, hand, blockHit);
    }

    public int m_8105_(ItemStack stack) { return 72000; }

    // onUseTick
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {
        if (!(entity instanceof Player player)) return;
        BlockPos pos = objectInUse(stack);
        if (pos != null) {
            if (level.m_7702_(pos) instanceof WandInteractable wi) wi.onWandUseTick(stack, player, remaining);
            else player.m_5810_();
            return;
        }
        WandFocusItem focus = focus(stack);
        if (focus != null) focus.usingTick(stack, player, remaining);
    }

    // releaseUsing
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int remaining) {
        if (!(entity instanceof Player player)) return;
        BlockPos pos = objectInUse(stack);
        clearObjectInUse(stack);
        if (pos != null) {
            if (level.m_7702_(pos) instanceof WandInteractable wi) wi.onWandRelease(stack, level, player, remaining);
            return;
        }
        WandFocusItem focus = focus(stack);
        if (focus != null) focus.release(stack, level, player, remaining);
    }
}
