// Replacement for JEI's RecipeIngredientRole (outside code).
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT, CATALYST, RENDER_ONLY
}
