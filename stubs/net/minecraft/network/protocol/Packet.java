// Stand-in for Minecraft's Packet (host): a vanilla packet object; the stand-in game hands it over directly.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
