/*
 * Multiblock vat block whose 36 positions are told apart by PART (0 to 35). Part 31 gets the
 * VatEntity controller and every other part gets a VatPartEntity. On the server, the controller
 * ticker runs VatStructure.check every 20 game ticks and ticks the vat while m_58901_ is false.
 * Using any part finds the controller through VatStructure.controller and then tries effigy
 * insertion, jar exchange, release, sneak capture and finally the vat menu. Removing a part or
 * changing its PART calls VatStructure.dismantle.
 */
package zenvenia.vat;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import zenvenia.Horizons;

public final class VatBlock extends BaseEntityBlock {
    public static final IntegerProperty PART = IntegerProperty.m_61631_("part", 0, 35);

    public VatBlock() {
        // Strength 3 and resistance 15, and m_60953_ gives light 8 for every state.
        super(Properties.m_284310_().m_60913_(3, 15).m_60918_(SoundType.f_56736_).m_60953_(s -> 8).m_60955_());
        // Default state is part 31, so a newly placed block starts as a controller.
        m_49959_(f_49792_.m_61090_().m_61124_(PART, 31));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(PART); }

    @Override
    public RenderShape m_7514_(BlockState s) { return RenderShape.MODEL; }

    @Override
    public VoxelShape m_5940_(BlockState s, BlockGetter g, BlockPos p, CollisionContext c) {
        // Parts 13 and 22 get an empty shape and all other parts a full block.
        return s.m_61143_(PART) != 13 && s.m_61143_(PART) != 22 ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    // Part 31 is the controller; every other part only forwards to it
    @Override
    public BlockEntity m_142194_(BlockPos p, BlockState s) { return s.m_61143_(PART) == 31 ? new VatEntity(p, s) : new VatPartEntity(p, s); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level l, BlockState s, BlockEntityType<T> t) {
        // No tickers on the client.
        if (l.f_46443_) return null;
        // m_152132_ returns a ticker only when t matches the given type, so each entity type gets
        // only its own lambda.
        if (t == Horizons.VAT_PART_ENTITY.get()) return m_152132_(t, Horizons.VAT_PART_ENTITY.get(), (world, pos, state, part) -> part.tick());
        return m_152132_(t, Horizons.VAT_ENTITY.get(), (world, pos, state, vat) -> {
            // check runs whenever world game time is a multiple of 20, for example 0, 20 and 40,
            // regardless of when the vat was placed.
            if (world.m_46467_() % 20 == 0) VatStructure.check(vat);
            if (!vat.m_58901_()) vat.tick();
        });
    }

    @Override
    public InteractionResult m_6227_(BlockState s, Level l, BlockPos p, Player player, InteractionHand h, BlockHitResult hit) {
        // A part with no resolvable controller passes the interaction on.
        VatEntity vat = VatStructure.controller(l, p, s); if (vat == null) return InteractionResult.PASS;
        if (player instanceof ServerPlayer sp) {
            // Handlers are tried in order and the first success ends the interaction.
            if (vat.insertEffigy(sp, player.m_21120_(h))) return InteractionResult.CONSUME;
            if (vat.exchangeJar(sp, player.m_21120_(h))) return InteractionResult.CONSUME;
            if (vat.subject() == player) vat.release();
            else if (player.m_6144_() && (s.m_61143_(PART) == 31 || s.m_61143_(PART) == 13 || s.m_61143_(PART) == 22)) vat.capture(player);
            else NetworkHooks.openScreen(sp, vat, vat.m_58899_());
        }
        // m_19078_ gives a sided result depending on l.f_46443_.
        return InteractionResult.m_19078_(l.f_46443_);
    }

    @Override
    public void m_6810_(BlockState s, Level l, BlockPos p, BlockState n, boolean b) {
        // Dismantling runs only when the block changes or PART differs; a state change that keeps
        // both skips super as well.
        if (!s.m_60713_(n.m_60734_()) || s.m_61143_(PART) != n.m_61143_(PART)) {
            VatEntity vat = VatStructure.controller(l, p, s); if (vat != null) VatStructure.dismantle(vat, p);
            super.m_6810_(s, l, p, n, b);
        }
    }
}
