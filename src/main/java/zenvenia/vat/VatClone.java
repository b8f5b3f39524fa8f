/*
 * Cloning helpers. input accepts blood samples, three vanilla items and corpse effigies, and costs
 * totals named amounts for a stack. prepare builds a new living entity from a sample: blood
 * samples are rebuilt from their stored critter tag through BloodSampleItem.genetics, and the
 * three items create fixed entity types. The result gets a new UUID, full health, and cleared tame
 * and horse owner state.
 */
package zenvenia.vat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import zenvenia.Horizons;
import zenvenia.blood.BloodSampleItem;

public final class VatClone {
    public static boolean input(ItemStack s) { return sample(s) || s.m_150930_(Horizons.CORPSE_EFFIGY.get()); }
    public static boolean sample(ItemStack s) {
        return s.m_150930_(Horizons.BLOOD_SAMPLE.get()) || s.m_150930_(Items.f_42579_) || s.m_150930_(Items.f_42485_) || s.m_150930_(Items.f_42581_);
    }

    // Base victus cost plus any surcharges stored on the sampled creature
    public static Map<String, Integer> costs(ItemStack s) {
        LinkedHashMap<String, Integer> out = new LinkedHashMap<>(); out.put("victus", 4);
        // The surcharge compound sits four levels under the critter tag; any missing level gives
        // an empty compound, so a plain stack costs only victus 4.
        CompoundTag surcharges = (s.m_41782_() ? s.m_41783_() : new CompoundTag()).m_128469_("critter").m_128469_("ForgeData").m_128469_("thaumichorizons:infusions").m_128469_("CloneCosts");
        for (String key : surcharges.m_128431_()) {
            // Rejects negative values, values over 32763, and new keys once 128 are present; zero
            // values pass but add nothing. For example, CloneCosts {victus: 2, ordo: 3} gives
            // victus 6 and ordo 3.
            int value = surcharges.m_128451_(key); if (value < 0 || value > 32763 || !out.containsKey(key) && out.size() >= 128) throw new IllegalArgumentException("Invalid clone surcharge");
            if (value > 0) out.merge(key, value, Integer::sum);
        }
        return out;
    }

    public static LivingEntity prepare(Level level, ItemStack s) {
        Entity made;
        if (s.m_150930_(Horizons.BLOOD_SAMPLE.get())) {
            if (!s.m_41782_()) return null;
            CompoundTag saved = s.m_41783_().m_128469_("critter").m_6426_();
            // Critter data that is empty, or larger than 65536 by m_263179_, is refused.
            if (saved.m_128456_() || saved.m_263179_() > 65536) return null;
            // UUID and Passengers are removed so the loaded copy takes neither the source's id nor
            // its riders.
            saved.m_128473_("UUID"); saved.m_128473_("Passengers");
            made = EntityType.m_20642_(saved, level).orElse(null);
            if (!(made instanceof LivingEntity living) || !BloodSampleItem.eligible(living)) return null;
            // The entity is loaded once to test eligibility, then loaded again from
            // genetics(living), so only what genetics returns reaches the clone.
            made = EntityType.m_20642_(BloodSampleItem.genetics(living), level).orElse(null);
        } else if (s.m_150930_(Items.f_42579_)) made = EntityType.f_20557_.m_20615_(level);
        else if (s.m_150930_(Items.f_42485_)) made = EntityType.f_20510_.m_20615_(level);
        else if (s.m_150930_(Items.f_42581_)) made = EntityType.f_20555_.m_20615_(level);
        else return null;
        if (!(made instanceof LivingEntity living)) return null;
        // A fresh random UUID, and health set to the m_21233_ value.
        living.m_20084_(UUID.randomUUID()); living.m_21153_(living.m_21233_());
        // Tame and horse state is cleared so the clone has no owner.
        if (living instanceof TamableAnimal tame) { tame.m_7105_(false); tame.m_21816_(null); tame.m_21839_(false); }
        if (living instanceof AbstractHorse horse) { horse.m_30651_(false); horse.m_30586_(null); }
        return living;
    }
}
