/*
 * Entry point that the Forge loader builds from the Mod annotation. It takes the mod event bus,
 * registers spell types, and hooks commonSetup. It then attaches every deferred register to the
 * bus, adds five ritual types to Goety's RitualType table under string keys, and registers
 * networking. Research registration alone waits until common setup.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.api.ritual.RitualType;
import com.example.goetyastrology.astrology.ModAttributes;
import com.example.goetyastrology.astrology.ModSpellTypes;
import com.example.goetyastrology.celestial.CelestialAwakeningRitualType;
import com.example.goetyastrology.eclipse.EclipseRitualType;
import com.example.goetyastrology.structure.ModStructures;
import com.example.goetyastrology.taisui.TaisuiRitualType;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Mod entry point: sets up the deferred registers, ritual types and network.
 */
@Mod(GoetyAstrologyMod.MODID)
public class GoetyAstrologyMod {

    public static final String MODID = "goetyastrology";

    public GoetyAstrologyMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModSpellTypes.register();

        modBus.addListener(this::commonSetup);

        // Each deferred register must be attached to the mod bus in the constructor so its entries
        // are created during registry events.
        ModItems.ITEMS.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModEntityTypes.ENTITY_TYPES.register(modBus);
        ModPotions.POTIONS.register(modBus);
        ModParticles.PARTICLE_TYPES.register(modBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modBus);
        ModAttributes.ATTRIBUTES.register(modBus);
        ModStructures.STRUCTURE_TYPES.register(modBus);
        ModStructures.STRUCTURE_PIECES.register(modBus);

        // Our own Goety ritual types.
        RitualType.addRitualType("lunacy", new LunacyRitualType());
        RitualType.addRitualType("eclipse", new EclipseRitualType());
        RitualType.addRitualType("celestial_awakening", new CelestialAwakeningRitualType());
        RitualType.addRitualType("taisui", new TaisuiRitualType());
        // This key matches the "astral" that AstralRitualType returns from getName.
        RitualType.addRitualType("astral", new AstralRitualType());

        ModNetwork.register();
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers ModResearch.register to the main thread after parallel common setup
        // instead of running it on the event's worker thread.
        event.enqueueWork(ModResearch::register);
    }
}
