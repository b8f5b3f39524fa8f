// Stand-in for the game's ConsumeItemTrigger (the game is not served here): no advancements here; records the uses.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
    public final List<ItemStack> triggered = new ArrayList<>();

    public void m_23682_(ServerPlayer player, ItemStack stack) {
        triggered.add(stack.m_41777_());
    }
}
