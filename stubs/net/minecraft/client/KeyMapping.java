// Stand-in for Minecraft's KeyMapping (host): a named key binding counting presses until consumed.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private int clickCount;

    /**
     * Unlike Minecraft's, ignores defaultKey and category.
     */
    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** The host's keyboard: one press of this key (down then up). */
    public void click() {
        clickCount++;
    }
}
