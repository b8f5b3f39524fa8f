/*
 * The matrix's block entity: a vis network node with a range of 8 that is not a source, and a wand
 * target that starts an infusion in the vat below it. On the server each tick runs the network
 * logic. On the client it only plays sounds and moves two animation values, depending on whether
 * the vat is infusing. Both wand entry points go through activate, which needs a server player, a
 * vat below, a passing m_6542_ check on that vat and a successful beginInfusion.
 */
package zenvenia.vat;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.TCSounds;
import tc4revival.content.VisNetworkNodeBlockEntity;
import tc4revival.content.WandInteractable;

import zenvenia.Horizons;

public final class VatMatrixEntity extends VisNetworkNodeBlockEntity implements WandInteractable {
    /**
     * Client animation level from 0 to 1: it rises while the vat infuses and fades while it is
     * idle.
     */
    public float visualStartup;
    /**
     * Client count of ticks spent infusing, used to time the looping sound.
     */
    public int visualCraftTicks;
    public VatMatrixEntity(BlockPos pos, BlockState state) { super(Horizons.VAT_MATRIX_ENTITY.get(), pos, state); }
    public int range() { return 8; }
    public boolean source() { return false; }
    public VatEntity vat() {
        return f_58857_ != null && f_58857_.m_46805_(f_58858_.m_7495_()) &&
            f_58857_.m_7702_(f_58858_.m_7495_()) instanceof VatEntity vat ? vat : null;
    }
    public void tick() {
        if (f_58857_ != null && f_58857_.f_46443_) {
            // Client side: sound and animation state only
            boolean working = vat() != null && vat().mode() == VatEntity.INFUSING;
            if (working) {
                // The start sound plays at tick 0 and the loop sound at every multiple of 65 after
                // that, so at 65, 130 and so on.
                if (visualCraftTicks == 0 || visualCraftTicks % 65 == 0)
                    f_58857_.m_245747_(f_58858_.m_7495_(), visualCraftTicks == 0 ? TCSounds.INFUSER_START.get() : TCSounds.INFUSER.get(),
                        SoundSource.BLOCKS, 0.5F, 1.0F, false);
                visualCraftTicks++;
                // The step is a tenth of the current value but at least 0.001, so the rise speeds
                // up; from 0.1 the next value is 0.11, and it stops at 1.
                visualStartup = Math.min(1.0F, visualStartup + Math.max(0.001F, visualStartup / 10.0F));
            } else {
                // Idle ticks cap the count at 50 and then take 2 off it, so a long run drains to 0
                // within 25 ticks; if work resumes at 50, the next sound waits until 65.
                visualCraftTicks = Math.max(0, Math.min(50, visualCraftTicks - 2));
                visualStartup *= 0.9F;
                // Snaps to zero so the decay ends instead of shrinking forever.
                if (visualStartup < 0.001F) visualStartup = 0;
            }
        } else tickNetwork();
    }
    private boolean activate(Player player) {
        return player instanceof ServerPlayer serverPlayer && vat() != null && vat().m_6542_(player) && vat().beginInfusion(serverPlayer);
    }
    public InteractionResult onWandUseFirst(ItemStack stack, UseOnContext context) {
        // The client reports success without acting; the server returns CONSUME when an infusion
        // starts and PASS otherwise.
        return context.m_43725_().f_46443_ ? InteractionResult.SUCCESS : activate(context.m_43723_()) ? InteractionResult.CONSUME : InteractionResult.PASS;
    }
    public Optional<ItemStack> onWandUse(Level level, ItemStack stack, Player player) {
        // Returns the same wand stack when the infusion starts, and empty when it does not.
        return activate(player) ? Optional.of(stack) : Optional.empty();
    }
    public void onWandUseTick(ItemStack stack, Player player, int remaining) {}
    public void onWandRelease(ItemStack stack, Level level, Player player, int remaining) {}
}
