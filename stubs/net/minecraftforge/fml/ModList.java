// Stand-in for Forge's ModList (host): the mods the host has loaded, with their instances and mod buses.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.IEventBus;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    public record ModInfo(String modId, Object instance, IEventBus modBus) {
    }

    private final Map<String, ModInfo> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public void add(ModInfo info) {
        mods.put(info.modId(), info);
    }

    public ModInfo getMod(String modId) {
        return mods.get(modId);
    }

    public Iterable<ModInfo> getMods() {
        return mods.values();
    }
}
