// Replacement for JEI's IIngredientManager (outside code): the ingredient list JEI shows.
package mezz.jei.api.runtime;

import java.util.Collection;

import mezz.jei.api.ingredients.IIngredientType;

public interface IIngredientManager {

    <V> void removeIngredientsAtRuntime(IIngredientType<V> ingredientType, Collection<V> ingredients);
}
