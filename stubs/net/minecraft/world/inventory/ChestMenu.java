// Stand-in for Minecraft's ChestMenu (host): a chest-like menu over a container of 9 x rows slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final Inventory playerInventory;
    private final int containerRows;

    public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int rows) {
        super(type, containerId);
        if (container.m_6643_() < rows * 9) {
            throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + rows * 9);
        }
        this.container = container;
        this.playerInventory = playerInventory;
        this.containerRows = rows;
    }

    public static ChestMenu m_39237_(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(MenuType.f_39959_, containerId, playerInventory, container, 3);
    }

    public static ChestMenu m_39246_(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(MenuType.f_39962_, containerId, playerInventory, container, 6);
    }

    public Container m_39261_() {
        return container;
    }

    public Inventory playerInventory() {
        return playerInventory;
    }

    public int m_39265_() {
        return containerRows;
    }

    @Override
    public boolean m_6875_(Player player) {
        return container.m_6542_(player);
    }
}
