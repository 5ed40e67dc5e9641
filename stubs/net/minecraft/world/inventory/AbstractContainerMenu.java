// Stand-in for Minecraft's AbstractContainerMenu (host): an open container screen's server side.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public final int f_38840_;

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    public abstract boolean m_6875_(Player player);
}
