// Stand-in for Minecraft's PauseScreen (host): the in-game menu opened by Esc.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    /**
     * showMenu is ignored here; vanilla titles a menu-less pause screen menu.paused.
     */
    public PauseScreen(boolean showMenu) {
        super(Component.m_237115_("menu.game"));
    }
}
