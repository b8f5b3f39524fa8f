/*
 * Static helpers that keep the blood tests short. Starting the driver rethrows its reflection
 * exception unchecked, so the driver can be obtained in a field initializer.
 */
package zenvenia.blood;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;

import standin.Driver;

/** What the blood tests share: the started driver, ids of spawned entities, injections made as input. */
final class Blood {
    private Blood() {}

    static Driver driver() {
        try {
            return Driver.start(Path.of("target/run"), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String spawn(Driver driver, String type, double x, double y, double z) {
        // The reply is expected to begin with "spawned " followed by the entity id, which is
        // returned as text.
        return driver.run("spawn " + type + " " + x + " " + y + " " + z).substring("spawned ".length());
    }

    static ItemStack injection(Item item, MobEffect effect, int duration, int amplifier) {
        return PotionUtils.m_43552_(new ItemStack(item), List.of(new MobEffectInstance(effect, duration, amplifier)));
    }

    static int count(Player player, Item item) {
        int count = 0;
        // Sums the counts of every matching stack across all inventory slots.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++)
            if (player.m_150109_().m_8020_(i).m_150930_(item)) count += player.m_150109_().m_8020_(i).m_41613_();
        return count;
    }
}
