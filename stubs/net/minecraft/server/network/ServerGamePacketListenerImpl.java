// Stand-in for Minecraft's ServerGamePacketListenerImpl (host): a player's connection on the server side;
// handles a player's action packet (letting go of the use key releases the held item).
package net.minecraft.server.network;

import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl implements PacketListener {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void handlePlayerAction(ServerboundPlayerActionPacket packet) {
        // Every other action is ignored, unlike Minecraft's handler.
        if (packet.getAction() == ServerboundPlayerActionPacket.Action.RELEASE_USE_ITEM) {
            this.player.m_21253_();
        }
    }
}
