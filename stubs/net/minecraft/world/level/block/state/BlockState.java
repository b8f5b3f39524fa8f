// Stand-in for the game's BlockState (the game is not served here): a block with its property values; asks its block.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    private BlockBehaviour.Properties props() {
        return f_61112_.properties();
    }

    public Block m_60734_() {
        return f_61112_;
    }

    public boolean m_60713_(Block block) {
        return f_61112_ == block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return net.minecraftforge.registries.ForgeRegistries.BLOCKS.tags().getTag(tag).contains(f_61112_);
    }

    public boolean m_60795_() {
        return f_61112_.isAir();
    }

    public boolean m_155947_() {
        return f_61112_ instanceof EntityBlock;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return props().destroyTime;
    }

    public int m_60791_() {
        return props().lightEmission.applyAsInt(this);
    }

    /** Forge: the light this state gives off at the position. */
    public int getLightEmission(BlockGetter level, BlockPos pos) {
        return m_60791_();
    }

    public boolean m_60815_() {
        return props().canOcclude;
    }

    public boolean m_60823_() {
        return props().isRandomlyTicking;
    }

    public MapColor m_284242_(BlockGetter level, BlockPos pos) {
        return props().mapColor;
    }

    public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_61112_.m_5940_(this, level, pos, context);
    }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
        return m_60651_(level, pos, CollisionContext.m_82749_());
    }

    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_61112_.m_5939_(this, level, pos, context);
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return m_60742_(level, pos, CollisionContext.m_82749_());
    }

    /** Solid render: an occluding full cube. */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return m_60815_() && isFullCube(m_60808_(level, pos));
    }

    public boolean m_60796_(BlockGetter level, BlockPos pos) {
        return m_60804_(level, pos);
    }

    /** Whether the face towards the direction is a full square of the collision shape. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) {
        for (var box : m_60812_(level, pos).m_83299_()) {
            double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_}, hi = {box.f_82291_, box.f_82292_, box.f_82293_};
            int axis = direction.m_122434_().ordinal();
            boolean touches = direction.m_122429_() + direction.m_122430_() + direction.m_122431_() > 0 ? hi[axis] >= 1 : lo[axis] <= 0;
            boolean covers = true;
            // A face counts only when one box covers it alone; a face covered by several boxes
            // together fails here, unlike Minecraft, which checks the shape as a whole.
            for (int a = 0; a < 3; a++) if (a != axis && (lo[a] > 0 || hi[a] < 1)) covers = false;
            if (touches && covers) return true;
        }
        return false;
    }

    private static boolean isFullCube(VoxelShape shape) {
        // Only a single box spanning 0 to 1 on all three axes counts, so a full cube made of
        // several boxes is not full here, though Minecraft's whole-shape test accepts it.
        for (var box : shape.m_83299_())
            if (box.f_82288_ <= 0 && box.f_82289_ <= 0 && box.f_82290_ <= 0 && box.f_82291_ >= 1 && box.f_82292_ >= 1 && box.f_82293_ >= 1) return true;
        return false;
    }

    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return f_61112_.m_7898_(this, level, pos);
    }

    public FluidState m_60819_() {
        return f_61112_.fluidState(this);
    }

    public boolean m_247087_() {
        return m_60795_() || f_61112_.replaceable();
    }

    public int m_60746_(BlockGetter level, BlockPos pos, Direction direction) {
        return f_61112_.m_6378_(this, level, pos, direction);
    }

    public int m_60775_(BlockGetter level, BlockPos pos, Direction direction) {
        return f_61112_.m_6376_(this, level, pos, direction);
    }

    public BlockState m_60728_(Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return f_61112_.m_7417_(this, direction, neighbour, level, pos, neighbourPos);
    }

    public void m_60682_(Level level, BlockPos pos, Entity entity) {
        f_61112_.m_7892_(this, level, pos, entity);
    }

    public void m_60690_(Level level, BlockPos pos, Block neighbour, BlockPos from, boolean moving) {
        f_61112_.m_6861_(this, level, pos, neighbour, from, moving);
    }

    public void m_60753_(Level level, BlockPos pos, BlockState next, boolean moving) {
        f_61112_.m_6810_(this, level, pos, next, moving);
    }

    public void m_60696_(Level level, BlockPos pos, BlockState old, boolean moving) {
        f_61112_.m_6807_(this, level, pos, old, moving);
    }

    public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) {
        f_61112_.m_213898_(this, level, pos, random);
    }

    /** Forge: whether fire can burn this block from the given face. */
    public boolean isFlammable(BlockGetter level, BlockPos pos, Direction face) {
        return f_61112_.isFlammable(this, level, pos, face);
    }

    /** Forge: the explosion resistance of this state. */
    public float getExplosionResistance(BlockGetter level, BlockPos pos, net.minecraft.world.level.Explosion explosion) {
        return f_61112_.m_7325_();
    }

    public boolean canDropFromExplosion(BlockGetter level, BlockPos pos, net.minecraft.world.level.Explosion explosion) {
        return true;
    }

    public void onBlockExploded(Level level, BlockPos pos, net.minecraft.world.level.Explosion explosion) {
        level.m_7731_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        f_61112_.m_7592_(level, pos, explosion);
    }
}
