package zenvenia.containment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import zenvenia.Horizons;

/**
 * Helpers for creature jars that hold a villager soul rather than a captured entity.
 */
public final class SoulJar {
  public static boolean contains(ItemStack stack) {
    return stack.is(Horizons.CREATURE_JAR_ITEM.get())
        && stack.hasTag()
        && contains(stack.getTag());
  }

  public static boolean contains(CompoundTag tag) {
    // A jar with a Captured entry is never a soul jar, even if Soul is true.
    return tag.getBoolean("Soul") && !tag.contains("Captured");
  }

  public static ItemStack create(ResourceLocation profession) {
    ItemStack stack = new ItemStack(Horizons.CREATURE_JAR_ITEM.get());
    CompoundTag tag = stack.getOrCreateTag();
    tag.putBoolean("Soul", true);
    // With a null profession, no key is written, and body() falls back to farmer.
    if (profession != null) {
      tag.putString("Profession", profession.toString());
    }
    return stack;
  }

  public static Villager body(ItemStack stack, Level level) {
    if (!contains(stack)) return null;
    Villager result = EntityType.VILLAGER.create(level);
    if (result == null) return null;

    ResourceLocation key = ResourceLocation.tryParse(stack.getTag().getString("Profession"));
    VillagerProfession profession = key == null
        ? null
        : BuiltInRegistries.VILLAGER_PROFESSION.getOptional(key).orElse(null);
    // A missing or unregistered profession gives a farmer. Type and level are always plains and 1.
    result.setVillagerData(new VillagerData(
        VillagerType.PLAINS,
        profession == null ? VillagerProfession.FARMER : profession,
        1));
    result.setPersistenceRequired();
    return result;
  }
}
