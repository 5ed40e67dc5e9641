// Replacement for Goety's ModSounds (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Goety's sounds that the add-on plays. */
public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "goety");

    public static final RegistryObject<SoundEvent> CAST_SPELL = sound("cast_spell");
    public static final RegistryObject<SoundEvent> PREPARE_SUMMON = sound("prepare_summon");
    public static final RegistryObject<SoundEvent> SUMMON_SPELL = sound("summon_spell");

    private ModSounds() {
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("goety", name)));
    }
}
