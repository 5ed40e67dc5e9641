/*
 * Client-side tests of the astral telescope, run in a shared scene where a fixture sets the same
 * time value, 18000, clears the eclipse state and places a telescope at a fixed spot before each
 * test. The first test aims the player at a risen body, uses the block, and checks the zoom, the
 * drawn overlay, one observe packet after 20 ticks, and the end of scoping once the player walks
 * off. The second test compares the sky colours drawn in a frame with the bodies StarChart gives a
 * direction for, with and without scoping.
 */
package com.example.goetyastrology.client;

import static com.example.goetyastrology.client.ClientScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.ModBlocks;
import com.example.goetyastrology.ModNetwork;
import com.example.goetyastrology.astrology.AstralTelescopeBlockEntity;
import com.example.goetyastrology.astrology.CelestialBody;
import com.example.goetyastrology.astrology.StarChart;
import com.mojang.blaze3d.vertex.BufferUploader;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Scoping through the telescope, the star chart in the sky. */
class TelescopeClientTest {
    static final BlockPos POS = new BlockPos(9400, 120, 9400);

    @BeforeEach
    void night() {
        GAME.level().m_8615_(18000);
        GAME.level().m_46734_(0);
        ModNetwork.sendEclipseState(GAME.player(), false);
        // The 100 ticks run before the telescope is placed, so both tests begin from the same
        // settled world.
        ticks(100);
        GAME.level().m_46597_(POS, ModBlocks.ASTRAL_TELESCOPE.get().m_49966_());
    }

    @AfterEach
    void clear() {
        // Scoping is stopped before the block is removed, because the second test starts scoping
        // without ever stopping it.
        ClientTelescope.stopScoping();
        GAME.level().m_46597_(POS, Blocks.f_50016_.m_49966_());
    }

    /**
     * The count covers every delivery recorded so far, so tests compare it with a baseline rather
     * than with a fixed number.
     */
    static long observePackets() {
        return ModNetwork.CHANNEL.deliveries.stream().filter(d -> d.message() instanceof ModNetwork.TelescopeObservePacket).count();
    }

    @Test
    void scopingZoomsReadsOutObservesAndEndsWhenWalkingAway() {
        // Takes the first body, in enum order, that StarChart gives a direction for at 0; the test
        // fails here if no body has one.
        CelestialBody body = Arrays.stream(CelestialBody.values())
                .filter(b -> StarChart.direction(MC.f_91073_, b, 0) != null).findFirst().orElseThrow();
        Vec3 d = StarChart.direction(MC.f_91073_, body, 0);
        // The angles come from d as atan2(-x, z) and -asin(y) in degrees: d = (-1, 0, 0) gives 90
        // and 0, and d = (0, 1, 0) gives 0 and -90.
        at(9401.5, 120, 9400.5, (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)),
                (float) -Math.toDegrees(Math.asin(d.f_82480_)));
        BlockState state = MC.f_91073_.m_8055_(POS);
        state.m_60734_().m_6227_(state, MC.f_91073_, POS, MC.f_91074_, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(POS), Direction.UP, POS, false));
        assertTrue(ClientTelescope.isScoping());
        // The baseline is taken after the block is used, so only packets sent while scoping are
        // counted.
        long sent = observePackets();
        ticks(4);
        MC.renderFrame(0);
        assertEquals(0.55f, MC.lastFovModifier, 1e-6);
        var gui = MC.lastGui.draws;
        int w = MC.m_91268_().m_85445_(), h = MC.m_91268_().m_85446_();
        var mask = gui.stream().filter(g -> g.kind().equals("blit")).findFirst().orElseThrow();
        // Mask width is 1.3 times the smaller window side, rounded: for an 854 by 480 window,
        // round(624.0) = 624.
        assertEquals(Math.round(Math.min(w, h) * 1.3f), mask.x2() - mask.x1());
        List<String> text = gui.stream().filter(g -> g.kind().equals("string")).map(g -> g.text()).toList();
        assertEquals(3, text.size(), "bearing, altitude and the aimed-at body");
        assertEquals(Component.m_237115_(body.nameKey()).getString(), text.get(2));
        ticks(15);
        // With the 4 earlier ticks this is 19 ticks after the baseline, and the next tick, the
        // 20th, must send exactly one packet.
        assertEquals(sent, observePackets(), "not before 20 ticks");
        ticks(1);
        assertEquals(sent + 1, observePackets());
        var telescope = (AstralTelescopeBlockEntity) GAME.level().m_7702_(POS);
        assertEquals(List.of(body), telescope.observed());
        // The player is moved 4.1 blocks further along x, and one tick must be enough to end
        // scoping.
        MC.f_91074_.m_6034_(9405.6, 120, 9400.5);
        ticks(1);
        assertFalse(ClientTelescope.isScoping());
        MC.renderFrame(0);
        assertEquals(1f, MC.lastFovModifier);
        leave();
    }

    static Set<CelestialBody> drawn() {
        MC.renderFrame(0);
        // Each vertex colour is packed as 0xRRGGBB and matched to a body's core or halo colour:
        // red 1, green 0.5, blue 0 gives 255 << 16 | 128 << 8 | 0 = 0xFF8000.
        return BufferUploader.DRAWS.stream().flatMap(u -> u.buffer().vertices.stream())
                .map(v -> Math.round(v.red * 255) << 16 | Math.round(v.green * 255) << 8 | Math.round(v.blue * 255))
                .map(rgb -> Arrays.stream(CelestialBody.values())
                        .filter(b -> b.coreColour() == rgb || b.haloColour() == rgb).findFirst().orElse(null))
                .collect(Collectors.toSet());
    }

    static Set<CelestialBody> risen(boolean lens) {
        // Bodies that need a lens are kept only when lens is true.
        return Arrays.stream(CelestialBody.values()).filter(b -> (lens || !b.needsLens())
                && StarChart.direction(MC.f_91073_, b, 0) != null).collect(Collectors.toSet());
    }

    @Test
    void starChartShowsRisenBodiesAtNightAndLensOnlyOnesWhileScoping() {
        // Without this check the next assertion would also pass with two empty sets.
        assertFalse(risen(false).isEmpty());
        assertEquals(risen(false), drawn());
        ClientTelescope.startScoping(POS);
        // At least one lens-only body must be up as well, or the scoped check below would prove
        // nothing new.
        assertTrue(risen(true).size() > risen(false).size());
        assertEquals(risen(true), drawn());
        // The same call with 6000 instead of 18000 is what the "nothing by day" message refers to.
        GAME.level().m_8615_(6000);
        ticks(1);
        assertTrue(drawn().isEmpty(), "nothing by day");
    }
}
