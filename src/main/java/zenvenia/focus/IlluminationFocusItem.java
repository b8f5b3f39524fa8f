/*
 * Focus item for one light colour: a cast at a block face places a LightBlock carrying this item's
 * shade in the space in front of that face, at a cost of ignis and aer. cast runs its checks and a
 * first consumeForPlayer call, sets the block, fires the Forge place event, then rechecks and
 * makes a second consumeForPlayer call, restoring the saved block when anything fails. color and
 * rgb read the same RGB table that LightBlock uses for its particles.
 */
package zenvenia.focus;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.TCSounds;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.wands.ItemFocusBasic;

import zenvenia.Horizons;

/**
 * One of 16 illumination focus colors. Casting at a block places an invisible {@link LightBlock}
 * of this focus's {@code shade} against the clicked face; with the solar upgrade the solar light
 * variant is placed instead.
 */
public final class IlluminationFocusItem extends ItemFocusBasic {
    /** Color names by shade, 0..15 (black→white). */
    public static final List<String> COLORS = List.of("black", "red", "green", "brown",
            "blue", "purple", "cyan", "light_gray", "gray", "pink", "lime", "yellow",
            "light_blue", "magenta", "orange", "white");

    /** Particle colors; index = shade. */
    private static final int[] RGB = {
            0x1E1B1B, 0xB3312C, 0x3B511A, 0x51301A, 0x253192, 0x7B2FBE, 0x287697, 0xABABAB,
            0x434343, 0xD88198, 0x41CD34, 0xDECF2A, 0x6689D3, 0xC354CD, 0xEB8844, 0xF0F0F0
    };

    /**
     * Index into COLORS and RGB and the value written to LightBlock.SHADE, whose property allows
     * only 0 to 15.
     */
    public final int shade;

    public IlluminationFocusItem(int shade) {
        this.shade = shade;
    }

    /** The particle/light color for a shade (clamped). */
    public static int rgb(int shade) {
        // Clamping keeps an out-of-range shade from throwing; for example, -3 reads index 0 and 20
        // reads index 15.
        return RGB[Math.max(0, Math.min(15, shade))];
    }

    @Override public int color(ItemStack focus) { return rgb(shade); }
    /**
     * For example, shade 11 gives the prefix I11.
     */
    @Override public String sortingPrefix() { return "I" + shade; }

    @Override
    public Map<Aspect, Integer> costs(ItemStack focus) {
        AspectCatalog c = TCAspects.catalog();
        // Each successful cast asks for 100 ignis and 100 aer, in both consumeForPlayer calls.
        return Map.of(c.require("ignis"), 100, c.require("aer"), 100);
    }

    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        // Frugal is offered at every rank from 1 to 5, and solar only at rank 3 next to it.
        if (rank < 1 || rank > 5) return List.of();
        return rank == 3 ? List.of(FocusUpgrade.FRUGAL, FocusUpgrade.require("thaumichorizons:solar"))
                : List.of(FocusUpgrade.FRUGAL);
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player,
                                                   InteractionHand hand, BlockHitResult hit) {
        // A hit that is not on a block, or a stack that is not a casting wand, returns m_19098_
        // without doing anything.
        if (hit == null || hit.m_6662_() != HitResult.Type.BLOCK
                || !(stack.m_41720_() instanceof CastingWandItem wand)) {
            return InteractionResultHolder.m_19098_(stack);
        }
        // When level.f_46443_ is set, the method returns before anything is checked, placed or
        // charged.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);
        // The light goes into the neighbouring position on the clicked face's side, not into the
        // clicked block.
        BlockPos pos = hit.m_82425_().m_121945_(hit.m_82434_());
        ItemStack focus = WandFocusItem.attached(stack);
        // The hand must still hold this very stack by reference, the m_20238_ distance check
        // against 64 must pass, and the position and permission checks follow. The first
        // consumeForPlayer call is last, so it is reached only once every other check has passed.
        if (!(player instanceof ServerPlayer) || player.m_21120_(hand) != stack
                || !player.m_36326_()
                || player.m_20238_(pos.m_252807_()) > 64
                || !level.m_46805_(pos) || level.m_151570_(pos)
                || !level.m_6857_().m_61937_(pos)
                || !level.m_46859_(pos) || !level.m_7966_(player, pos)
                || !player.m_36204_(pos, hit.m_82434_(), stack)
                || !wand.consumeForPlayer(stack, player, costs(focus), false, false, false)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // The snapshot is taken before the block is set, so a rejected placement can be undone.
        BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
        // The solar upgrade selects the SOLAR_LIGHT block; either variant gets this focus's shade.
        Block light = getUpgradeLevel(focus, "thaumichorizons:solar") > 0
                ? Horizons.SOLAR_LIGHT.get() : Horizons.LIGHT.get();
        BlockState state = light.m_49966_().m_61124_(LightBlock.SHADE, shade);
        if (!level.m_7731_(pos, state, 3)) return InteractionResultHolder.m_19100_(stack);
        var cancelled = ForgeEventFactory.onBlockPlace(player, snapshot, hit.m_82434_());
        // The placement is reverted if the event cancelled it, the held stack changed, the block
        // is no longer exactly the placed state, or the second charge fails.
        if (cancelled || player.m_21120_(hand) != stack || !level.m_8055_(pos).equals(state)
                || !wand.consumeForPlayer(stack, player, costs(focus), false, false, true)) {
            snapshot.restore(true, false);
            return InteractionResultHolder.m_19100_(stack);
        }
        level.m_5594_(null, pos, TCSounds.WAND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        player.m_6674_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }
}
