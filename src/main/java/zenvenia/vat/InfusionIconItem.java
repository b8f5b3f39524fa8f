/*
 * An item tied to one augmentation id infuses a creature directly. Both interaction hooks go
 * through apply, which acts only on the creature that ContainmentFocusItem.target(player, 1.5)
 * returns. On the server, apply scans every vat recipe for the first one whose output id matches,
 * whose target check passes and whose CreatureInfusions.apply succeeds, then shows a burst effect
 * at the creature.
 */
package zenvenia.vat;

import com.google.gson.JsonObject;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import tc4revival.network.FocusEffectPacket;

import zenvenia.containment.ContainmentFocusItem;

public final class InfusionIconItem extends Item {
    private final String augmentation;

    public InfusionIconItem(String augmentation) {
        super(new Item.Properties());
        this.augmentation = augmentation;
    }

    private InteractionResult apply(Player player, LivingEntity target) {
        // A null target, or a clicked entity other than the one the focus picks, gives PASS.
        if (target == null || target != ContainmentFocusItem.target(player, 1.5)) {
            return InteractionResult.PASS;
        }
        // The client reports success without checking recipes, and the server makes the real
        // decision.
        if (player.m_9236_().f_46443_) return InteractionResult.SUCCESS;
        for (VatInfusionRecipe recipe : VatInfusionRecipes.all()) {
            JsonObject output = recipe.output();
            // The player's UUID is passed as owner, which a loyalty infusion requires. A matching
            // recipe that fails to apply does not end the scan.
            if (output.has("id") && output.get("id").getAsString().equals(augmentation) && recipe.target(target, false) && CreatureInfusions.apply(target, recipe, player.m_20148_())) {
                FocusEffectPacket.burst(player.m_9236_(), target.m_146892_(), 1.0F);
                return InteractionResult.CONSUME;
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return apply(player, target);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The held stack is returned unchanged with the result.
        return new InteractionResultHolder<>(apply(player, ContainmentFocusItem.target(player, 1.5)), player.m_21120_(hand));
    }
}
