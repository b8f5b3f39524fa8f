// Stand-in for the game's FoodData (the game is not served here): a player's food level, saturation and exhaustion.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * Hunger state without difficulty, game rules or a saved tick timer.
 */
public class FoodData {
    private int foodLevel = 20, tickTimer;
    private float saturationLevel = 5.0F, exhaustionLevel;

    public void m_38707_(int food, float saturation) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturation * 2.0F, foodLevel);
    }

    public void m_38711_(Player player) {
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0) saturationLevel = Math.max(saturationLevel - 1.0F, 0);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        // The game also heals fast when saturated at full food, obeys the natural-regeneration
        // rule and lets difficulty govern starvation.
        if (foodLevel >= 18 && player.m_21223_() < player.m_21233_() && ++tickTimer >= 80) {
            player.m_5634_(1.0F);
            m_38703_(6.0F);
            tickTimer = 0;
        } else if (foodLevel <= 0 && ++tickTimer >= 80) {
            if (player.m_21223_() > 10.0F) player.m_6469_(player.m_269291_().m_269064_(), 1.0F);
            tickTimer = 0;
        } else if (foodLevel < 18 && foodLevel > 0) tickTimer = 0;
    }

    public int m_38702_() { return foodLevel; }

    public void m_38705_(int level) { foodLevel = level; }

    public boolean m_38721_() { return foodLevel < 20; }

    public void m_38703_(float exhaustion) { exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F); }

    public float m_38722_() { return saturationLevel; }

    public void m_38717_(float saturation) { saturationLevel = saturation; }

    public void m_38715_(CompoundTag tag) {
        if (!tag.m_128441_("foodLevel")) return;
        foodLevel = tag.m_128451_("foodLevel");
        saturationLevel = tag.m_128457_("foodSaturationLevel");
        exhaustionLevel = tag.m_128457_("foodExhaustionLevel");
    }

    public void m_38719_(CompoundTag tag) {
        tag.m_128405_("foodLevel", foodLevel);
        tag.m_128350_("foodSaturationLevel", saturationLevel);
        tag.m_128350_("foodExhaustionLevel", exhaustionLevel);
    }
}
