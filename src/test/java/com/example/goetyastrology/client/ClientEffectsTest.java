/*
 * Drives client effects from the server side of the example host and reads what the client hands
 * to rendering, sound and the GUI. The tests cover the hallucination camera roll, yaw and FOV, the
 * eclipse fog, shell and corona, the black hole hum and the sounds it hushes, screen-cut strokes,
 * and the item activation pop-up. State is changed through GAME, effects and ModNetwork packets.
 * Client ticks or MC.renderFrame then make the change visible. The checks read values the client
 * recorded: lastCameraAngles, lastFovModifier, lastFogColour, BufferUploader.DRAWS, the
 * SoundManager lists and lastGui. Tests remove the effects, entities and eclipse state they add,
 * because the client and level are shared.
 */
package com.example.goetyastrology.client;

import static com.example.goetyastrology.client.ClientScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModItems;
import com.example.goetyastrology.ModNetwork;
import com.example.goetyastrology.astrology.BlackHoleEntity;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;

/** Hallucination camera, eclipse visuals, black hole hum and hush, screen cut, item pop-up. */
class ClientEffectsTest {
    @BeforeAll
    static void load() {
        ExampleHost.load();
        ClientTelescope.stopScoping();
    }

    @Test
    void hallucinationRollsTheCameraAndBreathesTheFov() {
        var p = MC.f_91074_;
        var s = GAME.player();
        // f_19797_ is fixed at 7. The expected roll and yaw use 7 + 0.5 partial = 7.5, while the
        // FOV uses the whole 7.
        p.f_19797_ = 7;
        MC.renderFrame(0);
        // With no effect, the roll is exactly 0 and the FOV modifier exactly 1.
        assertEquals(0f, MC.lastCameraAngles[2]);
        assertEquals(1f, MC.lastFovModifier);
        s.m_7292_(new MobEffectInstance(ModEffects.HALLUCINATION_ADDICTION.get(), 200));
        MC.renderFrame(0.5f);
        // Roll is sin(7.5 × 0.15) × 8 = sin(1.125) × 8 ≈ 7.22. Yaw gains sin(7.5 × 0.11) × 2 ≈
        // 1.47 on top of the player's own yaw.
        assertEquals(Mth.m_14031_(7.5f * 0.15f) * 8, MC.lastCameraAngles[2], 1e-5);
        assertEquals(p.m_146908_() + Mth.m_14031_(7.5f * 0.11f) * 2, MC.lastCameraAngles[0], 1e-4);
        // FOV breathes from the whole tick only: 1 + sin(1.4) × 0.1 ≈ 1.0985.
        assertEquals(1 + Mth.m_14031_(7 * 0.2f) * 0.1f, MC.lastFovModifier, 1e-6);
        s.m_21195_(ModEffects.HALLUCINATION_ADDICTION.get());
        // m_21195_ runs before the re-add, so the 10-tick instance is the one in force, not the
        // 200-tick one. Its roll is sin(1.125) × 4 ≈ 3.61.
        s.m_7292_(new MobEffectInstance(ModEffects.HALLUCINATION_ADDICTION.get(), 10));
        MC.renderFrame(0.5f);
        assertEquals(Mth.m_14031_(7.5f * 0.15f) * 4, MC.lastCameraAngles[2], 1e-5, "half strength in the last 20 ticks");
        s.m_21195_(ModEffects.HALLUCINATION_ADDICTION.get());
        MC.renderFrame(0.5f);
        // Once the effect is gone, the roll returns to exactly 0.
        assertEquals(0f, MC.lastCameraAngles[2]);
    }

    /**
     * Picks the eclipse shell from this frame's uploads: the first 24-vertex draw whose first
     * vertex has zero red and zero blue. An empty list means no shell was drawn.
     */
    static List<BufferBuilder.Vertex> shell() {
        return BufferUploader.DRAWS.stream().map(d -> d.buffer().vertices)
                .filter(v -> v.size() == 24 && v.get(0).red == 0 && v.get(0).blue == 0).findFirst().orElse(List.of());
    }

    @Test
    void eclipsePacketFadesDarknessInAndOut() {
        GAME.level().m_8615_(6000);
        ModNetwork.sendEclipseState(GAME.player(), false);
        // 100 ticks with the eclipse off give a cleared start. darkness(1) is 0.5 after 50 ticks
        // on, so darkness climbs about 0.01 per tick and reaches full after roughly 100.
        ticks(100);
        ModNetwork.sendEclipseState(GAME.player(), true);
        ticks(50);
        assertEquals(0.5f, ClientEclipse.darkness(1), 1e-4);
        // Sky darkening tracks darkness × 11 rounded, about 5.5 here.
        assertEquals(Math.round(ClientEclipse.darkness(1) * 11), MC.f_91073_.m_7445_(), "sky darkening raised toward 11");
        MC.renderFrame(0);
        float keep = Mth.m_14179_(ClientEclipse.darkness(1), 1f, 0.12f);
        // The fog is the base colour (0.7, 0.8, 1), which is seen again once the eclipse ends,
        // scaled on every channel by keep.
        assertArrayEquals(new float[] {0.7f * keep, 0.8f * keep, keep}, MC.lastFogColour, 1e-5f);
        List<BufferBuilder.Vertex> shell = shell();
        assertEquals(24, shell.size());
        // The shell's alpha is 0.92 × darkness(0). Exactly one upload uses the shell's vertex
        // list.
        assertEquals(0.92f * ClientEclipse.darkness(0), shell.get(0).alpha, 1e-5);
        assertEquals(1, BufferUploader.DRAWS.stream().filter(d -> d.buffer().vertices == shell).count());
        // 50 more ticks bring darkness to full. The corona is then a single four-vertex quad with
        // alpha 1 at each vertex.
        ticks(50);
        MC.renderFrame(1);
        BufferUploader.Draw corona = BufferUploader.DRAWS.stream()
                .filter(d -> d.shader() == ModShaders.eclipseCorona()).findFirst().orElseThrow();
        assertEquals(4, corona.buffer().vertices.size());
        assertTrue(corona.buffer().vertices.stream().allMatch(v -> Math.abs(v.alpha - 1) < 1e-5), "corona at full darkness");
        ModNetwork.sendEclipseState(GAME.player(), false);
        ticks(101); // float steps leave a trace after 100
        MC.renderFrame(1);
        // With the eclipse off again, the fog is back to the unscaled base and no shell draw
        // remains.
        assertArrayEquals(new float[] {0.7f, 0.8f, 1f}, MC.lastFogColour, 1e-6f);
        assertTrue(shell().isEmpty());
    }

    /** Plays the sound on the server beside the player: true if its client played it, false if hushed. */
    static boolean plays(SoundEvent event) {
        SoundManager sounds = MC.m_91106_();
        int played = sounds.played.size(), cancelled = sounds.cancelled.size();
        // The sound is placed one block in z from (9200.5, 120, 9200.5), where the black hole test
        // stands the player.
        GAME.level().m_6263_(null, 9200.5, 120, 9201.5, event, SoundSource.BLOCKS, 1, 1);
        // Exactly one new entry must appear across played and cancelled together, so a quiet
        // result always means cancelled, never lost.
        assertEquals(1, sounds.played.size() - played + sounds.cancelled.size() - cancelled, "heard by the client");
        return sounds.played.size() > played;
    }

    @Test
    void settledBlackHoleHumsAndHushesOtherSounds() {
        // The player stands at (9200.5, 120, 9200.5) and the hole 12 blocks ahead in z.
        at(9200.5, 120, 9200.5, 0, 0);
        SoundManager sounds = MC.m_91106_();
        BlackHoleEntity hole = ModEntityTypes.BLACK_HOLE.get().m_20615_(GAME.level());
        hole.m_6034_(9200.5, 120, 9212.5);
        GAME.level().m_7967_(hole);
        ticks(1);
        // The hum must already be among the active sounds one client tick after the hole spawns.
        BlackHoleAmbience hum = (BlackHoleAmbience) sounds.active.stream()
                .filter(s -> s instanceof BlackHoleAmbience).findFirst().orElseThrow();
        // The music stop count is read now so the loop below can be shown to stop music exactly
        // once.
        int stops = MC.m_91397_().stops;
        // 55 server ticks of the hole, each followed by a client tick. At the 11th (i == 10) the
        // hole is open but other sounds still play; by the end it has settled.
        for (int i = 0; i < 55; i++) {
            hole.m_8119_();
            ticks(1);
            if (i == 10) assertTrue(plays(SoundEvents.f_12317_), "open but not yet settled");
        }
        assertEquals(stops + 1, MC.m_91397_().stops, "music stopped once");
        // The settled hum reports 2.5 from m_7769_.
        assertEquals(2.5f, hum.m_7769_(), 1e-6);
        assertFalse(plays(SoundEvents.f_12317_));
        // The settled hole hushes f_12317_ but lets f_11852_ through.
        assertTrue(plays(SoundEvents.f_11852_), "the hole's own voice plays");
        hole.m_146870_();
        ticks(1);
        // After m_146870_ and one client tick, the hum leaves the active list and ordinary sounds
        // play again.
        assertFalse(sounds.active.contains(hum));
        assertTrue(plays(SoundEvents.f_12317_));
        leave();
    }

    /**
     * Renders one frame at the given partial tick and keeps only the fill calls from that frame's
     * GUI pass.
     */
    static List<GuiGraphics.Draw> fills(float partial) {
        MC.renderFrame(partial);
        return MC.lastGui.draws.stream().filter(d -> d.kind().equals("fill")).toList();
    }

    @Test
    void screenCutPacketStartsStrokesThatAgeOut() {
        ModNetwork.sendScreenCut(GAME.player(), 28f);
        List<GuiGraphics.Draw> first = fills(0.5f);
        // A cut sent at 28 degrees starts only its first stroke at once, drawn as three fills
        // coloured white, white and black.
        assertEquals(3, first.size(), "only the first stroke has started");
        assertEquals(List.of(0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000), first.stream().map(GuiGraphics.Draw::colour).toList());
        // The first fill's pose has m00 = cos 28° ≈ 0.883, so the strokes are turned by the angle
        // sent in the packet.
        assertEquals((float) Math.cos(Math.toRadians(28)), first.get(0).pose().m00(), 1e-5);
        ticks(3);
        // Three ticks later a second stroke adds three more fills. After 16 further ticks (19 in
        // all), every stroke has aged out.
        assertEquals(6, fills(0.5f).size());
        ticks(16);
        assertTrue(fills(0.5f).isEmpty());
    }

    @Test
    void itemActivationPacketShowsTheStack() {
        // Starting from null shows that the empty stack sets nothing, while the halo stack does.
        // 40 ticks later the pop-up is cleared again.
        MC.f_91063_.itemActivationItem = null;
        ModNetwork.sendItemActivation(GAME.player(), ItemStack.f_41583_);
        assertNull(MC.f_91063_.itemActivationItem);
        ModNetwork.sendItemActivation(GAME.player(), new ItemStack(ModItems.LUNATIC_HALO.get()));
        assertSame(ModItems.LUNATIC_HALO.get(), MC.f_91063_.itemActivationItem.m_41720_());
        ticks(40);
        assertNull(MC.f_91063_.itemActivationItem);
    }
}
