/*
 * Block placed by the illumination focus. Its shade property picks a particle colour through
 * IlluminationFocusItem.rgb, it renders as invisible, and its m_60953_ setting returns 14 for
 * every state. The solar flag, fixed per instance, makes it call m_20254_(5) on a matching living
 * entity inside it, on the server only.
 */
package zenvenia.focus;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import thaumcraft.api.fx.LegacyEffects;

/** Invisible light source with a 0..15 {@code shade}, shown as a glow particle in the shade's color. The solar variant ignites undead inside it. */
public final class LightBlock extends Block {
    /**
     * The range 0 to 15 matches the sixteen entries in COLORS and RGB.
     */
    public static final IntegerProperty SHADE = IntegerProperty.m_61631_("shade", 0, 15);

    private final boolean solar;

    public LightBlock(boolean solar) {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(0).m_60910_().m_60955_()
                .m_60953_(state -> 14).m_222994_().m_60918_(SoundType.f_279557_));
        this.solar = solar;
        // The default shade 11 is yellow in COLORS.
        m_49959_(f_49792_.m_61090_().m_61124_(SHADE, 11));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(SHADE);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The shape is a cube 6.4 units wide, centred in the block, running from 4.8 to 11.2 on
        // each axis.
        return Block.m_49796_(4.8, 4.8, 4.8, 11.2, 11.2, 11.2);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Runs only when f_46443_ is false, only for the solar variant, and only on living
        // entities whose m_6336_ is MobType.f_21641_; it repeats each time this method is called
        // for that entity.
        if (!level.f_46443_ && solar && entity instanceof LivingEntity living && living.m_6336_() == MobType.f_21641_)
            living.m_20254_(5);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Shade 0 uses the dark_glow effect instead of glow, with its colour taken from the same
        // clamped table as the focus.
        int shade = state.m_61143_(SHADE);
        int color = IlluminationFocusItem.rgb(shade);
        LegacyEffects.emit(level, shade == 0 ? "dark_glow" : "glow",
                pos.m_252807_(), Vec3.f_82478_, color, 0.5F, 40, 1, 0.0F, 0.0F);
    }
}
