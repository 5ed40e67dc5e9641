/*
 * These tests cover the natural eclipse cycle, its sync to the client flag, and how an active
 * eclipse changes mob spawns and drops. The game, level and player are loaded once before all
 * tests. Entities a test creates go into spawned. clear() then discards them, sets the celestial
 * activity to not awake, stops any eclipse and empties the player's messages, so each test starts
 * without an eclipse. spot only grows within a test, placing each new mob 3 blocks further along x
 * from 2000.
 */
package com.example.goetyastrology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.example.goetyastrology.astrology.CelestialConfuser;
import com.example.goetyastrology.astrology.MoonBomber;
import com.example.goetyastrology.celestial.CelestialActivityData;
import com.example.goetyastrology.eclipse.Eclipse;
import com.example.goetyastrology.eclipse.EclipseData;
import example.ExampleHost;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Natural eclipse, client sync, eclipse spawns and the falling star shard. */
class EclipseTest {
    static ExampleHost.Game game;
    static ServerLevel level;
    static ServerPlayer player;
    final List<Entity> spawned = new ArrayList<>();
    int spot;

    @BeforeAll
    static void load() {
        game = ExampleHost.load();
        level = game.level();
        player = game.player();
    }

    @AfterEach
    void clear() {
        spawned.forEach(Entity::m_146870_);
        CelestialActivityData.get(level).setAwake(false);
        Eclipse.stop(level);
        player.messages.clear();
    }

    static boolean clientEclipse() {
        // The flag is read from the client's level, so it shows what the sync delivered rather
        // than the server's own state.
        return Eclipse.isActive(Minecraft.m_91087_().f_91073_);
    }

    String lastKey() {
        // Only the newest message is read; clear() empties the list between tests, so an old
        // test's messages never answer here.
        return RitualsTest.key(player.messages.get(player.messages.size() - 1));
    }

    @Test
    void naturalEclipseAtDawnRunsUntilDusk() {
        // The roll needs the awake flag, as the next test shows when it is off.
        CelestialActivityData.get(level).setAwake(true);
        int begun = 0;
        // The loop covers 800 days. Each pass sets the time one tick before the boundary day *
        // 24000 and ticks once, so the dawn roll runs. Only the first eclipse is followed to its
        // end; later ones are stopped at once and only counted.
        for (long day = 5001; day <= 5800; day++) {
            level.m_8615_(day * 24000 - 1);
            RitualsTest.ticks(1);
            if (!Eclipse.isActive(level)) continue;
            // begun++ > 0 is false only for the first eclipse, because the counter is compared
            // before it increments.
            if (begun++ > 0) {
                Eclipse.stop(level);
                continue;
            }
            assertEquals("info.goetyastrology.eclipse.begin", lastKey());
            assertTrue(clientEclipse());
            // The eclipse lasts 12000 ticks from dawn. After 11998 ticks two remain and the sky
            // still has the eclipse darkness; two more ticks end it, clear the client flag and
            // send the end message.
            assertEquals(12000, EclipseData.get(level).getTicksLeft());
            RitualsTest.ticks(11998);
            assertEquals(2, EclipseData.get(level).getTicksLeft());
            assertEquals(Eclipse.ECLIPSE_SKY_DARKEN, level.m_7445_());
            RitualsTest.ticks(2);
            assertFalse(Eclipse.isActive(level));
            assertFalse(clientEclipse());
            assertEquals("info.goetyastrology.eclipse.end", lastKey());
        }
        // From 5 to 44 eclipses in 800 dawns is a daily rate of roughly 0.6% to 5.5%. The bounds
        // are wide because the roll is random.
        assertTrue(begun > 4 && begun < 45, begun + " eclipses in 800 dawns");
    }

    @Test
    void naturalRollOnlyWhenAwakeAndOncePerDay() {
        // While not awake, crossing into day 7000 leaves that day rollable. While awake, starting
        // two ticks early, the first tick is still before dawn; the second crosses dawn and uses
        // up the day's roll.
        level.m_8615_(7000L * 24000 - 1);
        RitualsTest.ticks(1);
        assertTrue(EclipseData.get(level).canRoll(7000));
        CelestialActivityData.get(level).setAwake(true);
        level.m_8615_(7000L * 24000 - 2);
        RitualsTest.ticks(1);
        assertTrue(EclipseData.get(level).canRoll(7000), "rolled before dawn");
        RitualsTest.ticks(1);
        assertFalse(EclipseData.get(level).canRoll(7000));
    }

    @Test
    void clientFlagSyncedOnLoginAndDimensionChange() {
        // The server eclipse is started for 1000 ticks while the client flag is forced off, so
        // only a sync packet can turn it back on.
        EclipseData.get(level).start(1000);
        Eclipse.setClientActive(false);
        // The delivery count is taken before the login, so index sent points at the first packet
        // delivered after it.
        int sent = ModNetwork.CHANNEL.deliveries.size();
        game.server().m_6846_().placeNewPlayer(player);
        assertInstanceOf(ModNetwork.EclipseSyncPacket.class, ModNetwork.CHANNEL.deliveries.get(sent).message());
        assertTrue(clientEclipse());
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
        try {
            // Moving to Level.f_46429_ must clear the client flag. The finally block returns the
            // player to the main level even if that check fails, so later tests still find it
            // there.
            player.m_8999_(game.server().m_129880_(Level.f_46429_), x, y, z, 0, 0);
            assertFalse(clientEclipse());
        } finally {
            player.m_8999_(level, x, y, z, 0, 0);
        }
        assertTrue(clientEclipse());
    }

    /** Posts a spawn of n mobs of a type at fresh spots; returns the servants that took their place. */
    List<Owned> spawn(EntityType<? extends Mob> type, MobSpawnType how, int n) {
        List<Owned> servants = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Mob mob = type.m_20615_(level);
            mob.m_6034_(2000 + 3 * spot++, 64, 0);
            // The event carries the mob's own position, the difficulty at its block and the spawn
            // type, with the last three arguments null.
            MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, level, mob.m_20185_(),
                    mob.m_20186_(), mob.m_20189_(), level.m_6436_(mob.m_20183_()), how, null, null, null);
            MinecraftForge.EVENT_BUS.post(event);
            // Servants are searched within the mob's box grown by 0.5. A cancelled spawn must have
            // left exactly one servant in its place, and an uncancelled spawn none.
            List<Owned> found = level.m_6443_(Owned.class, mob.m_20191_().m_82400_(0.5), e -> true);
            assertEquals(event.isSpawnCancelled() ? 1 : 0, found.size());
            servants.addAll(found);
        }
        spawned.addAll(servants);
        return servants;
    }

    @Test
    void eclipseTurnsNaturalZombiesIntoWildBombersAndSkeletonsIntoConfusers() {
        level.m_8615_(6000);
        Eclipse.start(level);
        // The eclipse is started by hand at time 6000. Some but not all of the 100 natural zombies
        // must be replaced, so the chance is neither 0 nor 1. Skeletons likewise become hostile,
        // natural confusers.
        List<Owned> bombers = spawn(EntityType.f_20501_, MobSpawnType.NATURAL, 100);
        assertTrue(bombers.size() > 0 && bombers.size() < 100, bombers.size() + " of 100");
        bombers.forEach(b -> assertTrue(((MoonBomber) b).isWild()));
        List<Owned> confusers = spawn(EntityType.f_20524_, MobSpawnType.NATURAL, 100);
        assertTrue(confusers.size() > 0 && confusers.size() < 100, confusers.size() + " of 100");
        confusers.forEach(c -> assertTrue(c instanceof CelestialConfuser && c.isHostile() && c.isNatural()));
        // Spawner spawns are never replaced, and natural ones are no longer replaced once the
        // eclipse has stopped.
        assertEquals(0, spawn(EntityType.f_20501_, MobSpawnType.SPAWNER, 50).size());
        Eclipse.stop(level);
        assertEquals(0, spawn(EntityType.f_20501_, MobSpawnType.NATURAL, 50).size());
    }

    @Test
    void eclipseLetsNaturalSpawnsPassThePositionCheck() {
        Mob zombie = EntityType.f_20501_.m_20615_(level);
        // With no eclipse a DEFAULT result stays DEFAULT. During one, natural spawns are raised to
        // ALLOW, an earlier DENY is kept, and spawner spawns are left unchanged.
        assertEquals(Event.Result.DEFAULT, positionCheck(zombie, MobSpawnType.NATURAL, Event.Result.DEFAULT));
        Eclipse.start(level);
        assertEquals(Event.Result.ALLOW, positionCheck(zombie, MobSpawnType.NATURAL, Event.Result.DEFAULT));
        assertEquals(Event.Result.DENY, positionCheck(zombie, MobSpawnType.NATURAL, Event.Result.DENY));
        assertEquals(Event.Result.DEFAULT, positionCheck(zombie, MobSpawnType.SPAWNER, Event.Result.DEFAULT));
    }

    static Event.Result positionCheck(Mob mob, MobSpawnType how, Event.Result before) {
        MobSpawnEvent.PositionCheck event = new MobSpawnEvent.PositionCheck(mob, level, how, null);
        // The preset result is the value listeners see before the mod's handler runs, which lets
        // the test check that an earlier DENY survives.
        event.setResult(before);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult();
    }

    /** Kills n mobs of a type (owned or not) and counts the falling star shards they drop. */
    int shards(EntityType<? extends Owned> type, boolean owned, int n) {
        int found = 0;
        for (int i = 0; i < n; i++) {
            Owned mob = type.m_20615_(level);
            mob.m_6034_(2000 + 3 * spot++, 64, 50);
            // An owned mob gets the host player as its true owner before being added to the level.
            if (owned) mob.setTrueOwner(player);
            level.m_7967_(mob);
            spawned.add(mob);
            // 1000 damage from source m_269425_ must kill the mob, so its drops exist before the
            // search below.
            mob.m_6469_(level.m_269111_().m_269425_(), 1000);
            assertTrue(mob.m_21224_());
            // Drops are collected within 2 blocks of the mob and also queued for discard in
            // clear().
            List<ItemEntity> drops = level.m_6443_(ItemEntity.class, mob.m_20191_().m_82400_(2), e -> true);
            spawned.addAll(drops);
            found += (int) drops.stream().filter(d -> d.m_32055_().m_150930_(ModItems.FALLING_STAR_SHARD.get())).count();
        }
        return found;
    }

    @Test
    void unownedBombersAndConfusersMayDropAStarShardDuringAnEclipse() {
        level.m_8615_(6000);
        Eclipse.start(level);
        int bomberShards = shards(ModEntityTypes.MOON_BOMBER.get(), false, 300);
        int confuserShards = shards(ModEntityTypes.CELESTIAL_CONFUSER.get(), false, 300);
        // Each type must drop at least one shard in 300 kills and fewer than 60, so the rate lies
        // somewhere between 0 and 20%.
        assertTrue(bomberShards > 0 && bomberShards < 60 && confuserShards > 0 && confuserShards < 60,
                bomberShards + " and " + confuserShards + " shards of 300 each");
        // Owned bombers drop no shards, and unowned confusers drop none once the eclipse has
        // stopped.
        assertEquals(0, shards(ModEntityTypes.MOON_BOMBER.get(), true, 100));
        Eclipse.stop(level);
        assertEquals(0, shards(ModEntityTypes.CELESTIAL_CONFUSER.get(), false, 100));
    }
}
