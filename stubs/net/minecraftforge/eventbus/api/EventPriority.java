// Stand-in for Forge's EventPriority (host): listener order, first to last.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
