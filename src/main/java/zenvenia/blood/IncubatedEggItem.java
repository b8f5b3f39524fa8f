/*
 * Makes an egg that is thrown like a plain egg but hatches a baby chicken where it lands. Use
 * spawns a ThrownEgg carrying a one-item copy of the stack. The static impact handler, found
 * through the EventBusSubscriber annotation, picks out these eggs by their item and cancels the
 * normal impact. On the server it then spawns the chick, sends the break event and discards the
 * projectile.
 */
package zenvenia.blood;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import zenvenia.Horizons;

@Mod.EventBusSubscriber(modid = "thaumichorizons")
public final class IncubatedEggItem extends Item {
    public IncubatedEggItem() {
        // Stacks to at most 16.
        super(new Item.Properties().m_41487_(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            ThrownEgg egg = new ThrownEgg(level, player);
            // The projectile carries one item of this stack, which is how the impact handler tells
            // it apart from other eggs.
            egg.m_37446_(stack.m_255036_(1));
            egg.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, 1.5f, 1);
            // If the level does not add the entity, nothing is consumed.
            if (!level.m_7967_(egg)) {
                return InteractionResultHolder.m_19100_(stack);
            }
            // Players whose abilities flag f_35937_ is set keep the egg.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11877_, SoundSource.PLAYERS, 0.5f, 0.4f / (level.f_46441_.m_188501_() * 0.4f + 0.8f));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @SubscribeEvent
    public static void impact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof ThrownEgg egg) || !egg.m_7846_().m_150930_(Horizons.INCUBATED_EGG.get())) {
            return;
        }
        // Cancelled on both sides, before the client and removal checks, so the normal egg impact
        // never runs for this item.
        event.setCanceled(true);
        // Skipping eggs that are already removed stops one egg from hatching twice if impact fires
        // again.
        if (egg.m_9236_().f_46443_ || egg.m_213877_()) {
            return;
        }

        if (event.getRayTraceResult() instanceof EntityHitResult hit) {
            // A hit entity takes a zero-amount damage call attributed to the egg and its owner.
            hit.m_82443_().m_6469_(egg.m_269291_().m_269390_(egg, egg.m_19749_()), 0);
        }
        Chicken chicken = EntityType.f_20555_.m_20615_(egg.m_9236_());
        if (chicken != null) {
            // An age of −24000 makes the chicken a baby.
            chicken.m_146762_(-24000);
            chicken.m_7678_(egg.m_20185_(), egg.m_20186_(), egg.m_20189_(), egg.m_146908_(), 0);
            egg.m_9236_().m_7967_(chicken);
        }
        // Event byte 3 lets clients show the egg breaking before the projectile is discarded.
        egg.m_9236_().m_7605_(egg, (byte)3);
        egg.m_146870_();
    }
}
