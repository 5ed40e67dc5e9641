// Replacement for JEI's IRecipeSlotsView (outside code): the laid-out slots of one recipe, handed to draw.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
