// Stand-in for Minecraft's SoundEngine (host): no audio; the SoundManager keeps what would play.
package net.minecraft.client.sounds;

public class SoundEngine {
}
