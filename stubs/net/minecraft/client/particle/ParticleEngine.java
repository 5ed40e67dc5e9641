// Stand-in for Minecraft's ParticleEngine (host): the registered particle providers and the live particles;
// ticks them and hands each to a recording buffer when rendered.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    /** Provider registered for each particle type. */
    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    /** Live particles. */
    public final List<Particle> particles = new ArrayList<>();
    /** What the last render handed out, per render type. */
    public final Map<ParticleRenderType, BufferBuilder> rendered = new LinkedHashMap<>();
    private ClientLevel level;

    public void m_107342_(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        ResourceLocation id = key != null ? key : new ResourceLocation("minecraft", "unknown");
        providers.put(type, registration.m_107419_(new StandInSpriteSet(id)));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z,
                                                          double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        if (provider == null) {
            return null;
        }
        Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) {
            m_107344_(particle);
        }
        return particle;
    }

    public void m_107344_(Particle particle) {
        // This stub adds the particle straight to the live list, while Minecraft queues new
        // particles until the next tick and caps how many of each render type stay live.
        particles.add(particle);
    }

    public void m_107388_() {
        for (Particle particle : List.copyOf(particles)) {
            particle.m_5989_();
        }
        particles.removeIf(p -> !p.m_107276_());
    }

    /** Hands every live particle to a buffer for its render type (the previous frame's record is replaced). */
    public void render(Camera camera, float partialTick) {
        rendered.clear();
        for (Particle particle : particles) {
            BufferBuilder buffer = rendered.computeIfAbsent(particle.m_7556_(), type -> {
                BufferBuilder b = new BufferBuilder(256);
                b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
                return b;
            });
            particle.m_5590_(buffer, camera, partialTick);
        }
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    /**
     * No atlas here: a particle's sprite set is the sprites its particles/<path>.json lists, each covering its
     * whole texture; a sprite set with no definition fails, as in the game.
     */
    static final class StandInSpriteSet implements SpriteSet {
        private final List<TextureAtlasSprite> frames = new ArrayList<>();

        StandInSpriteSet(ResourceLocation id) {
            ResourceLocation file = new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json");
            Resource resource = ResourceProvider.CLASSPATH.m_213713_(file)
                    .orElseThrow(() -> new IllegalStateException("Missing texture list for particle " + id));
            try (Reader reader = resource.reader()) {
                for (JsonElement texture : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) {
                    frames.add(new TextureAtlasSprite(new ResourceLocation(texture.getAsString()), 0.0F, 1.0F, 0.0F, 1.0F));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            // This stub caps the age at the lifetime and treats a lifetime of 0 as 1, while
            // Minecraft's sprite set divides age by lifetime directly.
            return frames.get(Math.min(age, lifetime) * (frames.size() - 1) / Math.max(1, lifetime));
        }

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) {
            return frames.get(random.m_188503_(frames.size()));
        }
    }
}
