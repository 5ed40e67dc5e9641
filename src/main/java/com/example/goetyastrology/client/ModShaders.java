package com.example.goetyastrology.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.logging.LogUtils;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * The four custom shaders: the star, the eclipse sky and corona, and the
 * black hole.
 *
 * <p>Loaded on the client-only {@link RegisterShadersEvent}; until it fires,
 * or if a load fails, the corresponding accessor returns null.</p>
 */
@Mod.EventBusSubscriber(modid = "goetyastrology", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModShaders {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Nullable
    private static ShaderInstance star;
    @Nullable
    private static ShaderInstance eclipseSky;
    @Nullable
    private static ShaderInstance eclipseCorona;
    @Nullable
    private static ShaderInstance blackHole;

    private ModShaders() {}

    /** Null until shader loading finishes or if it failed. */
    @Nullable
    public static ShaderInstance star() {
        return star;
    }

    /** The eclipse sky shader; null until loaded or if loading failed. */
    @Nullable
    public static ShaderInstance eclipseSky() {
        return eclipseSky;
    }

    /** The eclipse corona shader; null until loaded or if loading failed. */
    @Nullable
    public static ShaderInstance eclipseCorona() {
        return eclipseCorona;
    }

    /** The black hole shader; null until loaded or if loading failed. */
    @Nullable
    public static ShaderInstance blackHole() {
        return blackHole;
    }

    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) {
        register(event, "astral_star", DefaultVertexFormat.f_85818_, shader -> star = shader);
        // The sky uses a different vertex format from the other three; it must match what the
        // shader file expects.
        register(event, "astral_eclipse_sky", DefaultVertexFormat.f_85815_, shader -> eclipseSky = shader);
        register(event, "astral_eclipse_corona", DefaultVertexFormat.f_85818_, shader -> eclipseCorona = shader);
        register(event, "astral_black_hole", DefaultVertexFormat.f_85818_, shader -> blackHole = shader);
    }

    private static void register(RegisterShadersEvent event, String name, VertexFormat format, Consumer<ShaderInstance> sink) {
        try {
            // The sink stores the shader once the event accepts it; the accessors stay null until
            // then.
            event.registerShader(new ShaderInstance(event.getResourceProvider(), id(name), format), sink);
        } catch (Exception exception) {
            // A failed shader is logged and skipped, so the other shaders still load and callers
            // get null for that one.
            LOGGER.error("Failed to load the {} shader; falling back to flat drawing", name, exception);
        }
    }

    private static ResourceLocation id(String name) {
        return new ResourceLocation("goetyastrology", name);
    }
}
