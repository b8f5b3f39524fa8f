// Replacement for the other mod's GolemApi, written from this mod's calls: golem materials, tasks and addon data.
package thaumcraft.api.golems;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.GolemEntity;

public final class GolemApi {
    private static final Map<ResourceLocation, Material> MATERIALS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, Task> TASKS = new LinkedHashMap<>();

    private GolemApi() {}

    /** What a golem body is made of: its health, armour, speed and strength, among others. */
    public record Material(int health, int armor, float speed, boolean fireResistant, int upgrades, int carry,
            int regenDelay, int strength, boolean sinks, ResourceLocation texture) {
    }

    /** Fills a golem's work and target goal selectors. */
    @FunctionalInterface
    public interface Task {
        void install(GolemEntity golem, GoalSelector work, GoalSelector targets);
    }

    public static void registerMaterial(ResourceLocation id, Material material) {
        if (MATERIALS.putIfAbsent(id, material) != null) throw new IllegalArgumentException("Duplicate golem material " + id);
    }

    public static void registerTask(ResourceLocation id, Task task) {
        if (TASKS.putIfAbsent(id, task) != null) throw new IllegalArgumentException("Duplicate golem task " + id);
    }

    public static Material material(ResourceLocation id) { return MATERIALS.get(id); }

    public static Task task(ResourceLocation id) { return id == null ? null : TASKS.get(id); }

    /** Sets the golem's material, task (null: none) and block appearance (null: none), and applies them. */
    public static void configure(GolemEntity golem, ResourceLocation material, ResourceLocation task, BlockState appearance) {
        golem.configuration().custom(material, task, appearance);
        golem.applyConfiguration();
    }

    /** Stores a copy of the addon data under id on the golem. */
    public static void data(GolemEntity golem, ResourceLocation id, CompoundTag data) {
        golem.configuration().addonData(id, data);
    }
}
