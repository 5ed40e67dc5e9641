// Replacement for JEI's IDrawable (outside code): something of a given size JEI would draw.
package mezz.jei.api.gui.drawable;

public interface IDrawable {

    int getWidth();

    int getHeight();
}
