// Stand-in for Minecraft's SoundInstance (host): a sound to play, with where and how loud.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource m_235150_() {
        return RandomSource.m_216327_();
    }

    ResourceLocation m_7904_();

    default boolean m_7784_() {
        return false;
    }

    float m_7769_();

    float m_7783_();

    double m_7772_();

    double m_7780_();

    double m_7778_();

    boolean m_7775_();
}
