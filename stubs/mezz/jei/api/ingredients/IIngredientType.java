// Replacement for JEI's IIngredientType (outside code): a kind of ingredient (item stacks here).
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {

    Class<? extends T> getIngredientClass();
}
