// Stand-in for Forge's DeferredRegister (host): collects named suppliers and registers them when its
// registry's RegisterEvent fires on the mod bus it was attached to.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean attached;
    private boolean seenRegisterEvent;

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    @SuppressWarnings("unchecked")
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        // Forge keeps only the registry's key. This cast makes any IForgeRegistry that is not a
        // ForgeRegistry fail here with a ClassCastException.
        return new DeferredRegister<>((ForgeRegistry<B>) registry, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(RegistryManager.ACTIVE.getRegistry(key), modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        ResourceLocation id = new ResourceLocation(modid, name);
        RegistryObject<I> ret = new RegistryObject<>(id);
        for (RegistryObject<T> existing : entries.keySet()) {
            if (existing.getId().equals(id)) throw new IllegalArgumentException("Duplicate registration " + name);
        }
        entries.put((RegistryObject<T>) ret, sup);
        return ret;
    }

    public void register(IEventBus bus) {
        if (attached) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        attached = true;
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    public Collection<RegistryObject<T>> getEntries() {
        // This returns a snapshot, so entries registered later do not show in it, whereas Forge
        // returns a live unmodifiable view.
        return Collections.unmodifiableCollection(new ArrayList<>(entries.keySet()));
    }

    private void addEntries(RegisterEvent event) {
        if (event.getForgeRegistry() != registry) return;
        seenRegisterEvent = true;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
            T value = e.getValue().get();
            registry.register(e.getKey().getId(), value);
            e.getKey().updateReference(value);
        }
    }
}
