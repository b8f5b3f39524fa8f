/*
 * Holds a jarred mob's data in a placed jar and releases it when a wand is used on the block.
 * contents and item move the tag between item and block entity, so one stack's tag round-trips
 * through placing and breaking. The tag is saved under "JarContents" and sent whole to clients,
 * where preview lazily rebuilds a display mob. release runs only on the server: it spawns the mob
 * on top of the jar and then removes the jar block, undoing the spawn if that removal fails.
 */
package zenvenia.containment;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.WandInteractable;

import zenvenia.Horizons;

public final class CreatureJarEntity extends BlockEntity implements WandInteractable {
    private CompoundTag contents = new CompoundTag();
    private LivingEntity preview;

    public CreatureJarEntity(BlockPos pos, BlockState state) {
        super(Horizons.CREATURE_JAR_ENTITY.get(), pos, state);
    }

    public void contents(CompoundTag tag) {
        // A copy is stored, so later changes to the stack's tag do not reach the block.
        contents = tag.m_6426_();
        preview = null;
        m_6596_();
        // A block update with flag 3 resends the update packet, so clients rebuild their preview.
        if (f_58857_ != null && !f_58857_.f_46443_)
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    public ItemStack item() {
        ItemStack stack = new ItemStack(Horizons.CREATURE_JAR_ITEM.get());
        // The stack's tag becomes the whole contents tag, the same shape that CreatureJarBlock's
        // placement reads back.
        stack.m_41751_(contents.m_6426_());
        return stack;
    }

    public LivingEntity preview() {
        // Built only on the client and cached until contents change or new data loads.
        if (preview == null && f_58857_ != null && f_58857_.f_46443_)
            preview = CreatureJar.readContents(contents, f_58857_);
        return preview;
    }

    public boolean release(ServerPlayer player) {
        // Soul and vat-recovery jars cannot be released. The player must be within 8 blocks
        // (squared distance 64) of the block centre and pass the build and interaction checks.
        if (SoulJar.contains(contents) || contents.m_128441_("VatRecovery") || !(f_58857_ instanceof ServerLevel server)
                || player.m_20238_(f_58858_.m_252807_()) > 64
                || !player.m_36326_() || !f_58857_.m_7966_(player, f_58858_)) return false;
        LivingEntity entity = CreatureJar.readContents(contents, server);
        // A mob whose UUID already exists in the level is refused, which keeps two copies from
        // coexisting.
        if (entity == null || server.m_8791_(entity.m_20148_()) != null) return false;
        entity.m_7678_(f_58858_.m_123341_() + .5, f_58858_.m_123342_() + 1, f_58858_.m_123343_() + .5,
                player.m_146908_(), 0);
        // A tamed mob with no owner UUID is given the releasing player as its owner.
        if (entity instanceof TamableAnimal tame && tame.m_21824_() && tame.m_21805_() == null)
            tame.m_21816_(player.m_20148_());
        // The spawn point must be free of collisions before the entity is added.
        if (!server.m_45786_(entity) || !server.m_7967_(entity)) return false;
        // The jar is removed only if this entity still owns the position and the block state is
        // unchanged. Otherwise the new mob is discarded, so a mob never exists both in the world
        // and in the jar.
        if (server.m_7702_(f_58858_) != this || !server.m_8055_(f_58858_).equals(m_58900_())
                || !server.m_7731_(f_58858_, Blocks.f_50016_.m_49966_(), 3)) {
            entity.m_146870_();
            return false;
        }
        server.m_5594_(null, f_58858_, SoundEvents.f_11983_, SoundSource.BLOCKS, 1, 1);
        return true;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("JarContents", contents.m_6426_());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Missing "JarContents" loads as an empty tag. The preview is cleared so the client
        // rebuilds it from the new data.
        contents = tag.m_128469_("JarContents").m_6426_();
        preview = null;
    }

    @Override
    public CompoundTag m_5995_() { return m_187482_(); }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }

    @Override
    public InteractionResult onWandUseFirst(ItemStack stack, UseOnContext context) {
        // The client only reports success; release decides the real result on the server.
        if (context.m_43725_().f_46443_) return InteractionResult.SUCCESS;
        return context.m_43723_() instanceof ServerPlayer player && release(player) ? InteractionResult.CONSUME
                : InteractionResult.FAIL;
    }

    @Override
    public Optional<ItemStack> onWandUse(Level level, ItemStack stack, Player player) {
        if (!(player instanceof ServerPlayer server) || !release(server)) return Optional.empty();
        // On success the wand stack is returned unchanged.
        return Optional.of(stack);
    }

    @Override
    public void onWandUseTick(ItemStack stack, Player player, int remaining) {}

    @Override
    public void onWandRelease(ItemStack stack, Level level, Player player, int remaining) {}
}
