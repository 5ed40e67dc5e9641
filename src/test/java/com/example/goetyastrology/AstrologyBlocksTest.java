/*
 * Exercises the astrology blocks and items against a running example host, using BlockScene
 * helpers to place blocks, add players and tick the level. Most tests work at their own x offset
 * from C, and several clear what they placed when done. The cases cover: a crop fed by nearby
 * deaths versus soul payment, the carpet's effect, telescope facing, observation and report,
 * scroll research, and temporary lights at expiry and at server stop.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.BlockScene.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.Polarice3.Goety.utils.SEHelper;
import com.example.goetyastrology.astrology.*;
import example.ExampleHost;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Star crystal crop, starflow carpet, astral telescope, astrology scroll, temporary lights. */
class AstrologyBlocksTest {
    /**
     * CROP is the block directly above C, where the star crystal grows on the farmland placed at
     * C.
     */
    static final BlockPos C = new BlockPos(3200, 64, 3000), CROP = C.m_7494_();

    /** A star crystal planted on farmland by a soul-gathering player. */
    static ServerPlayer plant(String name) {
        // Removes any crop left by an earlier test, so age() starts at 0.
        clear(CROP, CROP);
        set(C, Blocks.f_50093_);
        ServerPlayer p = player(name, C.m_7918_(1, 0, 0));
        use(p, C, new ItemStack(ModItems.STAR_CRYSTAL.get()));
        SEHelper.setSEActive(p, true);
        return p;
    }

    /**
     * Spawns a zombie dx blocks along x from C and hits it for 1000 with a source built from
     * killer. The test outcomes depend only on dx.
     */
    static void kill(ServerPlayer killer, int dx) {
        Zombie z = EntityType.f_20501_.m_20615_(level());
        z.m_6034_(C.m_123341_() + dx + 0.5, C.m_123342_(), C.m_123343_() + 0.5);
        level().m_7967_(z);
        z.m_6469_(level().m_269111_().m_269075_(killer), 1000);
        z.m_146870_();
    }

    static int age() {
        return level().m_8055_(CROP).m_61143_(StarCrystalCropBlock.AGE);
    }

    @Test
    void deathNearbyFeedsCropAndClaimsTheSoul() {
        ServerPlayer p = plant("crop");
        assertEquals(0, age());
        kill(p, 5);
        // A kill 5 blocks away raises the age by 1 and leaves the player with 0 souls.
        assertEquals(1, age());
        assertEquals(0, SEHelper.getSoulAmountInt(p));
        assertEquals("The kill fed 1 star crystals.", p.actionBarMessages.get(0).getString());
    }

    @Test
    void deathBeyondReachOrByGrownCropPaysTheSoul() {
        ServerPlayer p = plant("crop2");
        kill(p, 9);
        assertEquals(0, age());
        assertEquals(5, SEHelper.getSoulAmountInt(p));
        // A kill 9 blocks away pays 5 souls and leaves age at 0. Once the crop is forced to age 3,
        // even a kill 1 block away pays, raising the total from 5 to 10.
        level().m_46597_(CROP, level().m_8055_(CROP).m_61124_(StarCrystalCropBlock.AGE, 3));
        kill(p, 1);
        assertEquals(10, SEHelper.getSoulAmountInt(p));
    }

    @Test
    void starflowCarpetGivesStarFlow() {
        BlockPos k = C.m_7918_(20, 0, 0);
        set(k, Blocks.f_50069_);
        set(k.m_7494_(), ModBlocks.STARFLOW_CARPET.get());
        ServerPlayer p = player("carpet", k.m_6630_(2));
        // One tick lets the carpet under the player apply its effect.
        p.m_8119_();
        assertNotNull(p.m_21124_(ModEffects.STAR_FLOW.get()));
        clear(k, k.m_7494_());
    }

    @Test
    void telescopeFacesPlacerObservesAndReports() {
        BlockPos g = C.m_7918_(40, 0, 0), t = g.m_7494_(), roof = t.m_6630_(3);
        set(g, Blocks.f_50069_);
        // This is an array so the anonymous player's sneak override can be switched on later in
        // the test.
        boolean[] sneak = {false};
        ServerPlayer placer = new ServerPlayer(level(), "scope") {
            @Override
            public boolean m_6144_() {
                return sneak[0];
            }
        };
        placer.m_146922_(-90);
        use(placer, g, new ItemStack(ModItems.ASTRAL_TELESCOPE.get()));
        // The telescope faces the opposite way to the placer's direction, looking back at them.
        assertEquals(placer.m_6350_().m_122424_(), level().m_8055_(t).m_61143_(AstralTelescopeBlock.FACING));
        AstralTelescopeBlockEntity scope = (AstralTelescopeBlockEntity) level().m_7702_(t);
        // Observations come from the host's player, not the placer. Its position is restored in
        // finally.
        ServerPlayer p = ExampleHost.load().player();
        Vec3 was = p.m_20182_();
        try {
            level().m_46734_(0);
            CelestialBody body = visible();
            p.m_6034_(t.m_123341_() + 9.5, t.m_123342_(), t.m_123343_() + 0.5);
            // The player looks from its eyes toward a point 96 blocks along the body's direction,
            // so its gaze aims at that body.
            p.m_7618_(EntityAnchorArgument.Anchor.EYES, p.m_146892_().m_82549_(StarChart.direction(level(), body, 0).m_82490_(96)));
            ModNetwork.sendTelescopeObservation(t);
            // At 9.5 blocks along x nothing is recorded. At 2.5 blocks, a block three above the
            // telescope still blocks the view until it is cleared.
            assertTrue(scope.observed().isEmpty(), "too far");
            p.m_6034_(t.m_123341_() + 2.5, t.m_123342_(), t.m_123343_() + 0.5);
            set(roof, Blocks.f_50069_);
            ModNetwork.sendTelescopeObservation(t);
            assertTrue(scope.observed().isEmpty(), "roofed");
            clear(roof, roof);
            ModNetwork.sendTelescopeObservation(t);
            // Sending the observation twice checks that the same body is recorded once, not twice.
            ModNetwork.sendTelescopeObservation(t);
            assertEquals(List.of(body), scope.observed());
            sneak[0] = true;
            // A sneaking use with an empty hand makes the telescope send its report into the
            // placer's messages.
            use(placer, t, ItemStack.f_41583_);
            assertEquals(List.of("Observed 1 of " + CelestialBody.values().length + " celestial bodies:",
                    "  - " + Component.m_237115_(body.nameKey()).getString()),
                    placer.messages.stream().map(Component::getString).toList());
        } finally {
            p.m_6034_(was.f_82479_, was.f_82480_, was.f_82481_);
            clear(g, roof);
        }
    }

    /**
     * Steps the time from 13000 to 22750 in 250-tick steps and returns the first body with a
     * non-null direction. The time is left at that value for the caller.
     */
    static CelestialBody visible() {
        for (long time = 13000; time < 23000; time += 250) {
            level().m_8615_(time);
            for (CelestialBody b : CelestialBody.values()) if (StarChart.direction(level(), b, 0) != null) return b;
        }
        throw new AssertionError("no body in the sky");
    }

    @Test
    void astrologyScrollTeachesAstrology() {
        ServerPlayer p = player("scroll", C);
        ItemStack scroll = new ItemStack(ModItems.ASTROLOGY_SCROLL.get());
        p.m_21008_(InteractionHand.MAIN_HAND, scroll);
        scroll.m_41682_(level(), p, InteractionHand.MAIN_HAND);
        assertTrue(SEHelper.hasResearch(p, ModResearch.ASTROLOGY));
        assertTrue(scroll.m_41619_());
        assertEquals("You understand the stars.", p.actionBarMessages.get(0).getString());
    }

    @Test
    void temporaryLightsAreSweptAtExpiryKeepingTheLaterOne() {
        BlockPos a = C.m_7918_(60, 0, 0), b = a.m_7918_(1, 0, 0), s = a.m_7918_(2, 0, 0);
        set(s, Blocks.f_50069_);
        // Position a gets two lights, expiring at 20 and at 5; the later one must survive the
        // sweep at 5.
        AstrologyEvents.placeTempLight(level(), a, 20);
        AstrologyEvents.placeTempLight(level(), a, 5);
        AstrologyEvents.placeTempLight(level(), b, 5);
        AstrologyEvents.placeTempLight(level(), s, 5);
        assertEquals(15, level().m_8055_(a).m_61143_(LightBlock.f_153657_));
        assertTrue(level().m_8055_(s).m_60713_(Blocks.f_50069_));
        set(b, Blocks.f_50069_);
        // Position b was overwritten with stone before expiry. After 6 ticks, a still holds a
        // light block and b keeps its stone, so the sweep only removes lights it still owns.
        tick(6);
        assertTrue(level().m_8055_(a).m_60713_(Blocks.f_152480_));
        assertTrue(level().m_8055_(b).m_60713_(Blocks.f_50069_));
        // After 21 ticks in all, the 20-tick light at a has gone and the spot is air.
        tick(15);
        assertTrue(level().m_8055_(a).m_60795_());
        clear(a, s);
    }

    @Test
    void stoppingTheServerTakesBackTemporaryLights() {
        // This keeps the level from before the stop, so the light placed in it can still be
        // checked afterwards.
        var old = level();
        BlockPos a = C.m_7918_(64, 0, 0);
        AstrologyEvents.placeTempLight(old, a, 1000);
        ExampleHost.stop();
        assertTrue(old.m_8055_(a).m_60795_());
    }
}
