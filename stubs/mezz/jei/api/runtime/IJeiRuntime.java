// Replacement for JEI's IJeiRuntime (outside code).
package mezz.jei.api.runtime;

public interface IJeiRuntime {

    IIngredientManager getIngredientManager();
}
