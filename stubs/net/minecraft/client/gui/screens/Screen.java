// Stand-in for Minecraft's Screen (host): a GUI screen; modifier keys are read from the stand-in keyboard state.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** Modifier keys the host (or a test) holds down. */
    public static boolean shiftDown;
    public static boolean altDown;

    protected final Component f_96539_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public static boolean m_96638_() {
        return shiftDown;
    }

    public static boolean m_96639_() {
        return altDown;
    }
}
