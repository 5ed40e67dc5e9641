// Stand-in for Minecraft's ChestMenu (host): a chest-like menu over a container of 9 x rows slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    /**
     * Builds no slots and ignores inventory and rows, unlike the game's menu.
     */
    public ChestMenu(int containerId, Inventory playerInventory, Container container, int rows) {
        super(containerId);
        this.container = container;
    }

    public static ChestMenu m_39237_(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(containerId, playerInventory, container, 3);
    }

    public Container m_39261_() {
        return container;
    }

    @Override
    public boolean m_6875_(Player player) {
        return container.m_6542_(player);
    }
}
