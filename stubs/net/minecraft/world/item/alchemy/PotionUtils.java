// Stand-in for the game's PotionUtils (the game is not served here): custom effects and colour in a stack's tag.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        List<MobEffectInstance> effects = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_("CustomPotionEffects", 9)) return effects;
        ListTag list = tag.m_128437_("CustomPotionEffects", 10);
        for (int i = 0; i < list.size(); i++) {
            MobEffectInstance effect = MobEffectInstance.m_19560_(list.m_128728_(i));
            if (effect != null) effects.add(effect);
        }
        return effects;
    }

    public static ItemStack m_43552_(ItemStack stack, Collection<MobEffectInstance> effects) {
        if (effects.isEmpty()) return stack;
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128425_("CustomPotionEffects", 9) ? tag.m_128437_("CustomPotionEffects", 10) : new ListTag();
        for (MobEffectInstance effect : effects) list.add(effect.m_19555_(new CompoundTag()));
        tag.m_128365_("CustomPotionEffects", list);
        return stack;
    }

    public static int m_43575_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128425_("CustomPotionColor", 99)) return tag.m_128451_("CustomPotionColor");
        // The stack's Potion id is not read here, so only custom effects count; the game also
        // mixes in the named potion's effects.
        return m_43564_(m_43547_(stack));
    }

    /** The effects' colours averaged, each weighted by its level; a fixed colour for none. */
    public static int m_43564_(Collection<MobEffectInstance> effects) {
        // The game's method returns a different constant for an empty collection than this stub
        // does.
        if (effects.isEmpty()) return 0xF800F8;
        float r = 0, g = 0, b = 0;
        int weight = 0;
        for (MobEffectInstance effect : effects) {
            if (!effect.m_19572_()) continue;
            int color = effect.m_19544_().m_19484_(), n = effect.m_19564_() + 1;
            r += n * ((color >> 16) & 255) / 255.0F;
            g += n * ((color >> 8) & 255) / 255.0F;
            b += n * (color & 255) / 255.0F;
            weight += n;
        }
        if (weight == 0) return 0;
        return (int) (r / weight * 255) << 16 | (int) (g / weight * 255) << 8 | (int) (b / weight * 255);
    }

    public static void m_43555_(ItemStack stack, List<Component> lines, float durationFactor) {
        // The durationFactor is ignored: unlike the game, no durations, colour formatting or
        // attribute lines are added, only each effect's name and potency.
        List<MobEffectInstance> effects = m_43547_(stack);
        if (effects.isEmpty()) lines.add(Component.m_237115_("effect.none"));
        for (MobEffectInstance effect : effects) {
            Component name = Component.m_237115_(effect.m_19576_());
            if (effect.m_19564_() > 0)
                name = Component.m_237110_("potion.withAmplifier", name, Component.m_237115_("potion.potency." + effect.m_19564_()));
            lines.add(name);
        }
    }
}
