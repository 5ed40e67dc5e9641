// Replacement for JEI's IRecipeSlotBuilder (outside code): one slot of a recipe layout.
package mezz.jei.api.gui.builder;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder {

    IRecipeSlotBuilder addItemStack(ItemStack itemStack);

    IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset);
}
