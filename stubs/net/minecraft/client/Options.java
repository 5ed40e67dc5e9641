// Stand-in for Minecraft's Options (host): the settings the mod reads and the registered key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean f_92062_;
    /** Key mappings registered through RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
