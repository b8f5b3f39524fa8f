/*
 * Builds, feeds and tears down a 36-block vat multiblock. The vat is a 3x3 footprint four layers
 * tall, with its controller block entity in the middle of the top layer. A right-click with a
 * casting wand scans for a matching arrangement of plain blocks around the clicked one. It then
 * checks permissions, charges aspects and swaps every cell for the vat block tagged with its part
 * index. Each part finds the controller by subtracting its own offset, and pull draws essentia in
 * through the four bottom-edge ports. check and dismantle revert the parts to plain blocks once
 * the set is broken, with a shared guard set against reentry.
 */
package zenvenia.vat;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.EssentiaTransport;

import thaumcraft.api.ThaumcraftApiHelper;

import zenvenia.Horizons;

@Mod.EventBusSubscriber(modid = "thaumichorizons")
public final class VatStructure {
    /**
     * Vats being dismantled right now, compared by identity. While a vat is in here, check and any
     * nested dismantle return at once, so the block changes made while dismantling cannot start a
     * second pass.
     */
    private static final Set<VatEntity> DISMANTLING = Collections.newSetFromMap(new IdentityHashMap<>());

    // Part index in a 3x3x4 grid: x = part % 3, z = part / 3 % 3, layer = part / 9 (top layer holds the center)
    public static BlockPos offset(int part) {
        // Offsets run from (-1,-3,-1) to (1,0,1). Part 31 gives (0,0,0), the controller's own
        // cell, and part 4 gives (0,-3,0), the bottom middle.
        return new BlockPos(part % 3 - 1, part / 9 - 3, part / 3 % 3 - 1);
    }

    public static BlockPos center(BlockPos pos, BlockState state) {
        // Undoes offset: a block with part 0 at (10,60,10) yields center (11,63,11).
        return pos.m_121996_(offset(state.m_61143_(VatBlock.PART)));
    }

    /**
     * Ports are the four side-middle cells of the bottom layer, for example part 1 at (0,-3,-1)
     * and part 7 at (0,-3,1).
     */
    public static boolean port(int part) {
        return part == 1 || part == 3 || part == 5 || part == 7;
    }

    /**
     * The block a part must be before forming and reverts to after dismantling. The two middle
     * layers (parts 9 to 26) use one vanilla block for the central column and another for the
     * rest. The bottom and top layers use the alchemical construct in the middle and greatwood
     * planks around it.
     */
    public static BlockState original(int part) {
        if (part >= 9 && part < 27) {
            return (part % 9 == 4 ? Blocks.f_49990_ : Blocks.f_50058_).m_49966_();
        }
        ResourceLocation id = ResourceLocation.parse(part % 9 == 4 ? "thaumcraft:alchemical_construct" : "thaumcraft:greatwood_planks");
        return ForgeRegistries.BLOCKS.getValue(id).m_49966_();
    }

    /**
     * Returns null when the state is not a vat part, the center is not loaded, or the center holds
     * no VatEntity.
     */
    public static VatEntity controller(Level level, BlockPos pos, BlockState state) {
        if (!state.m_60713_(Horizons.VAT.get())) {
            return null;
        }
        BlockPos center = center(pos, state);
        return level.m_46805_(center) && level.m_7702_(center) instanceof VatEntity vat ? vat : null;
    }

    @SubscribeEvent
    public static void form(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
            || !(event.getItemStack().m_41720_() instanceof CastingWandItem wand)
            || !ThaumcraftApiHelper.isResearchComplete(player, "healingVat")) {
            return;
        }
        if (!player.m_36326_()) {
            return;
        }
        ServerLevel level = player.m_284548_();
        // The center sits on the top layer, so any center whose cells include the clicked block
        // lies 0 to 3 above it and at most one block sideways. Only the first matching candidate
        // is acted on.
        for (int height = 0; height < 4; height++) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos center = event.getPos().m_7918_(x, height, z);
                    if (!matches(level, center)) {
                        continue;
                    }
                    // Each cell must pass the interaction checks and a posted block-break event. A
                    // refusal on any cell ends the whole attempt instead of moving on to another
                    // candidate.
                    for (int part = 0; part < 36; part++) {
                        BlockPos pos = center.m_121955_(offset(part));
                        if (!level.m_7966_(player, pos)
                            || !player.m_36204_(pos, event.getFace() == null ? Direction.UP : event.getFace(), event.getItemStack())
                            || ForgeHooks.onBlockBreakEvent(level, player.f_8941_.m_9290_(), player, pos) < 0) {
                            return;
                        }
                    }
                    // Checked again because listeners of those break events may have changed the
                    // blocks.
                    if (!matches(level, center)) {
                        return;
                    }
                    // The cost is 50 each of aqua, terra and ordo, kept in insertion order.
                    LinkedHashMap<Aspect, Integer> costs = new LinkedHashMap<>();
                    for (String key : List.of("aqua", "terra", "ordo")) {
                        costs.put(TCAspects.catalog().require(key), 50);
                    }
                    if (!wand.consumeForPlayer(event.getItemStack(), player, costs, true, true, true)) {
                        return;
                    }
                    // Outer cells are set with flag 2, without neighbour updates, so nothing
                    // reacts to a half-built vat. The center holds the VatEntity that controller
                    // looks up, so it goes last, with flag 3, once every other cell already
                    // carries its part.
                    for (int part = 0; part < 36; part++) {
                        if (part != 31) {
                            level.m_7731_(center.m_121955_(offset(part)), Horizons.VAT.get().m_49966_().m_61124_(VatBlock.PART, part), 2);
                        }
                    }
                    level.m_7731_(center, Horizons.VAT.get().m_49966_().m_61124_(VatBlock.PART, 31), 3);
                    // With every cell in place, the neighbours of each cell are notified in one
                    // pass.
                    for (int part = 0; part < 36; part++) {
                        level.m_46672_(center.m_121955_(offset(part)), Horizons.VAT.get());
                    }
                    // Cancelling with CONSUME stops the wand's normal use on the clicked block.
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.CONSUME);
                    return;
                }
            }
        }
    }

    /**
     * One failing cell rejects the candidate. A cell fails if it is outside build height,
     * unloaded, past the world border, not exactly the default state from original, or holding a
     * block entity.
     */
    public static boolean matches(Level level, BlockPos center) {
        for (int part = 0; part < 36; part++) {
            BlockPos pos = center.m_121955_(offset(part));
            if (level.m_151570_(pos)
                || !level.m_46805_(pos)
                || !level.m_6857_().m_61937_(pos)
                || !level.m_8055_(pos).equals(original(part))) {
                return false;
            }
            if (level.m_7702_(pos) != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves at most one unit of essentia per call.
     */
    public static void pull(VatEntity vat) {
        Level level = vat.m_58904_();
        String key = vat.essentia().wanted();
        // wanted only gates the pull; the aspect drawn is picked from required.
        if (level == null || key == null) {
            return;
        }
        for (int port : new int[]{1, 3, 5, 7}) {
            BlockPos pos = vat.m_58899_().m_121955_(offset(port));
            // A port is skipped if its cell is unloaded or no longer the vat block with that exact
            // part.
            if (!level.m_46805_(pos)
                || !level.m_8055_(pos).m_60713_(Horizons.VAT.get())
                || level.m_8055_(pos).m_61143_(VatBlock.PART) != port) {
                continue;
            }
            for (Direction face : Direction.values()) {
                BlockPos source = pos.m_121945_(face);
                // side is the face of the source that touches the port.
                Direction side = face.m_122424_();
                // A source qualifies only if it connects and outputs on that side, its suction
                // there is below 128 and its minimum suction is at most 128.
                if (!level.m_46805_(source)
                    || !(level.m_7702_(source) instanceof EssentiaTransport transport)
                    || !transport.connectable(side)
                    || !transport.canOutput(side)
                    || transport.suction(side) >= 128
                    || transport.minimumSuction() > 128) {
                    continue;
                }
                transport.essentiaType(side);
                // Takes the first required aspect still under target that the source yields a unit
                // of. With aqua required at 10 and already held at 10, aqua is skipped and the
                // next entry is tried.
                for (Map.Entry<String, Integer> required : vat.essentia().required().entrySet()) {
                    if (vat.essentia().amount(required.getKey()) >= required.getValue()) {
                        continue;
                    }
                    Aspect aspect = TCAspects.catalog().require(required.getKey());
                    if (transport.takeEssentia(aspect, 1, side) > 0) {
                        vat.accept(required.getKey(), 1);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Server-side integrity test for a formed vat.
     */
    public static void check(VatEntity vat) {
        Level level = vat.m_58904_();
        if (level == null || level.f_46443_ || DISMANTLING.contains(vat)) {
            return;
        }
        // If any cell is unloaded, the test is put off rather than treating an unseen cell as
        // broken.
        for (int part = 0; part < 36; part++) {
            if (!level.m_46805_(vat.m_58899_().m_121955_(offset(part)))) {
                return;
            }
        }
        for (int part = 0; part < 36; part++) {
            BlockPos pos = vat.m_58899_().m_121955_(offset(part));
            BlockState state = level.m_8055_(pos);
            // Any cell that is not the vat block with its own part index counts as a break and
            // dismantles the whole vat.
            if (!state.m_60713_(Horizons.VAT.get()) || state.m_61143_(VatBlock.PART) != part) {
                dismantle(vat, null);
                return;
            }
        }
    }

    /**
     * broken is a cell already being removed and is left alone; null restores every intact cell.
     */
    public static void dismantle(VatEntity vat, BlockPos broken) {
        Level level = vat.m_58904_();
        // add returns false if the vat is already in the set, so a nested call triggered by the
        // block changes below exits.
        if (level == null || level.f_46443_ || !DISMANTLING.add(vat)) {
            return;
        }
        try {
            // Runs before any cell is changed.
            vat.recoverOnDismantle();
            for (int part = 0; part < 36; part++) {
                BlockPos pos = vat.m_58899_().m_121955_(offset(part));
                if (pos.equals(broken) || !level.m_46805_(pos)) {
                    continue;
                }
                BlockState state = level.m_8055_(pos);
                // Only cells still showing their own part are reverted, so a block that replaced a
                // cell is kept.
                if (state.m_60713_(Horizons.VAT.get()) && state.m_61143_(VatBlock.PART) == part) {
                    level.m_7731_(pos, original(part), 3);
                }
            }
        } finally {
            // Removed in finally so an exception cannot leave the vat marked for good.
            DISMANTLING.remove(vat);
        }
    }
}
