// Stand-in for Minecraft's PacketListener (host): receives packets (nothing here is sent over a wire).
package net.minecraft.network;

public interface PacketListener {
}
