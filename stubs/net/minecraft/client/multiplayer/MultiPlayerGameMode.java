// Stand-in for the game's MultiPlayerGameMode (the game is not served here): menu clicks go to the server's menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import standin.ClientHost;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void m_105208_(int containerId, int buttonId) {
        ClientHost.menuButton(containerId, buttonId);
    }

    public void m_171799_(int containerId, int slot, int button, ClickType type, Player player) {
        ClientHost.menuClick(containerId, slot, button, type);
    }
}
