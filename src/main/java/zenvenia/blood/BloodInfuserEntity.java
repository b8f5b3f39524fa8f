/*
 * Block entity that collects selected essentia, one unit per tick, and turns one blood item into
 * an injection carrying potion effects. Players pick aspect amounts through select. tick draws the
 * first unmet aspect from an adjacent EssentiaTransport. Once every amount has arrived, it
 * computes FORMULA, writes the result into a free output slot, uses up one blood, and resets the
 * acquired counts. Slot 0 takes blood and slots 1..9 hold output. mode gates the work, and
 * changed() follows every state change.
 */
package zenvenia.blood;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;

import zenvenia.Horizons;

/** Container that draws the selected essentia and turns blood into an effect injection. */
public final class BloodInfuserEntity extends BaseContainerBlockEntity implements WorldlyContainer, EssentiaTransport {
    /**
     * Loaded once with the class; a missing or invalid definition makes class initialisation fail.
     */
    public static final BloodFormula FORMULA = BloodFormula.bundled();
    private final NonNullList<ItemStack> inventory = NonNullList.m_122780_(10, ItemStack.f_41583_);
    /** Essentia chosen per aspect, and how much of it has arrived so far. */
    private final LinkedHashMap<String, Integer> selected = new LinkedHashMap<>(), acquired = new LinkedHashMap<>();
    /**
     * 0 stops all work, 1 makes one injection and then drops back to 0, and 2 keeps producing
     * while blood and output space last.
     */
    private int mode;
    /**
     * Automation reaches the slots through this wrapper; reviveCaps rebuilds it after
     * invalidateCaps.
     */
    private LazyOptional<IItemHandler> automation = LazyOptional.of(() -> new SidedInvWrapper(this, Direction.DOWN));

    public BloodInfuserEntity(BlockPos pos, BlockState state) { super(Horizons.BLOOD_INFUSER_ENTITY.get(), pos, state); }
    public int mode() { return mode; }
    public void mode(int value) { mode = Math.max(0, Math.min(2, value)); changed(); }
    public Map<String, Integer> selection() { return Collections.unmodifiableMap(selected); }
    public int acquired(String aspect) { return acquired.getOrDefault(aspect, 0); }
    /**
     * Returns false without changing anything when the aspect is unsupported or the request breaks
     * a limit.
     */
    public boolean select(String aspect, boolean add) {
        if (!FORMULA.supports(aspect)) return false;
        int current = selected.getOrDefault(aspect, 0);
        if (add) {
            // The total across every aspect is capped at FORMULA.maximum: with maximum 8 and 8
            // units chosen, any further add fails.
            if (selected.values().stream().mapToInt(Integer::intValue).sum() >= FORMULA.maximum) return false;
            selected.put(aspect, current + 1);
        } else {
            // A selection may not drop below what has already arrived. With 2 acquired, lowering 3
            // to 2 works but lowering 2 to 1 fails.
            if (current == 0 || current - 1 < acquired(aspect)) return false;
            // Removing the last unit deletes the key, so selected never holds zero entries.
            if (current == 1) selected.remove(aspect); else selected.put(aspect, current - 1);
        }
        changed(); return true;
    }

    /**
     * Returns the first empty slot among 1..9, or -1 when all nine are full.
     */
    private int freeOutput() { for (int i = 1; i < 10; i++) if (inventory.get(i).m_41619_()) return i; return -1; }
    /**
     * Insertion order of selected decides the sequence, so aspects fill in the order they were
     * first chosen.
     */
    private String wanted() {
        if (mode == 0 || !isBlood(inventory.get(0)) || freeOutput() < 0) return null;
        for (var entry : selected.entrySet()) if (acquired(entry.getKey()) < entry.getValue()) return entry.getKey();
        return null;
    }
    public static boolean isBlood(ItemStack stack) { return stack.m_150930_(Horizons.HUMAN_BLOOD.get()) || stack.m_150930_(Horizons.BLOOD_PHIAL.get()); }

    public void tick() {
        // With no level, on the f_46443_ side, while idle, without blood, with no free output, or
        // with nothing selected, the tick does nothing.
        if (f_58857_ == null || f_58857_.f_46443_ || mode == 0 || !isBlood(inventory.get(0)) || freeOutput() < 0 || selected.isEmpty()) return;
        String wanted = wanted();
        // The guards above already passed, so null here means every selected amount has fully
        // arrived.
        if (wanted == null) {
            var result = FORMULA.calculate(selected, id -> TCAspects.catalog().require(id).color());
            var effects = new ArrayList<MobEffectInstance>();
            for (var effect : result.effects()) {
                MobEffect type = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.parse(effect.id()));
                // An unregistered effect id ends the tick before anything is consumed, so the same
                // attempt repeats on later ticks.
                if (type == null) return; effects.add(new MobEffectInstance(type, effect.duration(), effect.amplifier()));
            }
            // A blood phial yields an injection phial; human blood yields a plain injection.
            var output = new ItemStack(inventory.get(0).m_150930_(Horizons.BLOOD_PHIAL.get()) ? Horizons.INJECTION_PHIAL.get() : Horizons.INJECTION.get());
            // The potion colour is stored as the CustomPotionColor integer from the formula's
            // weighted average.
            PotionUtils.m_43552_(output, effects); output.m_41784_().m_128405_("CustomPotionColor", result.color());
            // The selection is kept while acquired is cleared, so mode 2 starts drawing for the
            // next injection right away.
            inventory.set(freeOutput(), output); inventory.get(0).m_41774_(1); acquired.clear(); if (mode == 1) mode = 0; changed(); return;
        }
        Aspect aspect = TCAspects.catalog().require(wanted);
        // Faces are tried in Direction.values() order. The first neighbour that yields a unit ends
        // the tick, so at most one essentia arrives per tick.
        for (Direction face : Direction.values()) {
            BlockPos pos = f_58858_.m_121945_(face);
            // The neighbour is queried from its own side, the opposite of the face checked here.
            Direction from = face.m_122424_();
            if (!connectable(face) || !f_58857_.m_46805_(pos) || !(f_58857_.m_7702_(pos) instanceof EssentiaTransport source)) continue;
            // Sources whose own suction is 128 or more are passed over, since they pull at least
            // as hard as this infuser's 128.
            if (!source.connectable(from) || !source.canOutput(from) || source.suction(from) >= 128 || source.minimumSuction() > 128 || source.essentiaAmount(from) <= 0 || source.takeEssentia(aspect, 1, from) <= 0) continue;
            // The unit taken from the neighbour is credited through the same path pipes use, which
            // rechecks the wanted aspect.
            addEssentia(aspect, 1, face);
            return;
        }
    }
    private void changed() { m_6596_(); if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3); }

    /**
     * Every face except the top connects.
     */
    @Override public boolean connectable(Direction direction) { return direction != null && direction != Direction.UP; }
    @Override public boolean canInput(Direction direction) { return connectable(direction); }
    /**
     * Essentia only ever flows in; the query and take methods below always report nothing.
     */
    @Override public boolean canOutput(Direction direction) { return false; }
    /**
     * The wanted aspect is recomputed on each call, so suction stops as soon as the selection is
     * met, the blood runs out or the outputs fill.
     */
    @Override public Aspect suctionType(Direction direction) { return connectable(direction) && wanted() != null ? TCAspects.catalog().require(wanted()) : null; }
    @Override public int suction(Direction direction) { return suctionType(direction) == null ? 0 : 128; }
    @Override public int minimumSuction() { return 0; }
    @Override public Aspect essentiaType(Direction direction) { return null; }
    @Override public int essentiaAmount(Direction direction) { return 0; }
    @Override public int takeEssentia(Aspect aspect, int amount, Direction direction) { return 0; }
    /**
     * Only the currently wanted aspect is accepted, capped at what is still missing: selected 3,
     * acquired 2 and an offer of 5 accepts 1.
     */
    @Override public int addEssentia(Aspect aspect, int amount, Direction direction) {
        if (f_58857_ == null || f_58857_.f_46443_ || !connectable(direction) || amount <= 0 || aspect == null || !aspect.tag().equals(wanted())) return 0;
        int accepted = Math.min(amount, selected.get(aspect.tag()) - acquired(aspect.tag())); if (accepted <= 0) return 0;
        acquired.merge(aspect.tag(), accepted, Integer::sum); changed(); return accepted;
    }

    @Override protected Component m_6820_() { return Component.m_237115_("container.bloodInfuser"); }
    @Override protected AbstractContainerMenu m_6555_(int id, Inventory inventory) { return new BloodInfuserMenu(id, inventory, f_58858_, this); }
    @Override public int m_6643_() { return 10; }
    @Override public boolean m_7983_() { return inventory.stream().allMatch(ItemStack::m_41619_); }
    /**
     * Out-of-range slots read as the empty stack instead of throwing.
     */
    @Override public ItemStack m_8020_(int slot) { return slot < 0 || slot >= 10 ? ItemStack.f_41583_ : inventory.get(slot); }
    @Override public ItemStack m_7407_(int slot, int amount) { ItemStack result = ContainerHelper.m_18969_(inventory, slot, amount); if (!result.m_41619_()) changed(); return result; }
    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(inventory, slot); }
    /**
     * Stored stacks are trimmed to the smaller of 64 and the item's own stack limit.
     */
    @Override public void m_6836_(int slot, ItemStack stack) { if (slot < 0 || slot >= 10) return; inventory.set(slot, stack); if (stack.m_41613_() > Math.min(64, stack.m_41741_())) stack.m_41764_(Math.min(64, stack.m_41741_())); changed(); }
    @Override public void m_6211_() { inventory.clear(); changed(); }
    /**
     * The player must be within a squared distance of 64, i.e. 8 blocks, of the point from
     * m_252807_, and this entity must still be the one at its position.
     */
    @Override public boolean m_6542_(Player player) { return !m_58901_() && f_58857_ != null && f_58857_.m_7702_(f_58858_) == this && player.m_20238_(f_58858_.m_252807_()) <= 64; }
    /**
     * Only slot 0 accepts items, and only blood.
     */
    @Override public boolean m_7013_(int slot, ItemStack stack) { return slot == 0 && isBlood(stack); }
    /**
     * Every face lists all ten slots. Insertion is limited to blood in slot 0 and extraction to
     * slots 1..9, so automation cannot pull the blood back out.
     */
    @Override public int[] m_7071_(Direction face) { return new int[]{0,1,2,3,4,5,6,7,8,9}; }
    @Override public boolean m_7155_(int slot, ItemStack stack, Direction face) { return m_7013_(slot, stack); }
    @Override public boolean m_7157_(int slot, ItemStack stack, Direction face) { return slot > 0 && slot < 10; }
    /**
     * The item handler is only offered while the entity has not been removed.
     */
    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { if (cap == ForgeCapabilities.ITEM_HANDLER && !m_58901_()) return automation.cast(); return super.getCapability(cap, side); }
    @Override public void invalidateCaps() { super.invalidateCaps(); automation.invalidate(); }
    @Override public void reviveCaps() { super.reviveCaps(); automation = LazyOptional.of(() -> new SidedInvWrapper(this, Direction.DOWN)); }
    /**
     * Each Formula entry holds an aspect with its selected and acquired counts, so acquired counts
     * are saved only for selected aspects.
     */
    @Override protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); ContainerHelper.m_18973_(tag, inventory); tag.m_128405_("Mode", mode); var list = new ListTag(); selected.forEach((aspect, amount) -> { var entry = new CompoundTag(); entry.m_128359_("Aspect", aspect); entry.m_128405_("Selected", amount); entry.m_128405_("Acquired", acquired(aspect)); list.add(entry); }); tag.m_128365_("Formula", list); }
    /**
     * Loading repeats the select rules: unsupported, duplicate and zero entries are skipped,
     * amounts are cut so the total stays within maximum, and acquired is capped at its selection.
     * With maximum 8, saved amounts 5 and 6 load as 5 and 3.
     */
    @Override public void m_142466_(CompoundTag tag) { super.m_142466_(tag); inventory.clear(); ContainerHelper.m_18980_(tag, inventory); mode = Math.max(0, Math.min(2, tag.m_128451_("Mode"))); selected.clear(); acquired.clear(); int remaining = FORMULA.maximum; for (Tag child : tag.m_128437_("Formula", Tag.TAG_COMPOUND)) { var entry = (CompoundTag) child; String aspect = entry.m_128461_("Aspect"); int amount = Math.min(remaining, Math.max(0, entry.m_128451_("Selected"))); if (FORMULA.supports(aspect) && !selected.containsKey(aspect) && amount != 0) { selected.put(aspect, amount); acquired.put(aspect, Math.min(amount, Math.max(0, entry.m_128451_("Acquired")))); remaining -= amount; } } }
    @Override public CompoundTag m_5995_() { return m_187482_(); }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Override public Packet m_58483_() { return getUpdatePacket(); }
}
