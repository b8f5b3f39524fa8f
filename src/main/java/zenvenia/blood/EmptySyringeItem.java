/*
 * Turns an empty syringe into a blood item, either by using it on a creature or by using it in the
 * air. Both paths meet in sample. A null target, meaning the short reach search found no living
 * entity, gives human blood. An eligible, close, visible creature gives a blood sample carrying
 * its genetics tag and name. Only the server builds the result and uses up one syringe, and only
 * after the result fits in the player's inventory; the client just reports success.
 */
package zenvenia.blood;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import zenvenia.Horizons;

public final class EmptySyringeItem extends Item {
    public EmptySyringeItem() {
        super(new Item.Properties());
    }

    private InteractionResult sample(ItemStack stack, Player player, LivingEntity target) {
        // A target must pass eligible, be within a distance value of 2.25 and be seen by the
        // player; a null target skips every check.
        if (target != null && (!BloodSampleItem.eligible(target) || player.m_20280_(target) > 2.25 || !player.m_142582_(target))) {
            return InteractionResult.FAIL;
        }
        // The client returns SUCCESS without building anything; the item exists only once the
        // server creates it.
        if (player.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        ItemStack result = new ItemStack(target == null ? Horizons.HUMAN_BLOOD.get() : Horizons.BLOOD_SAMPLE.get());
        if (target != null) {
            CompoundTag genes = BloodSampleItem.genetics(target);
            // Genetics tags above 65536 by this size measure are refused before anything is given
            // or consumed.
            if (genes.m_263179_() > 65536) {
                return InteractionResult.FAIL;
            }
            result.m_41784_().m_128365_("critter", genes);
            result.m_41784_().m_128359_("critterName", target.m_7755_().getString());
        }
        // If the inventory cannot take the result, the syringe is kept.
        if (!player.m_150109_().m_36054_(result)) {
            return InteractionResult.FAIL;
        }
        stack.m_41774_(1);
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return sample(stack, player, target);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The end point lies 1.5 units along the player's facing vector from the start. A block
        // hit cuts it short, so entities behind that block are not found.
        Vec3 start = player.m_146892_();
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(1.5));
        BlockHitResult block = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (block.m_6662_() != HitResult.Type.MISS) {
            end = block.m_82450_();
        }
        // Only living entities passing m_6087_ count, searched in the player's box stretched along
        // the ray and grown by 1; no hit leaves target null, which samples the player.
        EntityHitResult hit = ProjectileUtil.m_37304_(level, player, start, end, player.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1), entity -> entity instanceof LivingEntity && entity.m_6087_());
        LivingEntity target = hit != null && hit.m_82443_() instanceof LivingEntity living ? living : null;
        ItemStack stack = player.m_21120_(hand);
        // The held stack is returned as it is, because sample shrinks it in place on success.
        return new InteractionResultHolder<>(sample(stack, player, target), stack);
    }
}
