// Stand-in for the game's ContainerSynchronizer (the game is not served here): what the host's menu sync needs.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
    void m_142074_(AbstractContainerMenu menu, int slot, ItemStack stack);

    void m_142529_(AbstractContainerMenu menu, ItemStack carried);

    void m_142145_(AbstractContainerMenu menu, int id, int value);
}
