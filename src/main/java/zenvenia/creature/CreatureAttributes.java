/*
 * Answers the mod-bus attribute creation event by giving each custom entity type a built attribute
 * set. Most types reuse the builder of a vanilla animal unchanged. Planar slimes, the soul and the
 * guardian panther get their own values. Every entity type from Horizons and PlanarSlimes.TYPES
 * that this event handles must appear here.
 */
package zenvenia.creature;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.Spider;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import zenvenia.Horizons;
import zenvenia.containment.SoulEntity;

@Mod.EventBusSubscriber(modid = "thaumichorizons", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CreatureAttributes {
  @SubscribeEvent
  public static void register(EntityAttributeCreationEvent event) {
    // Every value in PlanarSlimes.TYPES gets the same basic mob set, plus Attributes.f_22281_
    // added at its default value.
    for (RegistryObject<EntityType<PlanarSlime>> type : PlanarSlimes.TYPES.values()) {
      event.put(type.get(), Mob.m_21552_().m_22266_(Attributes.f_22281_).m_22265_());
    }
    // Uses SoulEntity.attributes, which sets Attributes.f_22276_ to 1.0.
    event.put(Horizons.SOUL.get(), SoulEntity.attributes().m_22265_());
    // Starts from the cat builder and overrides three values. The 6.0 for f_22281_ matches the
    // damage that InfusedCat.m_7327_ hard-codes for panthers.
    event.put(Horizons.GUARDIAN_PANTHER.get(), Cat.m_28166_()
        .m_22268_(Attributes.f_22276_, 24.0D)
        .m_22268_(Attributes.f_22279_, 0.5D)
        .m_22268_(Attributes.f_22281_, 6.0D)
        .m_22265_());
    // GRAVEKEEPER and FAMILIAR get the plain cat set. The panther is registered separately above.
    for (RegistryObject<EntityType<InfusedCat>> type : List.of(
        Horizons.GRAVEKEEPER,
        Horizons.FAMILIAR)) {
      event.put(type.get(), Cat.m_28166_().m_22265_());
    }
    // NIGHTMARE gets the same horse set as the three types in the loop below.
    event.put(Horizons.NIGHTMARE.get(), Horse.m_30627_().m_22265_());
    for (RegistryObject<EntityType<InfusedHorse>> type : List.of(
        Horizons.ENDERSTEED,
        Horizons.UNDEAD_HORSE,
        Horizons.SKELETAL_HORSE)) {
      event.put(type.get(), Horse.m_30627_().m_22265_());
    }
    for (RegistryObject<EntityType<InfusedWolf>> type : List.of(
        Horizons.SEAWOLF,
        Horizons.LUNAR_WOLF,
        Horizons.NETHER_HOUND)) {
      event.put(type.get(), Wolf.m_30425_().m_22265_());
    }
    // The remaining types each take one vanilla builder unchanged. The two pigs, two sheep and two
    // chickens share theirs pairwise.
    event.put(Horizons.SHEEDER.get(), Spider.m_33815_().m_22265_());
    event.put(Horizons.TAINT_EATER_PIG.get(), Pig.m_29503_().m_22265_());
    event.put(Horizons.ORE_PIG.get(), Pig.m_29503_().m_22265_());
    event.put(Horizons.CHOCOLATE_COW.get(), Cow.m_28307_().m_22265_());
    event.put(Horizons.CHROMATIC_SHEEP.get(), Sheep.m_29873_().m_22265_());
    event.put(Horizons.SELF_SHEARING_SHEEP.get(), Sheep.m_29873_().m_22265_());
    event.put(Horizons.SCHOLAR_CHICKEN.get(), Chicken.m_28263_().m_22265_());
    event.put(Horizons.GOLD_CHICKEN.get(), Chicken.m_28263_().m_22265_());
  }
}
