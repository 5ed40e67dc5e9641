// Stand-in for Forge's NamedGuiOverlay (host): a GUI overlay known by id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the id; Forge's also holds the overlay.
 */
public record NamedGuiOverlay(ResourceLocation id) {
}
