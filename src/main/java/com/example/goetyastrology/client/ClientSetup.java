/*
 * Wires the mod's client-only visuals into Forge's mod-bus registration events, one handler per
 * event the loader fires. Curios renderers and block render layers are queued onto the main thread
 * during client setup. Extra baked models, a key mapping, block-entity and entity renderers, a
 * particle provider and model layer definitions are each registered in their own event. Two layers
 * are then attached to each player renderer. The handlers share no mutable state; the only shared
 * field is the bolt texture used by four entity renderer factories.
 */
package com.example.goetyastrology.client;

import com.example.goetyastrology.ModBlockEntities;
import com.example.goetyastrology.ModBlocks;
import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModItems;
import com.example.goetyastrology.ModParticles;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/**
 * Bus MOD routes the lifecycle and registration events handled here instead of to the game bus.
 * Dist.CLIENT keeps this class from being subscribed on a dedicated server, where the client
 * renderer classes it names do not exist.
 */
@Mod.EventBusSubscriber(modid = "goetyastrology", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup handlers may run off the main thread, in parallel with other mods.
        // Registrations that touch shared maps are therefore deferred with enqueueWork so they run
        // on the main thread afterwards.
        event.enqueueWork(() -> {
            // Register Curios renderers
            CuriosRendererRegistry.register(ModItems.STAR_ROBE.get(), StarRobeRenderer::new);
            CuriosRendererRegistry.register(ModItems.STARCALLING_HOOD.get(), StarcallingHoodRenderer::new);

            // The star crop and the moonflower use the cutout layer (not cutout-mipped),
            // so their alpha-cut edges stay crisp at every distance.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.STAR_CRYSTAL_CROP.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MOONFLOWER.get(), RenderType.m_110463_());

            // The Astral Telescope is drawn in the cutout layer too.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ASTRAL_TELESCOPE.get(),
                    RenderType.m_110463_());
        });
    }

    @SubscribeEvent
    public static void onRegisterAdditionalModels(ModelEvent.RegisterAdditional event) {
        // These model locations are not referenced by any block or item model. They are only
        // loaded and baked because they are registered here.
        event.register(StarlightStaffRenderer.BASE_MODEL);
        event.register(StarlightStaffRenderer.CORE_MODEL);
        event.register(StarlightStaffRenderer.GLOW_MODEL);
        event.register(SealedShardRenderer.GEO_MODEL);
        event.register(LunarGraceLayer.GEO_MODEL);
        event.register(AstralTelescopeRenderer.LENS_MODEL);
    }

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // Registering the mapping makes it appear in the controls screen and lets its key binding
        // be saved.
        event.register(ModKeybinds.ACTIVATE_HALO);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Lens Stand and Astral Telescope block entities
        event.registerBlockEntityRenderer(ModBlockEntities.LENS_STAND.get(),
                LensStandRenderer::new);
        // Each factory receives the event's context and is called later, when renderers are built,
        // not during this handler. So the texture field read inside the lambdas below is only
        // dereferenced at that point.
        event.registerBlockEntityRenderer(ModBlockEntities.ASTRAL_TELESCOPE.get(),
                AstralTelescopeRenderer::new);

        // Entity renderers
        event.registerEntityRenderer(ModEntityTypes.MOON_BOMBER.get(),
                MoonBomberRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.CELESTIAL_CONFUSER.get(),
                CelestialConfuserRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.ASTROLOGER.get(),
                AstrologerRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.FROST_REMNANT.get(),
                FrostRemnantRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.COMET.get(),
                CometRenderer::new);

        // The Solar Bolt uses the shared BoltRenderer, tinted gold.
        event.registerEntityRenderer(ModEntityTypes.SOLAR_BOLT.get(),
                ctx -> new BoltRenderer<>(ctx, BOLT_TEXTURE,
                        0xFFC24A, 0.7f, 20f));

        // The Corrupted Star uses the same BoltRenderer, tinted violet.
        event.registerEntityRenderer(ModEntityTypes.CORRUPT_STAR.get(),
                ctx -> new BoltRenderer<>(ctx, BOLT_TEXTURE,
                        0x6B3A8C, 1.2f, 10f));

        // The Asteroid uses the same BoltRenderer, tinted a stony grey-brown.
        event.registerEntityRenderer(ModEntityTypes.ASTEROID.get(),
                ctx -> new BoltRenderer<>(ctx, BOLT_TEXTURE,
                        0x8A7A66, 1.1f, 8f));

        // The Black Hole has its own renderer, sharing the bolt texture.
        event.registerEntityRenderer(ModEntityTypes.BLACK_HOLE.get(),
                ctx -> new BlackHoleRenderer(ctx, BOLT_TEXTURE));
    }

    /**
     * This field is declared below its use but is still assigned during class initialisation,
     * before any handler runs, so the factories above never read it as null.
     */
    private static final ResourceLocation BOLT_TEXTURE =
            new ResourceLocation("goetyastrology",
                    "textures/entity/bolt.png");

    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.STARLIGHT_GLIMMER.get(),
                StarlightGlimmerParticle.Provider::new);
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each MODEL_LAYER key is paired with the method that builds its mesh. A renderer that
        // bakes a layer whose key is not registered here would find no definition for it.
        event.registerLayerDefinition(StarRobeRenderer.MODEL_LAYER, StarRobeRenderer::createLayer);
        event.registerLayerDefinition(StarcallingHoodRenderer.MODEL_LAYER, StarcallingHoodRenderer::createLayer);
        event.registerLayerDefinition(CelestialConfuserModel.MODEL_LAYER, CelestialConfuserModel::createBodyLayer);
        event.registerLayerDefinition(AstrologerModel.MODEL_LAYER, AstrologerModel::m_170689_);
        event.registerLayerDefinition(FrostRemnantModel.MODEL_LAYER,
                FrostRemnantModel::createBodyLayer);
        event.registerLayerDefinition(CometModel.MODEL_LAYER,
                CometModel::createBodyLayer);
        event.registerLayerDefinition(BoltModel.MODEL_LAYER,
                BoltModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // getSkins yields one name per player model variant, so both layers reach every variant.
        // The instanceof check also skips a null or non-player renderer.
        for (String skin : event.getSkins()) {
            LivingEntityRenderer<? extends Player, ?> renderer = event.getSkin(skin);
            if (renderer instanceof PlayerRenderer playerRenderer) {
                // Lunatic Halo + Lunar Grace, added to every player skin so
                // they show on other players too.
                playerRenderer.m_115326_(new LunaticHaloLayer(playerRenderer));
                playerRenderer.m_115326_(new LunarGraceLayer(playerRenderer));
            }
        }
    }
}
