// Stand-in for Forge's VanillaGuiOverlay (host): the vanilla overlays in drawing order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    /**
     * Only two of Forge's many vanilla overlays.
     */
    SPYGLASS("spyglass"),
    HOTBAR("hotbar");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id));
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
