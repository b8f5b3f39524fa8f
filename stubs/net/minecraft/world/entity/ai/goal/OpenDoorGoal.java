// Stand-in for the game's OpenDoorGoal (the game is not served here): kept so a mob may walk through doors (doors are not opened here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class OpenDoorGoal extends Goal {
    public OpenDoorGoal(Mob mob, boolean closeDoor) {
    }

    @Override
    public boolean m_8036_() { return false; }
}
