/*
 * Loads the example host once and checks the client side of the mod through the client from
 * Minecraft.m_91087_. It confirms the model layers, entity and curios renderers, and particle
 * provider registered by client setup. It then checks what the comet, corrupt star, celestial
 * confuser and astrologer code hands to rendering, and how the glimmer particle ages. Entities are
 * spawned at (0, 64, 0) in the client level and rendered once into a fresh
 * MultiBufferSource.BufferSource. The tests then read that buffer source's requested render types
 * and recorded vertices.
 */
package com.example.goetyastrology.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModItems;
import com.example.goetyastrology.ModParticles;
import com.example.goetyastrology.astrology.Astrologer;
import com.example.goetyastrology.astrology.CelestialConfuser;
import com.example.goetyastrology.astrology.CometProjectile;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/** The seven client classes are registered by client setup and hand the renderer what they compute. */
class ClientClassesTest {
    /**
     * Shared client, set once in load and used by every test and helper below.
     */
    private static Minecraft mc;

    @BeforeAll
    static void load() {
        ExampleHost.load();
        mc = Minecraft.m_91087_();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity> EntityRenderer<T> renderer(EntityType<T> type) {
        // Unchecked cast: the renderer map does not carry a per-entity type, so the caller's T is
        // assumed to match the type passed in. A mismatch fails only where the renderer is used.
        return (EntityRenderer<T>) mc.entityRenderers.get(type);
    }

    private static <T extends Entity> T spawn(EntityType<T> type) {
        // The entity is created in the client level, placed at (0, 64, 0) and added to that level,
        // so the renderer sees a live entity.
        T entity = type.m_20615_(mc.f_91073_);
        entity.m_6034_(0.0, 64.0, 0.0);
        mc.f_91073_.m_7967_(entity);
        return entity;
    }

    @Test
    void clientSetupRegistersAll() {
        // Baked model layers are keyed by layer location, so each MODEL_LAYER must be among the
        // keys.
        var roots = mc.m_167973_().roots.keySet();
        assertTrue(roots.containsAll(List.of(AstrologerModel.MODEL_LAYER, BoltModel.MODEL_LAYER, CometModel.MODEL_LAYER,
                CelestialConfuserModel.MODEL_LAYER, StarRobeRenderer.MODEL_LAYER, StarcallingHoodRenderer.MODEL_LAYER)));
        assertTrue(mc.entityRenderers.get(ModEntityTypes.ASTROLOGER.get()) instanceof AstrologerRenderer);
        assertTrue(mc.entityRenderers.get(ModEntityTypes.COMET.get()) instanceof CometRenderer);
        assertTrue(mc.entityRenderers.get(ModEntityTypes.SOLAR_BOLT.get()) instanceof BoltRenderer);
        assertTrue(CuriosRendererRegistry.getRenderer(ModItems.STAR_ROBE.get()).get() instanceof StarRobeRenderer);
        assertTrue(CuriosRendererRegistry.getRenderer(ModItems.STARCALLING_HOOD.get()).get()
                instanceof StarcallingHoodRenderer);
        assertNotNull(mc.f_91061_.providers.get(ModParticles.STARLIGHT_GLIMMER.get()));
    }

    @Test
    void cometCoreAndShell() {
        CometProjectile comet = spawn(ModEntityTypes.COMET.get());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // A single render call with zero yaw and partial tick and a passed light of 0. The light
        // of 15728880 asserted below therefore comes from the comet renderer itself, not from the
        // caller.
        renderer(ModEntityTypes.COMET.get()).m_7392_(comet, 0.0F, 0.0F, new PoseStack(), buffers, 0);
        RenderType type = buffers.requested.get(0);
        List<BufferBuilder.Vertex> vertices = buffers.vertices(type);
        // Three boxes of 24 vertices, drawn twice: the core opaque, the shell at 0.45 alpha.
        assertEquals(144, vertices.size());
        assertEquals(1.0F, vertices.get(0).alpha);
        // Vertex 72 is the first vertex of the second pass: 3 boxes × 24 vertices = 72 per pass,
        // 144 in total.
        assertEquals(0.45F, vertices.get(72).alpha, 1e-6);
        assertEquals(15728880, vertices.get(0).light);
        // The shell is the core scaled by 1.15 about the origin.
        assertEquals(vertices.get(0).x * 1.15F, vertices.get(72).x, 1e-4);
    }

    @Test
    void boltTintedByItsColour() {
        var bolt = spawn(ModEntityTypes.CORRUPT_STAR.get());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        renderer(ModEntityTypes.CORRUPT_STAR.get()).m_7392_(bolt, 0.0F, 0.0F, new PoseStack(), buffers, 0);
        BufferBuilder.Vertex first = buffers.vertices(buffers.requested.get(0)).get(0);
        // The corrupt star's colour reaches the vertices as floats: 0x6B / 255 ≈ 0.4196 red and
        // 0x8C / 255 ≈ 0.549 blue.
        assertEquals(0x6B / 255.0F, first.red, 1e-6);
        assertEquals(0x8C / 255.0F, first.blue, 1e-6);
    }

    @Test
    void confuserArmsFollowFiring() {
        CelestialConfuser confuser = spawn(ModEntityTypes.CELESTIAL_CONFUSER.get());
        CelestialConfuserModel<CelestialConfuser> model = new CelestialConfuserModel<>(
                mc.m_167973_().m_171103_(CelestialConfuserModel.MODEL_LAYER));
        ModelPart arm = model.m_142109_().m_171324_("right_arm");
        confuser.setFiring(false);
        // All five float arguments are zero in both calls, so the firing flag is the only thing
        // that differs between the two poses.
        model.m_6973_(confuser, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        float idle = arm.f_104203_;
        confuser.setFiring(true);
        model.m_6973_(confuser, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // The firing pose raises the right arm to −π/2 ≈ −1.5708. The idle angle only has to
        // differ from it.
        assertEquals((float) -Math.PI / 2.0F, arm.f_104203_, 1e-5);
        assertNotEquals(idle, arm.f_104203_);
    }

    @Test
    void astrologerDrawsIllagerParts() {
        Astrologer astrologer = spawn(ModEntityTypes.ASTROLOGER.get());
        AstrologerRenderer renderer = (AstrologerRenderer) renderer(ModEntityTypes.ASTROLOGER.get());
        ModelPart head = renderer.m_7200_().m_142109_().m_171324_("head");
        // Recorded poses are cleared first, so the count after this render call covers only this
        // call: exactly one head draw.
        head.renderedPoses.clear();
        renderer.m_7392_(astrologer, 0.0F, 0.0F, new PoseStack(), new MultiBufferSource.BufferSource(), 0);
        assertEquals(1, head.renderedPoses.size());
    }

    @Test
    void glimmerAgesAndFades() {
        // load returns the host's game. The glimmer is sent from the server level at its player's
        // position and must reach the client's live particle list.
        var player = ExampleHost.load().player();
        List<Particle> live = mc.f_91061_.particles;
        int before = live.size();
        player.m_284548_().m_8767_(ModParticles.STARLIGHT_GLIMMER.get(), player.m_20185_(), player.m_20186_(),
                player.m_20189_(), 0, 0.02, 0, 0, 1);
        assertEquals(before + 1, live.size(), "sent by the server");
        Particle glimmer = live.get(before);
        // A new glimmer starts fully opaque; index 3 of colour() is alpha.
        assertEquals(1.0F, glimmer.colour()[3]);
        for (int i = 0; i < 4; i++) {
            // Each engine tick ages the glimmer by one, so four ticks give age 4 and an alpha
            // already below 1.
            mc.f_91061_.m_107388_();
        }
        assertEquals(4, glimmer.age());
        assertTrue(glimmer.colour()[3] < 1.0F);
        for (int i = 0; i < 20; i++) {
            mc.f_91061_.m_107388_();
        }
        // After 24 ticks in all, the glimmer no longer passes m_107276_ and the engine has removed
        // it from particles.
        assertFalse(glimmer.m_107276_());
        assertFalse(mc.f_91061_.particles.contains(glimmer));
    }
}
