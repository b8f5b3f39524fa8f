// Replacement for the other mod's GolemConfiguration, written from this mod's calls: a golem's build (material,
// core, upgrades, decorations), its custom task and block appearance, and the addon data other mods attach.
package tc4revival.content;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class GolemConfiguration {
    /** The golem cores, by item index. */
    public enum Core { FILL, EMPTY, GATHER, HARVEST, GUARD, LIQUID, ESSENTIA, LUMBER, USE, BUTCHER, SORTING, FISH }

    /** Number of upgrade kinds (air, earth, fire, water, order, entropy). */
    public static final int UPGRADE_KINDS = 6;

    private ResourceLocation material = GolemMaterial.WOOD.id();
    private ResourceLocation task;
    private BlockState appearance;
    private Core core;
    private boolean advanced;
    private int[] upgrades = {-1};
    private String decorations = "";
    private final Map<ResourceLocation, CompoundTag> addons = new LinkedHashMap<>();

    /** A copy of the addon data stored under id (empty when none). */
    public CompoundTag addonData(ResourceLocation id) {
        CompoundTag data = addons.get(id);
        return data == null ? new CompoundTag() : data.m_6426_();
    }

    public void addonData(ResourceLocation id, CompoundTag data) {
        if (data == null || data.m_128456_()) addons.remove(id);
        else addons.put(id, data.m_6426_());
    }

    public Core core() { return core; }

    public void core(Core core) { this.core = core; }

    public boolean advanced() { return advanced; }

    public void advanced(boolean advanced) { this.advanced = advanced; }

    /** The upgrade slots, each an upgrade kind or -1 when empty. */
    public int[] upgrades() { return upgrades.clone(); }

    public void upgrades(int[] slots) { upgrades = slots.clone(); }

    /** How many slots hold the upgrade kind. */
    public int upgrades(int kind) { return (int) Arrays.stream(upgrades).filter(u -> u == kind).count(); }

    public String decorations() { return decorations; }

    public void decorations(String decorations) { this.decorations = decorations == null ? "" : decorations; }

    public ResourceLocation customMaterial() { return material; }

    public ResourceLocation customTask() { return task; }

    public BlockState blockAppearance() { return appearance; }

    /** Sets the material (null keeps it), the task and the block appearance; GolemApi.configure applies them. */
    public void custom(ResourceLocation material, ResourceLocation task, BlockState appearance) {
        if (material != null) this.material = material;
        this.task = task;
        this.appearance = appearance;
    }

    /** Writes the extension part: block appearance, custom material and task, and addon data. */
    public void saveExtension(CompoundTag tag) {
        if (appearance != null) tag.m_128365_("BlockAppearance", NbtUtils.m_129202_(appearance));
        tag.m_128359_("CustomMaterial", material.toString());
        if (task != null) tag.m_128359_("CustomTask", task.toString());
        CompoundTag all = new CompoundTag();
        addons.forEach((id, data) -> all.m_128365_(id.toString(), data.m_6426_()));
        tag.m_128365_("AddonData", all);
    }

    /** Reads what saveExtension wrote; keys that are absent leave the current values. */
    public void loadExtension(CompoundTag tag) {
        if (tag.m_128441_("BlockAppearance"))
            appearance = NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), tag.m_128469_("BlockAppearance"));
        if (tag.m_128441_("CustomMaterial")) material = ResourceLocation.parse(tag.m_128461_("CustomMaterial"));
        if (tag.m_128441_("CustomTask")) task = ResourceLocation.parse(tag.m_128461_("CustomTask"));
        if (tag.m_128441_("AddonData")) {
            addons.clear();
            CompoundTag all = tag.m_128469_("AddonData");
            for (String key : all.m_128431_()) addonData(ResourceLocation.parse(key), all.m_128469_(key));
        }
    }

    /** Writes the whole configuration (build and extension). */
    public void save(CompoundTag tag) {
        if (core != null) tag.m_128344_("core", (byte) core.ordinal());
        tag.m_128379_("advanced", advanced);
        tag.m_128382_("upgrades", upgrades);
        tag.m_128359_("deco", decorations);
        saveExtension(tag);
    }

    public void load(CompoundTag tag) {
        core = tag.m_128441_("core") ? coreOf(tag.m_128445_("core")) : null;
        advanced = tag.m_128471_("advanced");
        if (tag.m_128441_("upgrades")) upgrades = tag.m_128465_("upgrades");
        decorations(tag.m_128461_("deco"));
        loadExtension(tag);
    }

    static Core coreOf(int index) { return index >= 0 && index < Core.values().length ? Core.values()[index] : null; }
}
