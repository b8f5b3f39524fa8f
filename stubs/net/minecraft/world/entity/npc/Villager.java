// Stand-in for the game's Villager (the game is not served here): a villager with its data, saved and loaded.
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData data = new VillagerData(VillagerType.f_35821_, VillagerProfession.NONE, 1);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        // Goals drive this villager, where the game's villager runs on a brain of activities and
        // schedules.
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
    }

    public void m_34375_(VillagerData data) {
        this.data = data;
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return (AgeableMob) m_6095_().m_20615_(level);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the data is saved, where the game also saves offers, gossip and experience.
        tag.m_128365_("VillagerData", data.save());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("VillagerData")) data = VillagerData.load(tag.m_128469_("VillagerData"));
    }
}
