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

    /** getCooldownPercent: 1 when it starts, 0 when it ends. */
    public float m_41521_(Item item, float partialTicks) {
        int[] span = this.cooldowns.get(item);
        return span == null ? 0.0F : Math.max(0.0F, (span[1] - this.tickCount - partialTicks) / (span[1] - span[0]));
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
