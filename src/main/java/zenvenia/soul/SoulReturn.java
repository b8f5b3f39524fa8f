/*
 * Lets a server player who would die come back in a soul beacon's vat instead, and leaves the old
 * body's items and flux behind. A HIGH-priority LivingDeathEvent listener calls restore, and when
 * that returns true the death is cancelled. The binding read by restore is a compound in the
 * player's persistent data under BINDING, holding a "Dimension" string and a packed "Position"
 * long. The clone listener carries that compound over to the new player entity so the binding
 * outlives respawn.
 */
package zenvenia.soul;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.FiniteFluidBlock;
import tc4revival.content.TCArcane;

import zenvenia.vat.SelfInfusions;
import zenvenia.vat.VatEntity;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "thaumichorizons")
public final class SoulReturn {
    /**
     * Persistent-data key of the binding compound; its "Dimension" and "Position" entries are read
     * by restore.
     */
    public static final String BINDING = "thaumichorizons:soul_beacon";

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void death(LivingDeathEvent event) {
        // Only ServerPlayer deaths are handled; when restore fails the event runs on and the
        // player dies normally.
        if (event.getEntity() instanceof ServerPlayer player && restore(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone event) {
        // Without this the binding would be lost on the new entity, because persistent data
        // belongs to each player object.
        if (event.getOriginal().getPersistentData().m_128441_(BINDING)) {
            event.getEntity().getPersistentData().m_128365_(BINDING, event.getOriginal().getPersistentData().m_128469_(BINDING).m_6426_());
        }
    }

    public static boolean restore(ServerPlayer player) {
        // Any missing or unusable part of the binding ends in false, and the caller then lets the
        // death go ahead.
        if (player.m_5833_()) return false;
        var data = player.getPersistentData().m_128469_(BINDING);
        var key = ResourceLocation.m_135820_(data.m_128461_("Dimension"));
        // position is stored as a packed long
        if (key == null || !data.m_128425_("Position", Tag.TAG_LONG)) return false;
        var target = player.f_8924_.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, key));
        if (target == null) return false;
        var pos = BlockPos.m_122022_(data.m_128454_("Position"));
        if (target.m_151570_(pos) || !target.m_6857_().m_61937_(pos)) return false;
        target.m_46745_(pos);
        // Needs a SoulBeaconEntity at the bound position and, at pos.m_7495_(), a VatEntity whose
        // readyForSoul() is true.
        if (!(target.m_7702_(pos) instanceof SoulBeaconEntity) || !(target.m_7702_(pos.m_7495_()) instanceof VatEntity vat) || !vat.readyForSoul()) return false;
        // The death site is saved before inhabitEffigy runs, so the drops and flux below land
        // where the player died even if that call moves the player.
        var origin = player.m_284548_();
        var location = player.m_20182_();
        player.m_6915_();
        if (!vat.inhabitEffigy(player)) return false;
        // the old body's inventory and curios are dropped where the player died
        for (var slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            // A slot is emptied only when drop spawned its item, so a stack that fails to spawn
            // stays in the inventory.
            if (drop(origin, location, player.m_150109_().m_8020_(slot))) {
                player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
            }
        }
        CuriosApi.getCuriosInventory(player).ifPresent(curios -> curios.getCurios().values().forEach(handler -> {
            // Both the regular and the cosmetic stacks of every curio handler are dropped.
            for (var stacks : List.of(handler.getStacks(), handler.getCosmeticStacks())) {
                for (var slot = 0; slot < stacks.getSlots(); slot++) {
                    if (drop(origin, location, stacks.getStackInSlot(slot))) {
                        stacks.setStackInSlot(slot, ItemStack.f_41583_);
                    }
                }
            }
        }));
        // The calls after the drops reset the player's state for the new body before the
        // death-site effects play.
        player.m_150109_().m_6596_();
        player.f_36095_.m_38946_();
        player.m_21219_();
        SelfInfusions.refresh(player);
        player.m_21153_(player.m_21233_());
        player.m_20095_();
        player.f_19789_ = 0.0F;
        player.m_20301_(player.m_6062_());
        player.m_20256_(Vec3.f_82478_);
        origin.m_8767_(ParticleTypes.f_123813_, location.f_82479_, location.f_82480_ + 1.0, location.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        // scatter flux around the death site: goo at or below the body, gas above
        for (var spill = 0; spill < 25; spill++) {
            // Each axis offset is nextInt(8) - nextInt(8), which ranges from -7 to 7 and centres
            // on 0; for example 5 - 2 gives +3.
            var place = BlockPos.m_274446_(location).m_7918_(
                    origin.f_46441_.m_188503_(8) - origin.f_46441_.m_188503_(8),
                    origin.f_46441_.m_188503_(8) - origin.f_46441_.m_188503_(8),
                    origin.f_46441_.m_188503_(8) - origin.f_46441_.m_188503_(8));
            // A rejected spot is skipped without a retry, so at most 25 flux blocks are placed.
            if (origin.m_151570_(place) || !origin.m_46805_(place) || !origin.m_6857_().m_61937_(place) || !origin.m_46859_(place)) continue;
            // A death at y = 64.0 puts goo at y 65 or lower and gas at y 66 or higher; each block
            // starts with QUANTA 1.
            origin.m_7731_(place, (place.m_123342_() <= location.f_82480_ + 1.0 ? TCArcane.FLUX_GOO : TCArcane.FLUX_GAS).get().m_49966_().m_61124_(FiniteFluidBlock.QUANTA, 1), 3);
        }
        target.m_5594_(null, pos, SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.0F);
        // Returning true makes death() cancel the LivingDeathEvent.
        return true;
    }

    /**
     * Returns false for an empty stack; otherwise the result of adding the new ItemEntity, built
     * on m_41777_() of the stack, to the level.
     */
    private static boolean drop(ServerLevel level, Vec3 pos, ItemStack stack) {
        if (stack.m_41619_()) return false;
        var item = new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, stack.m_41777_());
        item.m_32060_();
        return level.m_7967_(item);
    }

    private SoulReturn() {
    }
}
