// Stand-in for Forge's ScreenEvent (host): screen hooks; Opening is posted when a screen is about to open.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    @Cancelable
    public static class Opening extends ScreenEvent {
        private Screen newScreen;

        public Opening(Screen currentScreen, Screen screen) {
            super(currentScreen);
            this.newScreen = screen;
        }

        /**
         * Forge's Opening also has setNewScreen; here newScreen cannot change.
         */
        public Screen getNewScreen() {
            return newScreen;
        }
    }
}
