/*
 * Ties an item stack to one pocket plane by writing the plane's id, allocation, name and color
 * into its tag, and resolves that tag back to a live plane. A keystone is bound by using it, while
 * unbound, on a vortex block entity inside the plane dimension. The stored name and color feed the
 * tooltip and tint without a server lookup.
 */
package zenvenia.plane;

import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Item-bound plane identity with a client-visible named color. */
public final class KeystoneItem extends Item {

    public KeystoneItem() {
        // Stacks hold one keystone, since each carries its own binding.
        super(new Properties().m_41487_(1));
    }

    public static boolean bound(ItemStack stack) {
        // A stack counts as bound only when it has both a PlaneId and an Allocation UUID.
        return stack.m_41782_() && stack.m_41783_().m_128441_("PlaneId")
                && stack.m_41783_().m_128403_("Allocation");
    }

    public static Optional<PocketPlanes.Plane> resolve(ItemStack stack, ServerLevel level) {
        if (!bound(stack)) {
            return Optional.empty();
        }
        // The plane must exist, be ready and still hold the stored allocation, so a keystone stops
        // resolving once its plane id passes to a different allocation.
        return PocketPlanes.get(level.m_7654_()).get(stack.m_41783_().m_128451_("PlaneId"))
                .filter(PocketPlanes.Plane::ready)
                .filter(plane -> plane.allocation().equals(stack.m_41783_().m_128342_("Allocation")));
    }

    public static boolean bind(ItemStack stack, PocketPlanes.Plane plane) {
        // Bound stacks and planes that are not ready are refused, so a binding is never
        // overwritten.
        if (bound(stack) || !plane.ready()) {
            return false;
        }
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("PlaneId", plane.id());
        tag.m_128362_("Allocation", plane.allocation());
        tag.m_128359_("PlaneName", plane.name());
        tag.m_128405_("PlaneColor", plane.color());
        return true;
    }

    @Override
    public String m_5671_(ItemStack stack) {
        return bound(stack) ? "item.thaumichorizons.keystone_bound"
                : "item.thaumichorizons.keystone";
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        // Any failed precondition returns PASS, so normal block use goes on.
        if (player == null || bound(stack) || !level.m_46472_().m_135782_().equals(PocketPlanes.DIMENSION)
                || !level.m_7966_(player, context.m_8083_())
                || !player.m_36204_(context.m_8083_(), context.m_43719_(), stack)) {
            return InteractionResult.PASS;
        }
        if (!(level.m_7702_(context.m_8083_()) instanceof VortexEntity vortex)) {
            return InteractionResult.PASS;
        }
        // Only the server writes the binding, and the client falls through to the sided result.
        if (level instanceof ServerLevel server) {
            var plane = PocketPlanes.get(server.m_7654_()).get(vortex.planeId())
                    .filter(value -> value.allocation().equals(vortex.allocation()));
            if (plane.isEmpty() || !bind(stack, plane.get())) {
                return InteractionResult.FAIL;
            }
            // The inventory is marked changed so the new tag reaches the client.
            player.m_150109_().m_6596_();
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        if (bound(stack)) {
            tooltip.add(Component.m_237113_(stack.m_41783_().m_128461_("PlaneName")));
        }
    }

    public static int color(ItemStack stack) {
        // Unbound keystones tint white (0xFFFFFF).
        return bound(stack) ? stack.m_41783_().m_128451_("PlaneColor") : 0xFFFFFF;
    }
}
