// Replacement for the other mod's ScanTargetSelector API, written from this mod's calls.
package tc4revival.research;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.core.registries.BuiltInRegistries;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemStackAspects;
import tc4revival.content.NodeJarData;
import tc4revival.content.ScannableNode;

/** What the player looks at within 10 blocks, as a scan target: an entity or item entity, else a block or node. */
public final class ScanTargetSelector {
    public record Selection(ScanTarget target, Optional<NodeJarData> node, Component name) {}

    public static final double RANGE = 10;

    private ScanTargetSelector() {}

    public static Optional<Selection> select(ServerPlayer player) {
        Level level = player.m_9236_();
        Vec3 start = player.m_146892_();
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(RANGE));
        BlockHitResult block = level.m_45547_(new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (block.m_6662_() != HitResult.Type.MISS) end = block.m_82450_();
        EntityHitResult hit = ProjectileUtil.m_37304_(level, player, start, end,
                player.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1.0), e -> !e.m_5833_());
        if (hit != null) return entity(hit.m_82443_());
        if (block.m_6662_() != HitResult.Type.BLOCK) return Optional.empty();
        BlockPos pos = block.m_82425_();
        if (level.m_7702_(pos) instanceof ScannableNode node) {
            NodeJarData data = node.jarData();
            AspectAmounts aspects = data != null ? data.aspects() : node.aspects();
            String kind = data == null ? "node" : "node:" + data.type().name() + (data.modifier() == null ? "" : ":" + data.modifier().name());
            return Optional.of(new Selection(new ScanTarget(kind + ":" + aspects.aspects(), pos.m_7949_(), aspects),
                    Optional.ofNullable(data), Component.m_237115_("block.thaumcraft.aura_node")));
        }
        BlockState state = level.m_8055_(pos);
        return ItemStackAspects.ofBlock(state.m_60734_()).map(a -> new Selection(
                new ScanTarget("block:" + BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()), pos.m_7949_(), a),
                Optional.empty(), state.m_60734_().m_49954_()));
    }

    private static Optional<Selection> entity(Entity entity) {
        if (entity instanceof ItemEntity item) {
            ItemStack stack = item.m_32055_();
            return ItemStackAspects.resolve(stack).map(a -> new Selection(
                    new ScanTarget("item:" + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()), entity.m_20148_(), a),
                    Optional.empty(), stack.m_41786_()));
        }
        return ItemStackAspects.ofEntity(entity.m_6095_()).map(a -> new Selection(
                new ScanTarget("entity:" + BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()), entity.m_20148_(), a),
                Optional.empty(), entity.m_7755_()));
    }
}
