/*
 * Dynamo fuelled by essentia pulled one unit at a time from the transport block directly below.
 * While 20 or fewer ticks of output remain, it advertises suction 128 on its bottom face; each
 * accepted unit converts the fuel aspect into its primal parts and extends the output through
 * supply. On the client it draws an essentia stream from below in the fuel's colour while active.
 */
package zenvenia.node;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;

import thaumcraft.api.fx.LegacyEffects;

import zenvenia.Horizons;

public final class EssentiaDynamoEntity extends DynamoEntity implements EssentiaTransport {
    private Aspect fuel;
    @Override public int visualColor() { return fuel == null ? super.visualColor() : fuel.color(); }
    public EssentiaDynamoEntity(BlockPos pos, BlockState state) { super(Horizons.ESSENTIA_DYNAMO_ENTITY.get(), pos, state); }
    /**
     * Reduces the fuel to its summed primals and gives each 12 divided by their count, so two
     * primals get 6 each and five get 2 each with the remainder dropped; a fuel with no primals
     * yields an empty result, which addEssentia rejects.
     */
    public static AspectAmounts outputFor(AspectCatalog catalog, Aspect fuel) {
        AspectAmounts primals = catalog.toPrimals(new AspectAmounts().add(fuel, 1), AspectCatalog.Reduction.SUM);
        AspectAmounts result = new AspectAmounts();
        if (!primals.isEmpty()) for (Aspect primal : primals.aspects()) result.add(primal, 12 / primals.size());
        return result;
    }

    @Override public void tick() {
        super.tick();
        if (f_58857_ != null && f_58857_.f_46443_ && active() && fuel != null) {
            LegacyEffects.emit(f_58857_, "essentia", f_58858_.m_252807_().m_82520_(0.0, -0.5, 0.0), f_58858_.m_252807_(), fuel.color(), 0.3f, 20, 1, 0f, 0f);
        }
        // Pulls only while suction is nonzero. The block below must connect and output upward,
        // hold essentia, not itself pull at 128 or more, and hand over exactly one unit.
        if (f_58857_ != null && !f_58857_.f_46443_ && suction(Direction.DOWN) != 0) {
            BlockPos below = f_58858_.m_7495_();
            if (f_58857_.m_46805_(below) && f_58857_.m_7702_(below) instanceof EssentiaTransport source && source.connectable(Direction.UP) && source.canOutput(Direction.UP)) {
                Aspect aspect = source.essentiaType(Direction.UP);
                if (aspect != null && source.essentiaAmount(Direction.UP) > 0 && source.suction(Direction.UP) < 128 && source.minimumSuction() <= 128 && source.takeEssentia(aspect, 1, Direction.UP) == 1) addEssentia(aspect, 1, Direction.DOWN);
            }
        }
    }

    @Override public boolean connectable(Direction face) { return face == Direction.DOWN; }
    public boolean canInput(Direction face) { return connectable(face); }
    @Override public boolean canOutput(Direction face) { return false; }
    public Aspect suctionType(Direction face) { return null; }
    /**
     * Suction is 128 once 20 or fewer ticks remain, including after expiry when the difference is
     * negative.
     */
    @Override public int suction(Direction face) { return face == Direction.DOWN && f_58857_ != null && expires - f_58857_.m_46467_() <= 20 ? 128 : 0; }
    @Override public int minimumSuction() { return 0; }
    @Override public Aspect essentiaType(Direction face) { return face == Direction.DOWN ? fuel : null; }
    @Override public int essentiaAmount(Direction face) { return 0; }
    @Override public int takeEssentia(Aspect aspect, int amount, Direction face) { return 0; }
    public int addEssentia(Aspect aspect, int amount, Direction face) {
        if (f_58857_ == null || f_58857_.f_46443_ || aspect == null || amount <= 0 || suction(face) == 0) return 0;
        AspectAmounts next = outputFor(TCAspects.catalog(), aspect);
        if (next.isEmpty()) return 0;
        fuel = aspect;
        // Leftover time is kept and 21 ticks are added, e.g. 15 ticks left becomes 36, so suction
        // pauses until 20 remain and steady running consumes about one unit per 21 ticks.
        supply(next, (int) Math.max(0, expires - f_58857_.m_46467_()) + 21);
        return 1;
    }
    @Override protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); if (fuel != null) tag.m_128359_("Fuel", fuel.tag()); }
    /**
     * A missing or unknown fuel clears the output, so a dynamo never loads as active without fuel.
     */
    @Override public void m_142466_(CompoundTag tag) { super.m_142466_(tag); fuel = TCAspects.catalog().find(tag.m_128461_("Fuel")).orElse(null); if (fuel == null) output = new AspectAmounts(); }
}
