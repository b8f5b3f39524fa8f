// Stand-in for the game's Animal (the game is not served here): food, love mode and breeding.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;
    private UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public boolean m_6898_(ItemStack stack) {
        return stack.m_150930_(Items.f_42405_);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (m_6898_(held)) {
            int age = m_146764_();
            if (!m_9236_().f_46443_ && age == 0 && m_27591_()) {
                m_142075_(player, hand, held);
                m_27595_(player);
                return InteractionResult.m_19078_(false);
            }
            if (m_6162_()) {
                m_142075_(player, hand, held);
                m_146758_(-age / 20 / 10);
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }
            if (m_9236_().f_46443_) return InteractionResult.m_19078_(true);
        }
        return super.m_6071_(player, hand);
    }

    protected void m_142075_(Player player, InteractionHand hand, ItemStack stack) {
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
    }

    public boolean m_27591_() {
        return inLove <= 0;
    }

    /**
     * Sets only the counter and cause; the game also broadcasts an entity event that shows hearts.
     */
    public void m_27595_(Player player) {
        inLove = 600;
        if (player != null) loveCause = player.m_20148_();
    }

    public boolean m_27593_() {
        return inLove > 0;
    }

    public void m_27594_() {
        inLove = 0;
    }

    public boolean m_7848_(Animal partner) {
        return partner != this && partner.getClass() == getClass() && m_27593_() && partner.m_27593_();
    }

    /** Makes the child of this and the partner at this one's place; both wait 6000 ticks. */
    public void m_27564_(ServerLevel level, Animal partner) {
        AgeableMob child = m_142606_(level, partner);
        if (child == null) return;
        child.m_6863_(true);
        child.m_7678_(m_20185_(), m_20186_(), m_20189_(), 0.0F, 0.0F);
        // Breeding gives no experience orb, stat or advancement trigger here, unlike the game,
        // which drops experience when mob loot is on and credits the breeding player.
        m_146762_(6000);
        partner.m_146762_(6000);
        m_27594_();
        partner.m_27594_();
        level.m_7967_(child);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_146764_() != 0) inLove = 0;
        if (inLove > 0) inLove--;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("InLove", inLove);
        if (loveCause != null) tag.m_128362_("LoveCause", loveCause);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inLove = tag.m_128451_("InLove");
        loveCause = tag.m_128403_("LoveCause") ? tag.m_128342_("LoveCause") : null;
    }
}
