// Stand-in for the game's BlockStateProperties (the game is not served here): the shared properties this mod names.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final EnumProperty<Direction.Axis> f_61364_ =
            EnumProperty.m_61594_("axis", Direction.Axis.class, axis -> axis != Direction.Axis.Y);
    public static final DirectionProperty f_61372_ = DirectionProperty.m_61549_("facing",
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP, Direction.DOWN);
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156018_("facing",
            d -> d.m_122434_() != Direction.Axis.Y);
    public static final BooleanProperty f_61448_ = BooleanProperty.m_61465_("powered");
}
