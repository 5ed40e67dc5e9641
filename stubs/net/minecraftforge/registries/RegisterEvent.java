// Stand-in for Forge's RegisterEvent (host): fired on every mod bus once per registry, in order, so deferred
// registers add their entries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    /**
     * Never null here, even for vanilla-only registries; Forge's RegisterEvent gives null when the
     * registry is not a Forge registry.
     */
    public ForgeRegistry<?> getForgeRegistry() {
        return registry;
    }
}
