package com.example.goetyastrology.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Client-side keybindings. */
@OnlyIn(Dist.CLIENT)
public final class ModKeybinds {
    /**
     * Default K. Pressing it sends a halo toggle to the server.
     */
    public static final KeyMapping ACTIVATE_HALO = new KeyMapping(
            "key.goetyastrology.activate_halo",
            75,
            "key.categories.goetyastrology");

    /**
     * A holder for constants only; never meant to be created.
     */
    private ModKeybinds() {}
}
