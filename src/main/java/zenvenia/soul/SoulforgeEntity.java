/*
 * Collects soul bits from SoulReceiver callers into a SoulAssembly, which counts bits, finished
 * souls and energy. Energy comes from cognitio essentia that tick pulls one point at a time from
 * an EssentiaTransport directly above. A player can trade an empty creature jar for a SoulJar
 * holding one soul with a randomly chosen profession key. Server changes go through changed(),
 * which sends the block update that carries these fields, and forging to clients, where tick draws
 * the working particles.
 */
package zenvenia.soul;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;

import thaumcraft.api.fx.LegacyEffects;

import zenvenia.Horizons;
import zenvenia.containment.CreatureJar;
import zenvenia.containment.SoulJar;

public final class SoulforgeEntity extends BlockEntity implements SoulReceiver, EssentiaTransport {
    private final SoulAssembly assembly = new SoulAssembly();
    /**
     * Server ticks left in the working state, kept between 0 and 3; clients get it through the
     * update tag.
     */
    private int forging;

    public SoulforgeEntity(BlockPos pos, BlockState state) {
        super(Horizons.SOULFORGE_ENTITY.get(), pos, state);
    }

    public int souls() {
        return assembly.souls();
    }

    public int progress() {
        return assembly.bits();
    }

    public int energy() {
        return assembly.energy();
    }

    public boolean working() {
        return forging > 0;
    }

    /**
     * A block update is sent only where f_46443_ is false, so clients learn of changes through
     * m_5995_ and the update packet.
     */
    private void changed() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    public int soulRoom() {
        return assembly.room();
    }

    @Override
    public int acceptSoulBits(int amount) {
        // Bits are counted only where f_46443_ is false; any other call accepts nothing.
        if (f_58857_ == null || f_58857_.f_46443_) return 0;
        var count = assembly.accept(amount);
        if (count > 0) {
            // Bits accepted now keep the forge marked working for the next three server ticks, and
            // the tick that brings forging to 0 sends one more update.
            forging = 3;
            changed();
        }
        return count;
    }

    public boolean bottle(ServerPlayer player, ItemStack held) {
        // Requires the player in the same level within distance-squared 64 (eight blocks) of the
        // block's centre, this entity still at its position, an empty creature jar in hand and at
        // least one finished soul.
        if (f_58857_ == null || f_58857_.f_46443_ || player.m_9236_() != f_58857_ || f_58857_.m_7702_(f_58858_) != this || player.m_20238_(f_58858_.m_252807_()) > 64.0 || !CreatureJar.empty(held) || souls() == 0) return false;
        var professions = new ArrayList<ResourceLocation>();
        for (var key : List.of("farmer", "librarian", "cleric", "armorer", "butcher")) {
            professions.add(ResourceLocation.parse("minecraft:" + key));
        }
        // Every key of BuiltInRegistries.f_256735_ outside the minecraft namespace joins the five
        // fixed ones; with two such keys the list has 7 entries and nextInt(7) picks index 0 to 6.
        for (var key : BuiltInRegistries.f_256735_.m_6566_()) {
            if (!key.m_135827_().equals("minecraft")) professions.add(key);
        }
        var output = SoulJar.create(professions.get(f_58857_.f_46441_.m_188503_(professions.size())));
        // The soul is taken only after the jar exchange succeeds, so a failed exchange leaves the
        // assembly as it was.
        if (!CreatureJar.exchange(player, held, output)) return false;
        assembly.takeSoul();
        changed();
        return true;
    }

    public void tick() {
        if (f_58857_ == null) return;
        if (f_58857_.f_46443_) {
            // Every third game tick, four ring effects appear at the top corners: x and z of 0 and
            // 1 give offsets 0.025 and 0.975, at height 0.75.
            if (working() && f_58857_.m_46467_() % 3L == 0L) {
                for (var x : new int[] {0, 1}) {
                    for (var z : new int[] {0, 1}) {
                        LegacyEffects.emit(f_58857_, "forge_ring", new Vec3(
                                        f_58858_.m_123341_() + 0.025 + 0.95 * x,
                                        f_58858_.m_123342_() + 0.75,
                                        f_58858_.m_123343_() + 0.025 + 0.95 * z),
                                Vec3.f_82478_, 0xFFFFFF, 1.0F, 3, 1, 0.0F, 0.0F);
                    }
                }
            }
            return;
        }
        if (forging > 0 && --forging == 0) changed();
        // pull one cognitio at a time from the essentia source above
        if (suction(Direction.UP) == 0 || !f_58857_.m_46805_(f_58858_.m_7494_())) return;
        // The source must offer essentia downward with suction below this block's 128, so essentia
        // moves only toward the stronger pull.
        if (f_58857_.m_7702_(f_58858_.m_7494_()) instanceof EssentiaTransport source && source.connectable(Direction.DOWN)
                && source.canOutput(Direction.DOWN) && source.suction(Direction.DOWN) < 128
                && source.minimumSuction() <= 128) {
            var type = source.essentiaType(Direction.DOWN);
            // Energy is added only when the source really gave up exactly one point of cognitio.
            if (type != null && type.tag().equals("cognitio") && source.essentiaAmount(Direction.DOWN) > 0 && source.takeEssentia(type, 1, Direction.DOWN) == 1) {
                addEssentia(type, 1, Direction.UP);
            }
        }
    }

    @Override
    public boolean connectable(Direction face) {
        return face == Direction.UP;
    }

    public boolean canInput(Direction face) {
        return connectable(face);
    }

    @Override
    public boolean canOutput(Direction face) {
        return false;
    }

    public Aspect suctionType(Direction face) {
        return connectable(face) ? TCAspects.catalog().require("cognitio") : null;
    }

    @Override
    public int suction(Direction face) {
        // Pulls at strength 128 only through the top face while energy is below 3000.
        return connectable(face) && energy() < 3000 ? 128 : 0;
    }

    @Override
    public int minimumSuction() {
        return 0;
    }

    @Override
    public Aspect essentiaType(Direction face) {
        // Shows stored energy as cognitio, at 1000 energy per point (2500 energy shows as 2), but
        // takeEssentia always returns 0, so nothing can be drawn out.
        return connectable(face) && energy() > 0 ? TCAspects.catalog().require("cognitio") : null;
    }

    @Override
    public int essentiaAmount(Direction face) {
        return connectable(face) ? energy() / 1000 : 0;
    }

    @Override
    public int takeEssentia(Aspect type, int amount, Direction face) {
        return 0;
    }

    public int addEssentia(Aspect type, int amount, Direction face) {
        // Only cognitio through the top face counts; the return value is whatever the assembly
        // accepted, and an update is sent only when that is above 0.
        if (f_58857_ == null || f_58857_.f_46443_ || !connectable(face) || type == null || !type.tag().equals("cognitio")) return 0;
        var count = assembly.addEssentia(amount);
        if (count > 0) changed();
        return count;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Bits", progress());
        tag.m_128405_("Souls", souls());
        tag.m_128405_("Energy", energy());
        tag.m_128405_("Forging", forging);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The three counts are handed back to the assembly, and forging is clamped to 0..3.
        assembly.load(tag.m_128451_("Bits"), tag.m_128451_("Souls"), tag.m_128451_("Energy"));
        forging = Math.max(0, Math.min(3, tag.m_128451_("Forging")));
    }

    public CompoundTag m_5995_() {
        // The update tag is m_187482_(), so clients receive the same fields as the save.
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public Packet m_58483_() {
        // Delegates to getUpdatePacket, which builds the packet from this entity.
        return getUpdatePacket();
    }
}
