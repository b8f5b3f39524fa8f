/*
 * Holds one portal cell's gateway id and whether the cell sits inside the plane, and saves and
 * loads both. On the client it sometimes plays an ambient sound. On the server it checks the link
 * every 20 ticks and turns the cell into void or air once the link is gone. Player contact is
 * forwarded to GatewayRuntime.travel.
 */
package zenvenia.plane;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.TCSounds;

/** Active portal cell bound to a gateway link. */
public final class GatewayPortalEntity extends BlockEntity {

    /**
     * This stays null until bind runs, and an unbound cell removes itself on its next server
     * check.
     */
    private UUID link;
    private boolean inside;

    public GatewayPortalEntity(BlockPos pos, BlockState state) {
        super(GatewayBlocks.PORTAL_ENTITY.get(), pos, state);
    }

    public UUID link() {
        return link;
    }

    public boolean inside() {
        return inside;
    }

    public void bind(UUID link, boolean inside) {
        this.link = link;
        this.inside = inside;
        // Marks the entity changed so the new link and side are saved.
        m_6596_();
    }

    public void tick() {
        if (f_58857_ == null) {
            return;
        }
        if (f_58857_.f_46443_) {
            // The sound fires every 250 game ticks, and only from a cell with no portal below it
            // and portal cells on both sides along its axis, so one cell of the pattern plays it
            // rather than every cell.
            if (f_58857_.m_46467_() % 250 == 0
                    && !f_58857_.m_8055_(f_58858_.m_7495_()).m_60713_(GatewayBlocks.PORTAL.get())) {
                Direction.Axis axis = m_58900_().m_61143_(GatewayPortalBlock.AXIS);
                Direction side = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
                if (f_58857_.m_8055_(f_58858_.m_121945_(side)).m_60713_(GatewayBlocks.PORTAL.get())
                        && f_58857_.m_8055_(f_58858_.m_121945_(side.m_122424_())).m_60713_(GatewayBlocks.PORTAL.get())) {
                    f_58857_.m_7785_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5,
                            f_58858_.m_123343_() + 0.5, TCSounds.EVIL_PORTAL.get(), SoundSource.BLOCKS, 1, 1, false);
                }
            }
            return;
        }
        // Server checks run only when game time is a multiple of 20, for example at tick 40 but
        // not at tick 41.
        if (!(f_58857_ instanceof ServerLevel server) || server.m_46467_() % 20 != 0) {
            return;
        }
        if (link == null || GatewayLinks.get(server.m_7654_()).get(link).isEmpty()) {
            // A cell inside the plane becomes the plane's void block, and a cell outside becomes
            // air.
            server.m_46597_(f_58858_, inside
                    ? PlanarBlocks.VOID.get().m_49966_() : Blocks.f_50016_.m_49966_());
        }
    }

    public void touch(ServerPlayer player) {
        if (link != null && f_58857_ instanceof ServerLevel server) {
            GatewayRuntime.travel(server, player, link, inside);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The link is written only when set. On load a missing key becomes null again, and a
        // missing Inside becomes false.
        if (link != null) {
            tag.m_128362_("Link", link);
        }
        tag.m_128379_("Inside", inside);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        link = tag.m_128403_("Link") ? tag.m_128342_("Link") : null;
        inside = tag.m_128471_("Inside");
    }
}
