// Stand-in for Forge's FMLCommonSetupEvent (host): mod-bus common setup.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
