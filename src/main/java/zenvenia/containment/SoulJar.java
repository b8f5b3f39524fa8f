/*
 * Static helpers that treat a creature-jar stack as holding a soul when its tag has "Soul" true
 * and no "Captured" key. create builds such a stack, optionally storing a profession id. body
 * checks the stack the same way and builds a fresh Villager from the stored profession.
 */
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

public final class SoulJar {
  public static boolean contains(ItemStack stack) {
    return stack.m_150930_(Horizons.CREATURE_JAR_ITEM.get())
        && stack.m_41782_()
        && contains(stack.m_41783_());
  }

  public static boolean contains(CompoundTag tag) {
    // The Captured key blocks a match whatever its value, even when Soul is true.
    return tag.m_128471_("Soul") && !tag.m_128441_("Captured");
  }

  public static ItemStack create(ResourceLocation profession) {
    ItemStack stack = new ItemStack(Horizons.CREATURE_JAR_ITEM.get());
    CompoundTag tag = stack.m_41784_();
    tag.m_128379_("Soul", true);
    if (profession != null) {
      tag.m_128359_("Profession", profession.toString());
    }
    return stack;
  }

  public static Villager body(ItemStack stack, Level level) {
    if (!contains(stack)) return null;
    Villager result = EntityType.f_20492_.m_20615_(level);
    // Entity creation can yield null, which is passed on to the caller.
    if (result == null) return null;

    ResourceLocation key = ResourceLocation.m_135820_(stack.m_41783_().m_128461_("Profession"));
    // A null key, or an id missing from the profession registry, falls back to
    // VillagerProfession.f_35590_. The villager is always given type f_35821_ and level 1.
    VillagerProfession profession = key == null
        ? null
        : BuiltInRegistries.f_256735_.m_6612_(key).orElse(null);
    result.m_34375_(new VillagerData(
        VillagerType.f_35821_,
        profession == null ? VillagerProfession.f_35590_ : profession,
        1));
    result.m_21530_();
    return result;
  }
}
