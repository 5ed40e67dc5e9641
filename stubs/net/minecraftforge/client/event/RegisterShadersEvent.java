// Stand-in for Forge's RegisterShadersEvent (host): mod-bus event where mods load their shaders; keeps each
// shader registered and hands it to the mod's callback.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterShadersEvent extends Event implements IModBusEvent {
    private final ResourceProvider resourceProvider;
    private final List<ShaderInstance> registered = new ArrayList<>();

    public RegisterShadersEvent(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public ResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    /**
     * Calls onLoaded at once; Forge queues it for the game to call later.
     */
    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
        registered.add(shader);
        onLoaded.accept(shader);
    }

    /** Shaders that were registered; for tests. */
    public List<ShaderInstance> registered() {
        return registered;
    }
}
