/*
 * Registers every cloud type as a block and a block item under its id. It also registers one block
 * entity type for all those blocks, a finite lightning entity type and three foods. Static field
 * order matters: BLOCKS is built first so that ENTITY's supplier can list the blocks. Calling the
 * empty register method loads the class, which runs all these registrations.
 */
package zenvenia.plane;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.RegistryObject;

import zenvenia.Horizons;

public final class CloudBlocks{public static final Map<String, RegistryObject<Block>>BLOCKS=blocks();
/**
 * LinkedHashMap keeps the order of CloudTypes.ALL, and the result is made unmodifiable. The item
 * supplier calls b.get(), so it relies on the block being registered before items.
 */
private static Map<String, RegistryObject<Block>> blocks(){var m=new LinkedHashMap<String, RegistryObject<Block>>();for(var type:CloudTypes.ALL){var b=Horizons.BLOCKS.<Block>register(type.id(),()->new CloudBlock(type));m.put(type.id(),b);Horizons.ITEMS.register(type.id(),()->new BlockItem(b.get(),new Item.Properties()));}return Collections.unmodifiableMap(m);}
/**
 * The block entity supplier resolves every cloud block when it runs, so it needs all blocks
 * registered. The lightning type has zero size, tracking range 16 and an update interval of
 * Integer.MAX_VALUE. The foods give nutrition and saturation of 3 and 0.3, 7 and 0.7, and 1 and
 * 0.1.
 */
public static final RegistryObject<BlockEntityType<CloudEntity>>ENTITY=Horizons.ENTITIES.register("cloud",()->BlockEntityType.Builder.m_155273_(CloudEntity::new,BLOCKS.values().stream().map(RegistryObject::get).toArray(Block[]::new)).m_58966_(null));public static final RegistryObject<Item>MEAT=Horizons.ITEMS.register("meat",()->new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(3).m_38758_(.3f).m_38767_())));public static final RegistryObject<EntityType<FiniteLightning>>LIGHTNING=Horizons.MOBS.register("finite_lightning",()->EntityType.Builder.m_20704_(FiniteLightning::new,MobCategory.MISC).m_20699_(0,0).m_20702_(16).m_20717_(Integer.MAX_VALUE).m_20712_("thaumichorizons:finite_lightning"));public static final RegistryObject<Item>COOKED_MEAT=Horizons.ITEMS.register("cooked_meat",()->new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(7).m_38758_(.7f).m_38767_())));public static final RegistryObject<Item>MEAT_NUGGET=Horizons.ITEMS.register("meat_nugget",()->new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(1).m_38758_(.1f).m_38767_())));public static void register(){}}
