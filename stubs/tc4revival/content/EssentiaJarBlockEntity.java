// Replacement for the other mod's essentia jar block entity, written from this mod's calls: a jar holding up to 64
// essentia of one aspect, filled and drained through its top by suction; a label fixes its aspect.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public class EssentiaJarBlockEntity extends BlockEntity implements EssentiaTransport {
    public static final int CAPACITY = 64;
    private Aspect aspect;
    private int amount;
    private Aspect label;

    public EssentiaJarBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.ESSENTIA_JAR_TILE.get(), pos, state); }

    public Aspect aspect() { return aspect; }

    public int amount() { return amount; }

    public Aspect label() { return label; }

    public void label(Aspect label) { this.label = label; changed(); }

    public boolean connectable(Direction face) { return face == Direction.UP; }

    public boolean canInput(Direction face) { return face == Direction.UP; }

    public boolean canOutput(Direction face) { return face == Direction.UP; }

    public int suction(Direction face) { return amount >= CAPACITY ? 0 : label != null ? 64 : 32; }

    public Aspect suctionType(Direction face) { return label != null ? label : aspect; }

    public int minimumSuction() { return label != null ? 64 : 32; }

    public Aspect essentiaType(Direction face) { return aspect; }

    public int essentiaAmount(Direction face) { return amount; }

    public int takeEssentia(Aspect wanted, int count, Direction face) {
        if (aspect == null || wanted != aspect || count <= 0) return 0;
        int taken = Math.min(count, amount);
        amount -= taken;
        if (amount <= 0) {
            amount = 0;
            aspect = null;
        }
        changed();
        return taken;
    }

    public int addEssentia(Aspect added, int count, Direction face) {
        if (added == null || count <= 0 || aspect != null && aspect != added || label != null && label != added) return 0;
        int taken = Math.min(count, CAPACITY - amount);
        if (taken <= 0) return 0;
        aspect = added;
        amount += taken;
        changed();
        return taken;
    }

    /** A held jar label marks the jar with its aspect (or the jar's own). */
    InteractionResult use(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (!held.m_150930_(TCItems.JAR_LABEL.get())) return InteractionResult.PASS;
        if (!f_58857_.f_46443_) {
            Aspect marked = held.m_41782_() ? TCAspects.catalog().find(held.m_41783_().m_128461_("AspectFilter")).orElse(aspect) : aspect;
            if (marked == null) return InteractionResult.FAIL;
            label(marked);
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
        }
        return InteractionResult.m_19078_(f_58857_.f_46443_);
    }

    /** Takes what a placed jar item carries. */
    void fromItem(ItemStack stack) {
        AspectAmounts stored = EssentiaJarItem.stored(stack);
        aspect = stored.isEmpty() ? null : stored.aspects().get(0);
        amount = aspect == null ? 0 : Math.min(CAPACITY, stored.amount(aspect));
        label = EssentiaJarItem.label(stack);
        changed();
    }

    private void changed() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (aspect != null) tag.m_128359_("Aspect", aspect.tag());
        tag.m_128405_("Amount", amount);
        if (label != null) tag.m_128359_("AspectFilter", label.tag());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        aspect = TCAspects.catalog().find(tag.m_128461_("Aspect")).orElse(null);
        amount = aspect == null ? 0 : tag.m_128451_("Amount");
        label = TCAspects.catalog().find(tag.m_128461_("AspectFilter")).orElse(null);
    }

    @Override
    public CompoundTag m_5995_() { return m_187482_(); }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
}
