/*
 * Runs eclipses on the server from Forge events and changes natural spawning while one is active.
 * At the end of each tick, a supporting server level either tries a natural eclipse at dawn or,
 * while one runs, counts it down, stops it on expiry and holds the sky darkening at no less than
 * Eclipse.ECLIPSE_SKY_DARKEN. Login, dimension change and respawn each resend the state of the
 * player's current level, which keeps the client mirror in Eclipse in step. While an eclipse is
 * active, natural spawns pass the position check, and some zombies and skeletons are replaced by
 * Goety servants.
 */
package com.example.goetyastrology.eclipse;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModNetwork;
import com.example.goetyastrology.astrology.MoonBomber;
import com.example.goetyastrology.celestial.CelestialActivity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goetyastrology")
public final class EclipseEvents {

    /** Per-spawn chance for a natural zombie spawn to be replaced by a Moon Bomber. */
    private static final float ZOMBIE_REPLACE_CHANCE = 0.20f;

    /** Per-spawn chance for a natural skeleton spawn to be replaced by a Celestial Confuser. */
    private static final float SKELETON_REPLACE_CHANCE = 0.15f;

    private EclipseEvents() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Levels that fail Eclipse.supports are skipped entirely, so their eclipse data is never
        // counted down here.
        if (event.side != LogicalSide.SERVER || event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level) || !Eclipse.supports(level)) {
            return;
        }
        EclipseData data = EclipseData.get(level);
        // The && chain short-circuits, so the daily roll is only used up at dawn. Example: dawn is
        // time-of-day 0, so ticksUntilDusk gives 12000 and countDown expires 12000 ticks later, at
        // dusk.
        if (!data.isActive()) {
            // A natural eclipse may only begin at dawn while the celestial is
            // awake, rolled at most once per day.
            if (CelestialActivity.isAwake(level) && Eclipse.isDawn(level)
                    && Eclipse.rollNatural(level) && Eclipse.start(level)) {
                // The begin message goes out only when the roll hit and Eclipse.start returned
                // true.
                announce(level, "info.goetyastrology.eclipse.begin");
            }
            return;
        }
        // On the expiring tick, Eclipse.stop clears the data, recomputes the sky and sends false
        // to clients. The return then skips the forced darkening below for that tick.
        if (data.countDown()) {
            Eclipse.stop(level);
            announce(level, "info.goetyastrology.eclipse.end");
            return;
        }
        // Re-assert the darkened sky every tick while the eclipse lasts.
        level.f_46425_ = Math.max(level.m_7445_(), Eclipse.ECLIPSE_SKY_DARKEN);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && player.m_9236_() instanceof ServerLevel level) {
            // Sends the state of the level the player is in, so a player who joins during an
            // eclipse receives true at once.
            ModNetwork.sendEclipseState(player, Eclipse.isActive(level));
        }
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && player.m_9236_() instanceof ServerLevel level) {
            ModNetwork.sendEclipseState(player, Eclipse.isActive(level));
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // A respawn, also the one on leaving the End, may change dimension with no change event.
        if (event.getEntity() instanceof ServerPlayer player && player.m_9236_() instanceof ServerLevel level) {
            ModNetwork.sendEclipseState(player, Eclipse.isActive(level));
        }
    }

    @SubscribeEvent
    public static void onPositionCheck(MobSpawnEvent.PositionCheck event) {
        // Only natural spawns whose result no other handler has set are touched, so a DENY or
        // ALLOW set elsewhere stands.
        if (event.getSpawnType() != MobSpawnType.NATURAL
                || event.getResult() != Event.Result.DEFAULT) {
            return;
        }
        // While an eclipse is active, natural spawns pass the position check.
        Level level = event.getEntity().m_9236_();
        if (Eclipse.isActive(level)) {
            event.setResult(Event.Result.ALLOW);
        }
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (event.getSpawnType() != MobSpawnType.NATURAL || event.isSpawnCancelled()) {
            return;
        }
        ServerLevel level = event.getLevel().m_6018_();
        if (!Eclipse.isActive(level)) {
            return;
        }
        EntityType<?> spawning = event.getEntity().m_6095_();
        EntityType<? extends Owned> replacement;
        // Each branch draws a random value only for its own entity type and compares it with that
        // type's chance. Other types and failed draws leave the spawn as it is.
        if (spawning == EntityType.f_20501_ && level.f_46441_.m_188501_() < ZOMBIE_REPLACE_CHANCE) {
            replacement = ModEntityTypes.MOON_BOMBER.get();
        } else if (spawning == EntityType.f_20524_ && level.f_46441_.m_188501_() < SKELETON_REPLACE_CHANCE) {
            replacement = ModEntityTypes.CELESTIAL_CONFUSER.get();
        } else {
            return;
        }
        replace(event, level, replacement);
    }

    /**
     * If the servant can't be created, the method returns before cancelling, so the original spawn
     * goes ahead. Otherwise the servant takes the event's coordinates and the original mob's
     * rotation.
     */
    private static void replace(MobSpawnEvent.FinalizeSpawn event, ServerLevel level, EntityType<? extends Owned> type) {
        Owned servant = type.m_20615_(level);
        if (servant == null) {
            return;
        }
        event.setSpawnCancelled(true);
        servant.m_7678_(event.getX(), event.getY(), event.getZ(), event.getEntity().m_146908_(), 0.0F);
        // Moon Bombers get only the wild flag here, while other servants, such as the Celestial
        // Confuser, are made hostile and natural.
        if (servant instanceof MoonBomber bomber) {
            bomber.setWild(true);
        } else {
            servant.setHostile(true);
            servant.setNatural(true);
        }
        // The servant is initialised as a NATURAL spawn with the event's difficulty before it is
        // added to the level.
        servant.m_6518_(level, event.getDifficulty(), MobSpawnType.NATURAL, null, null);
        level.m_7967_(servant);
    }

    /**
     * Messages and plays the sound for the players of this level only, so players in other
     * dimensions get nothing.
     */
    private static void announce(ServerLevel level, String key) {
        for (ServerPlayer player : level.m_6907_()) {
            player.m_5661_(Component.m_237115_(key), true);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12563_,
                    SoundSource.AMBIENT, 0.6F, 1.4F);
        }
    }
}
