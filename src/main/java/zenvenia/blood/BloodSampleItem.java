/*
 * Defines the blood sample item and the rules and data used when a creature is sampled. eligible
 * admits only non-villager Mob instances in six spawn categories, excluding one MobType. genetics
 * saves the entity's NBT with its registry id, removes state tied to this individual, and
 * recursively strips every nested item stack, so the tag keeps the creature's kind and traits
 * without items. The display name appends the stored critterName, and the tooltip adds one
 * translated line.
 */
package zenvenia.blood;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class BloodSampleItem extends Item {
    public BloodSampleItem() {
        super(new Item.Properties());
    }

    public static boolean eligible(LivingEntity entity) {
        // Rejects entities that are not a Mob, any AbstractVillager, and entities whose MobType is
        // f_21641_.
        if (!(entity instanceof Mob) || entity instanceof AbstractVillager || entity.m_6336_() == MobType.f_21641_) {
            return false;
        }
        // Of the MobCategory values, MONSTER and MISC fail this test and the remaining six pass.
        MobCategory type = entity.m_6095_().m_20674_();
        return type == MobCategory.CREATURE || type == MobCategory.AMBIENT || type == MobCategory.WATER_CREATURE || type == MobCategory.WATER_AMBIENT || type == MobCategory.UNDERGROUND_WATER_CREATURE || type == MobCategory.AXOLOTLS;
    }

    public static CompoundTag genetics(LivingEntity entity) {
        CompoundTag tag = new CompoundTag();
        entity.m_20240_(tag);
        // The id is set explicitly from the Forge entity registry key, so the tag names its entity
        // type whatever the saved data held.
        tag.m_128359_("id", ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString());
        // These keys hold position, motion, inventory, equipment, effects, health and loot data of
        // this particular individual rather than its kind, so each is removed from the snapshot.
        for (String key : List.of(
                "UUID",
                "Pos",
                "Motion",
                "Rotation",
                "Passengers",
                "Leash",
                "Items",
                "Inventory",
                "HandItems",
                "ArmorItems",
                "ArmorItem",
                "SaddleItem",
                "Saddle",
                "ChestedHorse",
                "HandDropChances",
                "ArmorDropChances",
                "ActiveEffects",
                "Brain",
                "ForgeCaps",
                "FallDistance",
                "Fire",
                "Air",
                "DeathTime",
                "HurtTime",
                "HurtByTimestamp",
                "Health",
                "PortalCooldown",
                "LootTable",
                "DeathLootTable",
                "DeathLootTableSeed")) {
            tag.m_128473_(key);
        }
        // Item stacks can still sit under keys not listed above, so a recursive pass removes any
        // that remain.
        stripItems(tag);
        return tag;
    }

    // Removes nested item stacks (a string "id" with a numeric "Count") from the tag tree.
    private static void stripItems(CompoundTag tag) {
        // Iterates over a copy of the key set because matching entries are removed from tag during
        // the loop.
        for (String key : List.copyOf(tag.m_128431_())) {
            Tag value = tag.m_128423_(key);
            if (value instanceof CompoundTag compound) {
                // An "id" string together with a numeric "Count" is treated as an item stack.
                if (compound.m_128425_("id", Tag.TAG_STRING) && compound.m_128425_("Count", Tag.TAG_ANY_NUMERIC)) {
                    tag.m_128473_(key);
                } else {
                    stripItems(compound);
                }
            } else if (value instanceof ListTag list) {
                // Walking backwards means removing entry i does not shift the indices still to be
                // visited. Only compound entries are inspected; other list elements are left in
                // place.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i) instanceof CompoundTag entry) {
                        if (entry.m_128425_("id", Tag.TAG_STRING) && entry.m_128425_("Count", Tag.TAG_ANY_NUMERIC)) {
                            list.remove(i);
                        } else {
                            stripItems(entry);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        Component name = super.m_7626_(stack);
        // The name is extended only when the stack has a tag, appending the critterName string
        // that the syringe writes, after a colon.
        return stack.m_41782_()
                ? Component.m_237119_().m_7220_(name).m_130946_(": ").m_130946_(stack.m_41783_().m_128461_("critterName"))
                : name;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237115_("thaumichorizons.sample.clone_cost"));
    }
}
