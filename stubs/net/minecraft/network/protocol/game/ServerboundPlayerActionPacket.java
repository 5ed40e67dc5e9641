// Stand-in for Minecraft's ServerboundPlayerActionPacket (host): a player's action sent to the server;
// only letting go of the use key (RELEASE_USE_ITEM) is handled.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class ServerboundPlayerActionPacket {
    public enum Action {
        RELEASE_USE_ITEM
    }

    private final Action action;

    /** The block and face are those of a digging action; letting go carries none that matter. */
    public ServerboundPlayerActionPacket(Action action, BlockPos pos, Direction direction) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
