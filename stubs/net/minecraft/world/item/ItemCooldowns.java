// Stand-in for Minecraft's ItemCooldowns (host): per-player item cooldowns that tick down.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    /** isOnCooldown */
    public boolean m_41519_(Item item) {
        return this.cooldowns.containsKey(item);
    }

    /** addCooldown */
    public void m_41524_(Item item, int ticks) {
        this.cooldowns.put(item, new int[] {this.tickCount, this.tickCount + ticks});
    }

    /** tick */
    public void m_41518_() {
        this.tickCount++;
        this.cooldowns.values().removeIf(span -> span[1] <= this.tickCount);
    }
}
