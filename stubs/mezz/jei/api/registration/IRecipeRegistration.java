// Replacement for JEI's IRecipeRegistration (outside code): where a plugin adds recipes of a type.
package mezz.jei.api.registration;

import java.util.List;

import mezz.jei.api.recipe.RecipeType;

public interface IRecipeRegistration {

    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);
}
