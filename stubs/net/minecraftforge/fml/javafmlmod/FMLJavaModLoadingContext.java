// Stand-in for Forge's FMLJavaModLoadingContext (host): the loading mod's own event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext active;

    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    public static FMLJavaModLoadingContext get() {
        if (active == null) throw new IllegalStateException("No mod is being loaded");
        return active;
    }

    /** The host makes a mod's context current while it constructs the mod and registers its subscribers. */
    public static void setActive(FMLJavaModLoadingContext context) {
        active = context;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
