// Stand-in for Minecraft's MusicManager (host): no music; counts how often it was stopped.
package net.minecraft.client.sounds;

public class MusicManager {
    public int stops;

    public void m_120186_() {
        stops++;
    }
}
