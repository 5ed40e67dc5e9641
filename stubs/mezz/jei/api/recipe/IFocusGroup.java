// Replacement for JEI's IFocusGroup (outside code): what the viewer is looking up (none in this replacement).
package mezz.jei.api.recipe;

public interface IFocusGroup {

    IFocusGroup EMPTY = () -> true;

    boolean isEmpty();
}
