/*
 * Hooks Forge events so that animated golems, as judged by AnimatedGolems.isAnimated, behave
 * differently from ordinary GolemEntity instances. Lightning, bell clicks and bell attacks are
 * handled by cancelling the event and substituting bell behaviour. Hurt events change damage based
 * on the golem's configured block appearance. Ticking is handed to AnimatedGolems for every golem.
 */
package zenvenia.golem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.GolemBellItem;
import tc4revival.content.GolemComponentItem;
import tc4revival.content.GolemEntity;

import zenvenia.plane.FiniteLightning;

@Mod.EventBusSubscriber(modid = "thaumichorizons")
public final class AnimatedGolemEvents {
    @SubscribeEvent
    public static void lightning(EntityStruckByLightningEvent event) {
        // Only FiniteLightning is blocked, so other lightning still strikes animated golems
        // normally.
        if (event.getLightning() instanceof FiniteLightning && event.getEntity() instanceof GolemEntity golem && AnimatedGolems.isAnimated(golem)) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        // Every GolemEntity is passed on, animated or not, so any filtering happens inside
        // AnimatedGolems.tick.
        if (event.getEntity() instanceof GolemEntity golem) AnimatedGolems.tick(golem);
    }

    @SubscribeEvent
    public static void interact(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof GolemEntity golem)) return;
        ItemStack held = event.getItemStack();
        // A HorizonsBellItem takes priority over the coreless check below, so it works on any
        // golem, animated or not.
        if (held.m_41720_() instanceof HorizonsBellItem bell) {
            // Cancelling keeps the golem's own interaction from running, and the reported result
            // comes from the bell's m_6880_ call.
            event.setCanceled(true);
            event.setCancellationResult(bell.m_6880_(held, event.getEntity(), golem, event.getHand()));
        } else if (AnimatedGolems.isAnimated(golem) && golem.configuration().core() == null && !(held.m_41720_() instanceof GolemBellItem) && !(held.m_41720_() instanceof GolemComponentItem component && component.kind() == GolemComponentItem.Kind.CORE)) {
            // Coreless animated golems only accept bells and cores
            event.setCanceled(true);
            // The event is cancelled and reports PASS, so the click does nothing at all rather
            // than being handed to the golem.
            event.setCancellationResult(InteractionResult.PASS);
        }
    }

    @SubscribeEvent
    public static void bell(AttackEntityEvent event) {
        // Left-clicking an animated golem while m_21205_ yields a GolemBellItem cancels the attack
        // and recovers the golem through HorizonsBellItem.recover.
        if (event.getTarget() instanceof GolemEntity golem && AnimatedGolems.isAnimated(golem) && event.getEntity().m_21205_().m_41720_() instanceof GolemBellItem) {
            event.setCanceled(true);
            HorizonsBellItem.recover(event.getEntity(), golem);
        }
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        // Returns early when the entity's level has f_46443_ set, so the rest only runs when that
        // flag is clear.
        if (event.getEntity().m_9236_().f_46443_) return;
        if (event.getEntity() instanceof GolemEntity golem && AnimatedGolems.isAnimated(golem)) {
            BlockState state = golem.configuration().blockAppearance();
            // This return also skips the attacker-golem check at the end, so a hit on an animated
            // golem with no block appearance never applies that effect.
            if (state == null) return;
            // Thaumium-tagged golems take half damage from type f_268515_, so 8 becomes 4.
            if (state.m_204336_(TagKey.m_203882_(Registries.f_256747_, ResourceLocation.parse("forge:storage_blocks/thaumium"))) && event.getSource().m_276093_(DamageTypes.f_268515_)) event.setAmount(event.getAmount() * 0.5F);
            // Retaliation is skipped for self-inflicted hits, for damage of type f_268440_, and
            // when upgrades(5) is nonzero.
            Entity attacker = event.getSource().m_7640_();
            // Golems made of the thorny block hurt their attackers back
            if (state.m_60713_(Blocks.f_50128_) && attacker != null && attacker != golem && !event.getSource().m_276093_(DamageTypes.f_268440_) && golem.configuration().upgrades(5) == 0) attacker.m_6469_(golem.m_269291_().m_269374_(golem), golem.m_217043_().m_188503_(2));
        }
        // This applies to any victim, golem or not, hit by an animated golem whose block is
        // Blocks.f_50033_: it gets f_19597_ for 20 ticks (one second) at amplifier 0.
        if (event.getSource().m_7640_() instanceof GolemEntity attackerGolem && AnimatedGolems.isAnimated(attackerGolem) && attackerGolem.configuration().blockAppearance() != null && attackerGolem.configuration().blockAppearance().m_60713_(Blocks.f_50033_)) event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 0));
    }
}
