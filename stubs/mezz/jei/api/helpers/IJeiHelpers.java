// Replacement for JEI's IJeiHelpers (outside code).
package mezz.jei.api.helpers;

public interface IJeiHelpers {

    IGuiHelper getGuiHelper();
}
