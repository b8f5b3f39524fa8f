/*
 * Describes the gateway frame around a keystone slot, checks it against the world, and computes
 * where a gateway opens on a pocket plane's edge. The frame is an upright 5 by 5 square with the
 * slot at the top middle: the corners are advanced alchemical constructs, the other edge cells
 * eldritch stone and the 3 by 3 interior air. matches walks cells() against the level, while
 * outward and mouth map a side index from 0 to 3 to a face of the plane.
 */
package zenvenia.plane;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class GatewayLayout {
    public record Cell(int across, int down, String material) {
        public BlockPos at(BlockPos slot, boolean xAligned) {
            // across runs along x when xAligned and along z otherwise; down counts below the slot.
            // Example: cell (2, 4) from slot (10, 70, 5), x-aligned, is (12, 66, 5).
            return slot.m_7918_(xAligned ? across : 0, -down, xAligned ? 0 : across);
        }
    }

    private GatewayLayout() {}

    public static List<Cell> cells() {
        ArrayList<Cell> result = new ArrayList<>();
        for (int across = -2; across <= 2; across++) {
            for (int down = 0; down <= 4; down++) {
                if (across == 0 && down == 0) {
                    continue;
                }
                // The slot cell (0, 0) is skipped, which leaves 24 cells: 4 corners, 11 stone edge
                // cells and 9 air cells.
                boolean border = Math.abs(across) == 2 || down == 0 || down == 4;
                boolean corner = Math.abs(across) == 2 && (down == 0 || down == 4);
                result.add(new Cell(across, down,
                    border ? (corner
                        ? "thaumcraft:advanced_alchemical_construct"
                        : "thaumcraft:eldritch_stone") : "minecraft:air"));
            }
        }
        return List.copyOf(result);
    }

    public static boolean matches(ServerLevel level, BlockPos slot, boolean xAligned) {
        for (Cell cell : cells()) {
            BlockPos at = cell.at(slot, xAligned);
            // A cell that is unloaded or outside build height fails the match instead of being
            // read.
            if (!level.m_46805_(at) || level.m_151570_(at)) {
                return false;
            }
            // Material ids are resolved on every call; an id with no registered block fails the
            // match.
            Block expected = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(cell.material));
            if (expected == null || !level.m_8055_(at).m_60713_(expected)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Side indices: 0 south, 1 north, 2 east, 3 west; any other value throws.
     */
    public static Direction outward(int side) {
        return switch (side) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.NORTH;
            case 2 -> Direction.EAST;
            case 3 -> Direction.WEST;
            default -> throw new IllegalArgumentException("Invalid gateway side");
        };
    }

    public static List<BlockPos> mouth(PocketPlanes.Plane plane, int side) {
        Direction direction = outward(side);
        // The mouth is centered radius blocks from the plane center toward that side.
        BlockPos center = plane.center().m_5484_(direction, plane.parameters().radius());
        ArrayList<BlockPos> result = new ArrayList<>();
        for (int across = -1; across <= 1; across++) {
            for (int y = -2; y <= 0; y++) {
                // Nine positions, three across and three down from the center, spread on the axis
                // perpendicular to the side; for east, across varies z.
                result.add(center.m_7918_(
                    direction.m_122434_() == Direction.Axis.Z ? across : 0,
                    y,
                    direction.m_122434_() == Direction.Axis.X ? across : 0));
            }
        }
        return List.copyOf(result);
    }
}
