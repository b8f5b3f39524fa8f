/*
 * A fixed list of Definitions drives spawn-egg item registration. While the class initialises,
 * create turns each definition into a deferred "<name>_spawn_egg" registration on Horizons.ITEMS
 * and stores the result in EGGS, keyed by name. register has an empty body. Calling it forces this
 * class to initialise, which is what queues the registrations.
 */
package zenvenia.creature;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.RegistryObject;

import zenvenia.Horizons;

public final class HorizonsSpawnEggs {
  /**
   * primary is the egg's first colour; create gives every egg the same second colour, 0xa500ff.
   * type is a Supplier, so the entity type is only read when the egg item is built.
   */
  public record Definition(
      String name, Supplier<? extends EntityType<? extends Mob>> type, int primary) {
  }

  public static final List<Definition> DEFINITIONS = List.of(
      new Definition("chromatic_sheep", Horizons.CHROMATIC_SHEEP, 0xffffff),
      new Definition("self_shearing_sheep", Horizons.SELF_SHEARING_SHEEP, 0xffffff),
      new Definition("guardian_panther", Horizons.GUARDIAN_PANTHER, 0xffc300),
      new Definition("gravekeeper", Horizons.GRAVEKEEPER, 0xffff00),
      new Definition("familiar", Horizons.FAMILIAR, 0),
      new Definition("chocolate_cow", Horizons.CHOCOLATE_COW, 0x844000),
      new Definition("scholar_chicken", Horizons.SCHOLAR_CHICKEN, 0),
      new Definition("gold_chicken", Horizons.GOLD_CHICKEN, 0xd3b000),
      new Definition("ore_pig", Horizons.ORE_PIG, 0x939393),
      new Definition("taint_eater_pig", Horizons.TAINT_EATER_PIG, 0x3a005b),
      new Definition("endersteed", Horizons.ENDERSTEED, 0xa500ff),
      new Definition("seawolf", Horizons.SEAWOLF, 0x0020),
      new Definition("nether_hound", Horizons.NETHER_HOUND, 0xff0c00),
      new Definition("lunar_wolf", Horizons.LUNAR_WOLF, 0xffffff),
      new Definition("undead_horse", Horizons.UNDEAD_HORSE, 0xffffff),
      new Definition("skeletal_horse", Horizons.SKELETAL_HORSE, 0xffffff),
      new Definition("nightmare", Horizons.NIGHTMARE, 0xffffff),
      new Definition("sheeder", Horizons.SHEEDER, 0xffffff),
      new Definition("soul", Horizons.SOUL, 0xffffff));

  /**
   * Static fields initialise in textual order, so DEFINITIONS must stay above this line. Otherwise
   * create would loop over a null list.
   */
  public static final Map<String, RegistryObject<ForgeSpawnEggItem>> EGGS = create();

  private static Map<String, RegistryObject<ForgeSpawnEggItem>> create() {
    // LinkedHashMap keeps the DEFINITIONS order, and the returned view cannot be modified. A
    // repeated name would replace the earlier map entry, but both registrations would still be
    // made.
    Map<String, RegistryObject<ForgeSpawnEggItem>> entries = new LinkedHashMap<>();
    for (Definition definition : DEFINITIONS) {
      // The lambda captures this definition and runs only when the deferred register builds the
      // item.
      entries.put(definition.name(), Horizons.ITEMS.register(
          definition.name() + "_spawn_egg",
          () -> new ForgeSpawnEggItem(
              definition.type(), definition.primary(), 0xa500ff, new Item.Properties())));
    }
    return Collections.unmodifiableMap(entries);
  }

  public static void register() {
  }
}
