// Stand-in for Forge's IModBusEvent (host): marks events that are posted on a mod's own bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
