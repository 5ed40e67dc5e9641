// Stand-in for Minecraft's MenuType (host): the kind of a container menu.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
    /** GENERIC_9x3 */
    public static final MenuType<ChestMenu> f_39959_ = new MenuType<>("generic_9x3");
    /** GENERIC_9x6 */
    public static final MenuType<ChestMenu> f_39962_ = new MenuType<>("generic_9x6");

    private final String name;

    private MenuType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
