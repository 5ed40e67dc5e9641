// Replacement for JEI's IGuiHelper (outside code): makes the drawables a category lays out.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.world.item.ItemStack;

public interface IGuiHelper {

    IDrawable createBlankDrawable(int width, int height);

    IDrawable createDrawableItemStack(ItemStack ingredient);

    IDrawable getSlotDrawable();
}
