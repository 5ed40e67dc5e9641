// Stand-in for Forge's FMLClientSetupEvent (host): mod-bus client setup.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
