// Stand-in for Forge's ForgeHooksClient (host): the GUI far plane, and fireModBusEvents, which plays the game's part
// in the client resource load: posts the client registration events on the mod buses, bakes the model layers,
// builds the renderers and posts AddLayers.
package net.minecraftforge.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class ForgeHooksClient {
    public static float getGuiFarPlane() {
        return 11000.0F;
    }

    /** Mod buses already given the client registration events. */
    private static final List<IEventBus> LOADED = new ArrayList<>();

    /**
     * Plays the game's part in the client resource load for the given mod buses (once for all, or once per
     * bus): key mappings, particle providers, shaders, layer definitions (then baked), renderers, extra models
     * go to the new buses; then the renderers are rebuilt from everything registered so far and AddLayers goes
     * to every bus seen, so no bus's layers are lost. What was registered lands in Minecraft's options, particle
     * engine, model set, model manager and the EntityRenderers/BlockEntityRenderers tables.
     */
    public static void fireModBusEvents(IEventBus... modBuses) {
        Minecraft minecraft = Minecraft.m_91087_();
        IEventBus[] fresh = Arrays.stream(modBuses).filter(bus -> !LOADED.contains(bus)).toArray(IEventBus[]::new);
        LOADED.addAll(Arrays.asList(fresh));
        post(fresh, new RegisterKeyMappingsEvent(minecraft.f_91066_));
        post(fresh, new RegisterParticleProvidersEvent(minecraft.f_91061_));
        post(fresh, new RegisterShadersEvent(ResourceProvider.CLASSPATH));
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();
        post(fresh, new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        layers.forEach((layer, supplier) -> minecraft.m_167973_().roots.put(layer, supplier.get()));
        post(fresh, new EntityRenderersEvent.RegisterRenderers());
        minecraft.reloadRenderers();
        post(LOADED.toArray(IEventBus[]::new),
                new EntityRenderersEvent.AddLayers(minecraft.entityRenderers, minecraft.playerRenderers));
        post(fresh, new ModelEvent.RegisterAdditional(minecraft.m_91304_().additional));
    }

    private static void post(IEventBus[] buses, Event event) {
        for (IEventBus bus : buses) {
            bus.post(event);
        }
    }
}
