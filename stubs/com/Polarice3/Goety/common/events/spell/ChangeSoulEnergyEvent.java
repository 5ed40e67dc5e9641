// Replacement for Goety's ChangeSoulEnergyEvent (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.events.spell;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the Forge bus before a player's soul energy changes; the change may be altered or canceled. */
@Cancelable
public class ChangeSoulEnergyEvent extends Event {
    private final Player player;
    private int soulChange;

    public ChangeSoulEnergyEvent(Player player, int soulChange) {
        this.player = player;
        this.soulChange = soulChange;
    }

    public Player getEntity() {
        return this.player;
    }

    /** Positive for a gain, negative for a loss. */
    public int getSoulChange() {
        return this.soulChange;
    }

    public void setSoulChange(int soulChange) {
        this.soulChange = soulChange;
    }
}
