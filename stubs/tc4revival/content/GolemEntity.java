// Replacement for the other mod's GolemEntity, written from this mod's calls: a living golem whose material
// sets its health, armour, speed and strength, whose task fills its goals, and whose owner, home, markers,
// filters and configuration are saved.
package tc4revival.content;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import thaumcraft.api.golems.GolemApi;

public class GolemEntity extends PathfinderMob {
    private final GolemConfiguration configuration = new GolemConfiguration();
    private final State state = new State();
    private final Markers markers = new Markers();
    private final Filters filters = new Filters();
    private ItemStack cargo = ItemStack.f_41583_;
    private boolean work = true;
    private int actionTicks;

    public GolemEntity(EntityType<? extends GolemEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, .3)
                .m_22268_(Attributes.f_22281_, 2).m_22268_(Attributes.f_22284_, 0);
    }

    public GolemConfiguration configuration() { return configuration; }

    public State state() { return state; }

    public Markers markers() { return markers; }

    public Filters filters() { return filters; }

    public GolemApi.Material material() {
        GolemApi.Material material = GolemApi.material(configuration.customMaterial());
        return material != null ? material : GolemMaterial.WOOD.material;
    }

    /** Applies the material to the attributes and rebuilds the goals from the task. */
    public void applyConfiguration() {
        GolemApi.Material material = material();
        base(Attributes.f_22276_, material.health());
        base(Attributes.f_22284_, material.armor());
        base(Attributes.f_22279_, material.speed());
        base(Attributes.f_22281_, material.strength());
        if (m_21223_() > m_21233_()) m_21153_(m_21233_());
        f_21345_.m_262460_(goal -> true);
        f_21346_.m_262460_(goal -> true);
        GolemApi.Task task = GolemApi.task(configuration.customTask());
        if (task != null) task.install(this, f_21345_, f_21346_);
    }

    private void base(Attribute attribute, double value) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance != null) instance.m_22100_(value);
    }

    public boolean workEnabled() { return work && m_6084_(); }

    public void workEnabled(boolean work) { this.work = work; }

    public double navigationSpeed() { return material().speed(); }

    /** Starts the golem's action (arm swing) animation. */
    public void action() { actionTicks = 6; }

    public int actionTicks() { return actionTicks; }

    public ItemStack cargo() { return cargo; }

    public void cargo(ItemStack stack) { cargo = stack; }

    /** Drops what the golem carries. */
    public void dropCargo() {
        if (!cargo.m_41619_() && !m_9236_().f_46443_) m_19983_(cargo);
        cargo = ItemStack.f_41583_;
    }

    /** The material's fire resistance. */
    @Override
    public boolean m_5825_() { return configuration != null && material().fireResistant(); }

    /** Counts down the action and heals one point every regeneration delay of the material. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (actionTicks > 0) actionTicks--;
        int regen = material().regenDelay();
        if (!m_9236_().f_46443_ && regen > 0 && f_19797_ % regen == 0 && m_21223_() < m_21233_()) m_5634_(1);
    }

    /** A core held out to a golem without one is put in. */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (!(held.m_41720_() instanceof GolemComponentItem item) || item.kind() != GolemComponentItem.Kind.CORE || configuration.core() != null)
            return InteractionResult.PASS;
        if (!m_9236_().f_46443_) {
            configuration.core(GolemConfiguration.coreOf(item.index()));
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
        }
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        configuration.save(tag);
        state.save(tag);
        tag.m_128365_("markers", markers.save());
        filters.save(tag);
        if (!cargo.m_41619_()) tag.m_128365_("Cargo", cargo.m_41739_(new CompoundTag()));
        tag.m_128379_("Work", work);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        configuration.load(tag);
        state.load(tag);
        markers.load(tag.m_128437_("markers", Tag.TAG_COMPOUND));
        filters.load(tag);
        cargo = tag.m_128441_("Cargo") ? ItemStack.m_41712_(tag.m_128469_("Cargo")) : ItemStack.f_41583_;
        work = !tag.m_128441_("Work") || tag.m_128471_("Work");
        applyConfiguration();
    }

    /** Owner and home. */
    public static final class State {
        private String owner = "";
        private BlockPos home;
        private Direction homeFace = Direction.DOWN;

        public String owner() { return owner; }

        public void owner(String owner) { this.owner = owner == null ? "" : owner; }

        public BlockPos home() { return home; }

        public Direction homeFace() { return homeFace; }

        public void home(BlockPos pos, Direction face) {
            home = pos;
            homeFace = face;
        }

        void save(CompoundTag tag) {
            tag.m_128359_("Owner", owner);
            if (home == null) return;
            tag.m_128405_("HomeX", home.m_123341_());
            tag.m_128405_("HomeY", home.m_123342_());
            tag.m_128405_("HomeZ", home.m_123343_());
            tag.m_128405_("HomeFacing", homeFace.ordinal());
        }

        void load(CompoundTag tag) {
            owner(tag.m_128461_("Owner"));
            home = tag.m_128441_("HomeX") ? new BlockPos(tag.m_128451_("HomeX"), tag.m_128451_("HomeY"), tag.m_128451_("HomeZ")) : null;
            homeFace = Direction.m_122376_(tag.m_128451_("HomeFacing"));
        }
    }

    /** The golem's work markers. */
    public static final class Markers {
        private final List<GolemMarker> list = new ArrayList<>();

        public List<GolemMarker> list() { return list; }

        /** Puts every marker into the given dimension. */
        public void inDimension(ResourceLocation dimension) {
            list.replaceAll(marker -> new GolemMarker(dimension, marker.pos(), marker.face(), marker.color()));
        }

        public ListTag save() {
            ListTag out = new ListTag();
            for (GolemMarker marker : list) out.add(marker.save());
            return out;
        }

        public void load(ListTag tags) {
            list.clear();
            for (int i = 0; i < tags.size(); i++) GolemMarker.load(tags.m_128728_(i)).ifPresent(list::add);
        }
    }

    /** The golem's filter slots. */
    public static final class Filters {
        private final ItemStack[] slots = new ItemStack[6];

        Filters() { java.util.Arrays.fill(slots, ItemStack.f_41583_); }

        public ItemStack get(int slot) { return slots[slot]; }

        public void set(int slot, ItemStack stack) { slots[slot] = stack; }

        /** Writes the "Inventory" list. */
        public void save(CompoundTag tag) {
            ListTag list = new ListTag();
            for (int i = 0; i < slots.length; i++) {
                if (slots[i].m_41619_()) continue;
                CompoundTag entry = new CompoundTag();
                entry.m_128344_("Slot", (byte) i);
                list.add(slots[i].m_41739_(entry));
            }
            tag.m_128365_("Inventory", list);
        }

        public void load(CompoundTag tag) {
            java.util.Arrays.fill(slots, ItemStack.f_41583_);
            ListTag list = tag.m_128437_("Inventory", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                int slot = entry.m_128445_("Slot");
                if (slot >= 0 && slot < slots.length) slots[slot] = ItemStack.m_41712_(entry);
            }
        }
    }
}
