// Stand-in for Minecraft's EntityDataSerializer (host): how a synced value is copied.
package net.minecraft.network.syncher;

/**
 * Empty here; Minecraft's declares write, read and copy.
 */
public interface EntityDataSerializer<T> {
}
