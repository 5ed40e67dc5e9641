// Replacement for JEI's IRecipeCatalystRegistration (outside code): where a plugin adds catalysts.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.item.ItemStack;

public interface IRecipeCatalystRegistration {

    void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes);
}
