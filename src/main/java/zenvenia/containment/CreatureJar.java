/*
 * Helpers that decide which mobs can be jarred and swap an empty essentia jar in the player's
 * inventory for a filled creature jar. Capture runs eligible, then bottle, which saves the mob's
 * data under "Captured", then jarSlot and exchange. Only after that does it remove the mob. The
 * read methods reverse bottle: they rebuild a mob from a stack or tag and apply the same
 * eligibility and size limits.
 */
package zenvenia.containment;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import tc4revival.content.GolemEntity;
import tc4revival.content.StoredAspectItem;
import tc4revival.content.TCItems;

import zenvenia.Horizons;

public final class CreatureJar {
    public static boolean eligible(LivingEntity entity) {
        // Only Mob instances that pass the three entity-state checks qualify. The ender dragon,
        // the wither, golems and anything tagged forge:bosses are always refused.
        return entity instanceof Mob && entity.m_6084_()
                && !entity.m_213877_() && !entity.m_20159_() && !entity.m_20160_()
                && !(entity instanceof EnderDragon) && !(entity instanceof WitherBoss)
                && !(entity instanceof GolemEntity)
                && !entity.m_6095_().m_204039_(TagKey.m_203882_(
                Registries.f_256939_,
                ResourceLocation.parse("forge:bosses")));
    }

    public static boolean empty(ItemStack stack) {
        // Empty means an essentia jar item whose stored aspect list is empty; jars that hold
        // essentia do not count.
        return stack.m_150930_(TCItems.ESSENTIA_JAR.get())
                && ((StoredAspectItem) stack.m_41720_()).storedAspects(stack).isEmpty();
    }

    public static int jarSlot(ServerPlayer player) {
        // Returns the first matching slot of the main item list, or -1 if none.
        for (int i = 0; i < player.m_150109_().f_35974_.size(); i++)
            if (empty(player.m_150109_().m_8020_(i))) return i;
        return -1;
    }

    public static boolean room(ServerPlayer player) {
        int slot = jarSlot(player);
        // A lone jar is replaced in place. From a larger stack, one jar is split off, which needs
        // a free slot; this matches the two branches of exchange. For example, four stacked jars
        // and a full inventory give false.
        return slot >= 0 && (player.m_150109_().m_8020_(slot).m_41613_() == 1
                || player.m_150109_().m_36062_() >= 0);
    }

    public static ItemStack bottle(LivingEntity entity) {
        if (!eligible(entity)) return ItemStack.f_41583_;
        // Soul entities are stored as a soul jar and keep no saved data.
        if (entity instanceof SoulEntity) return SoulJar.create(null);
        var data = new CompoundTag();
        // Refuse to bottle entities whose saved data exceeds 1 MiB.
        if (!entity.m_20223_(data)
                || data.m_263179_() > 1024 * 1024) return ItemStack.f_41583_;
        // Leash and passenger data are removed; read(CompoundTag, Level) refuses any tag that
        // still holds "Passengers".
        data.m_128473_("Leash");
        data.m_128473_("Passengers");
        ItemStack stack = new ItemStack(Horizons.CREATURE_JAR_ITEM.get());
        stack.m_41784_().m_128365_("Captured", data);
        stack.m_41783_().m_128359_("CreatureName", entity.m_7755_().getString());
        return stack;
    }

    public static LivingEntity read(ItemStack stack, Level level) {
        // Jars marked "VatRecovery" never yield a mob.
        if (!stack.m_41782_() || stack.m_41783_().m_128441_("VatRecovery")) return null;
        return readContents(stack.m_41783_(), level);
    }

    public static LivingEntity readContents(CompoundTag contents, Level level) {
        // The soul check needs a level, since without one there is nothing to create the entity
        // in.
        if (level != null && SoulJar.contains(contents))
            return Horizons.SOUL.get().m_20615_(level);
        return read(contents.m_128469_("Captured"), level);
    }

    public static LivingEntity read(CompoundTag data, Level level) {
        if (level == null || data.m_128456_() || data.m_263179_() > 1024 * 1024
                || data.m_128441_("Passengers")) return null;
        // Builds a new entity from a copy of the tag. The result is still refused if it is not an
        // eligible living mob.
        Entity entity = EntityType.m_20642_(data.m_6426_(), level).orElse(null);
        return entity instanceof LivingEntity living && eligible(living) ? living : null;
    }

    public static boolean exchange(ServerPlayer player, ItemStack input, ItemStack output) {
        if (input.m_41619_() || output.m_41619_()) return false;
        int free = player.m_150109_().m_36062_();
        int source = -1;
        // The input is found by identity, not by equal contents, so callers must pass the very
        // stack held in the inventory.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++)
            if (player.m_150109_().m_8020_(i) == input) { source = i; break; }
        // A stack of more than one jar needs a free slot to hold the output.
        if (source < 0 || input.m_41613_() > 1 && free < 0) return false;
        if (input.m_41613_() == 1) player.m_150109_().m_6836_(source, output.m_41777_());
        else {
            input.m_41774_(1);
            player.m_150109_().m_6836_(free, output.m_41777_());
        }
        // Marks the inventory changed and pushes the menu update to the client.
        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
        return true;
    }

    public static boolean capture(ServerPlayer player, LivingEntity target) {
        // The target must share the player's level, and the player must pass both the build check
        // and the level's interaction check for the mob's position.
        if (!eligible(target) || target.m_9236_() != player.m_9236_()
                || !player.m_36326_()
                || !player.m_9236_().m_7966_(player, target.m_20183_())) return false;
        ItemStack output = bottle(target);
        int slot = jarSlot(player);
        if (output.m_41619_() || slot < 0 || !exchange(player, player.m_150109_().m_8020_(slot), output))
            return false;
        // A leashed mob drops its leash first, so the lead is not lost when the mob is removed.
        if (target instanceof Mob mob && mob.m_21523_())
            mob.m_21455_(true, true);
        // The mob is removed only after the jar swap succeeds, so any earlier failure leaves it in
        // the world.
        target.m_146870_();
        return true;
    }

}
