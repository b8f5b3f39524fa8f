/*
 * A spike block that points along FACING and is backed by a block entity. On placement, FACING is
 * taken from the context, and the state is kept only if m_60710_ accepts it. m_7898_ tests the
 * neighbour on the side opposite FACING. When that neighbour changes and the test fails, the spike
 * becomes Blocks.f_50016_'s default state. Its collision box, rotation and mirroring all follow
 * FACING, and each block entity it creates is a PlanarDecorations.SpikeEntity.
 */
package zenvenia.plane;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SpikeBlock extends BaseEntityBlock {
  public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
  private final String kind;

  public SpikeBlock(String kind) {
    super(Properties.m_284310_().m_60913_(3f, 3f).m_60955_());
    this.kind = kind;
    // Every state starts facing UP until placement or rotation changes FACING.
    m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
  }

  public String kind() {
    return kind;
  }

  @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    builder.m_61104_(FACING);
  }

  @Override public BlockState m_5573_(BlockPlaceContext context) {
    var state = m_49966_().m_61124_(FACING, context.m_43719_());
    // Null is returned instead of a state when the chosen facing fails m_60710_.
    return state.m_60710_(context.m_43725_(), context.m_8083_()) ? state : null;
  }

  @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
    var facing = state.m_61143_(FACING);
    // The support position is one step away in facing.m_122424_(), and its state is checked
    // against the face given by facing.
    var support = pos.m_121945_(facing.m_122424_());
    return level.m_8055_(support).m_60783_(level, support, facing);
  }

  @Override public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level,
      BlockPos pos, BlockPos neighborPos) {
    // Only an update from the support side re-runs the check; updates from any other direction go
    // straight to super.
    return direction == state.m_61143_(FACING).m_122424_() && !state.m_60710_(level, pos)
        ? Blocks.f_50016_.m_49966_()
        : super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
  }

  @Override public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
    // Each box spans the full 0 to 16 range except on the side FACING points to, which is cut back
    // by one unit; UP, for instance, ends at 15 on y.
    return switch (state.m_61143_(FACING)) {
      case UP -> m_49796_(0, 0, 0, 16, 15, 16);
      case DOWN -> m_49796_(0, 1, 0, 16, 16, 16);
      case NORTH -> m_49796_(0, 0, 1, 16, 16, 16);
      case SOUTH -> m_49796_(0, 0, 0, 16, 16, 15);
      case WEST -> m_49796_(1, 0, 0, 16, 16, 16);
      case EAST -> m_49796_(0, 0, 0, 15, 16, 16);
    };
  }

  @Override public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    // Damage of 1 is applied only when level.f_46443_ is false, using the source returned by
    // m_269325_.
    if (!level.f_46443_) entity.m_6469_(level.m_269111_().m_269325_(), 1f);
  }

  @Override public RenderShape m_7514_(BlockState state) {
    return RenderShape.ENTITYBLOCK_ANIMATED;
  }

  @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) {
    return new PlanarDecorations.SpikeEntity(pos, state);
  }

  @Override public BlockState m_6843_(BlockState state, Rotation rotation) {
    return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
  }

  @Override public BlockState m_6943_(BlockState state, Mirror mirror) {
    // The mirror is turned into a Rotation by m_54846_ for the current facing, then applied
    // through m_6843_.
    return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
  }
}
