// Replacement for the other mod's TCEntities registry holder, written from this mod's calls: the thaumcraft: entity
// types of this replacement and their attributes.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, TCArcane.ID);

    public static final RegistryObject<EntityType<GolemEntity>> GOLEM = ENTITIES.register("golem",
            () -> EntityType.Builder.<GolemEntity>m_20704_(GolemEntity::new, MobCategory.MISC).m_20699_(.4F, .95F).m_20702_(10).m_20712_("thaumcraft:golem"));
    public static final RegistryObject<EntityType<WispEntity>> WISP = ENTITIES.register("wisp",
            () -> EntityType.Builder.<WispEntity>m_20704_(WispEntity::new, MobCategory.MONSTER).m_20699_(.9F, .9F).m_20702_(8).m_20712_("thaumcraft:wisp"));
    public static final RegistryObject<EntityType<EldritchGuardianEntity>> ELDRITCH_GUARDIAN = ENTITIES.register("eldritch_guardian",
            () -> EntityType.Builder.<EldritchGuardianEntity>m_20704_(EldritchGuardianEntity::new, MobCategory.MONSTER).m_20699_(.8F, 2.25F).m_20702_(8).m_20712_("thaumcraft:eldritch_guardian"));
    public static final RegistryObject<EntityType<PermanentItemEntity>> PERMANENT_ITEM = ENTITIES.register("permanent_item",
            () -> EntityType.Builder.<PermanentItemEntity>m_20704_(PermanentItemEntity::new, MobCategory.MISC).m_20699_(.25F, .25F).m_20702_(6).m_20712_("thaumcraft:permanent_item"));
    public static final RegistryObject<EntityType<AspectOrbEntity>> ASPECT_ORB = ENTITIES.register("aspect_orb",
            () -> EntityType.Builder.<AspectOrbEntity>m_20704_(AspectOrbEntity::new, MobCategory.MISC).m_20699_(.5F, .5F).m_20702_(6).m_20712_("thaumcraft:aspect_orb"));
    public static final RegistryObject<EntityType<EmberEntity>> EMBER = ENTITIES.register("ember",
            () -> EntityType.Builder.<EmberEntity>m_20704_(EmberEntity::new, MobCategory.MISC).m_20699_(.2F, .2F).m_20702_(4).m_20712_("thaumcraft:ember"));
    public static final RegistryObject<EntityType<PlainMonsterEntity>> FIRE_BAT = monster("fire_bat", .5F, .9F);
    public static final RegistryObject<EntityType<PlainMonsterEntity>> TAINTACLE = monster("taintacle", .8F, 3F);
    public static final RegistryObject<EntityType<PlainMonsterEntity>> TAINT_HIVE = monster("taint_hive", 1F, 1F);

    private TCEntities() {}

    private static RegistryObject<EntityType<PlainMonsterEntity>> monster(String id, float width, float height) {
        return ENTITIES.register(id, () -> EntityType.Builder.<PlainMonsterEntity>m_20704_(PlainMonsterEntity::new, MobCategory.MONSTER)
                .m_20699_(width, height).m_20702_(8).m_20712_("thaumcraft:" + id));
    }

    static void attributes(EntityAttributeCreationEvent event) {
        event.put(GOLEM.get(), GolemEntity.attributes().m_22265_());
        event.put(WISP.get(), WispEntity.attributes().m_22265_());
        event.put(ELDRITCH_GUARDIAN.get(), EldritchGuardianEntity.attributes().m_22265_());
        for (var type : java.util.List.of(FIRE_BAT, TAINTACLE, TAINT_HIVE)) event.put(type.get(), Monster.m_33035_().m_22265_());
    }
}
