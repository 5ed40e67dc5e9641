package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.events.spell.ChangeSoulEnergyEvent;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SpellExplosion;
import com.example.goetyastrology.ModBlocks;
import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModParticles;
import com.example.goetyastrology.ModTags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "goetyastrology")
public class AstrologyEvents {

    /** Players whose kill fed a star crystal crop, with the game time it happened. */
    private static final Map<UUID, Long> SOUL_CLAIMED = new HashMap<>();

    // ---- Ruin: +30% magic damage taken ----
    private static final float RUIN_MAGIC_VULNERABILITY = 0.3F;

    // ---- Crystal Aegis: damage reduction and bonus absorption scaling with missing health ----
    private static final float AEGIS_MAX_REDUCTION = 0.5F;
    private static final float AEGIS_ABSORPTION_PER_LEVEL = 10F;
    private static final int AEGIS_REFRESH_TICKS = 10;

    /**
     * Star Crystal Seeds: a death feeds the crops around it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Client-side deaths are ignored; crop feeding and the soul claim happen only on the
        // server.
        if (!(dead.m_9236_() instanceof ServerLevel level)) return;
        int fed = feedNearbyCrystals(level, dead.m_20183_());
        // No crop fed means the kill's soul energy is granted as usual.
        if (fed <= 0) return;

        // Mark the soul claimed so the kill's soul-energy grant for this same death is suppressed.
        if (event.getSource().m_7639_() instanceof Player player) {
            // Keyed by the killer's UUID with the current game time; a second kill before the
            // grant overwrites the earlier claim.
            SOUL_CLAIMED.put(player.m_20148_(), level.m_46467_());
            player.m_5661_(Component.m_237110_("info.goetyastrology.star_crystal.fed", fed), true);
        }
    }

    /**
     * Zeroes a positive soul-energy change for the player credited above when it arrives within
     * one tick of the claim. Spell-cost debits (negative changes) are untouched.
     */
    @SubscribeEvent
    public static void onSoulEnergyChange(ChangeSoulEnergyEvent event) {
        // Zero and negative changes return before the claim is read, so a spell-cost debit in the
        // same tick leaves the claim waiting for the grant.
        if (event.getSoulChange() <= 0) return;
        Player player = event.getEntity();
        Long claimedTick = SOUL_CLAIMED.remove(player.m_20148_());
        // The claim is removed on the first positive change whether or not it falls inside the
        // window, so one kill suppresses at most one grant and a stale claim never lingers past
        // the next gain.
        if (claimedTick != null && player.m_9236_().m_46467_() - claimedTick <= 1) {
            event.setSoulChange(0);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().f_46443_) return;

        // Ruin: the afflicted takes more magic damage.
        if (victim.m_21023_(ModEffects.RUIN.get())
                && event.getSource().m_269533_(ModTags.IS_MAGIC)) {
            // Example: 10 magic damage becomes 13.
            event.setAmount(event.getAmount() * (1.0F + RUIN_MAGIC_VULNERABILITY));
        }

        // Crystal Aegis: reduces damage more the more health is missing.
        if (victim.m_21023_(ModEffects.CRYSTAL_AEGIS.get())) {
            // Example: at 25% health the missing fraction is 0.75, so reduction is 0.375 and 10
            // damage becomes 6.25.
            float reduction = AEGIS_MAX_REDUCTION * missingHealthFraction(victim);
            event.setAmount(event.getAmount() * (1.0F - reduction));
        }

        // Aldebaran's Mark: the marker deals extra damage to its marked species.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker
                && attacker.m_21023_(ModEffects.ALDEBARAN_MARK.get())) {
            // Runs after Ruin and Aegis, so the 1.5x multiplies the already adjusted amount.
            ResourceLocation marked = AldebaranSpell.markedSpecies(attacker);
            if (marked != null && marked.equals(ForgeRegistries.ENTITY_TYPES.getKey(victim.m_6095_()))) {
                event.setAmount(event.getAmount() * AldebaranSpell.DAMAGE_MULTIPLIER);
            }
        }
    }

    /** 0 (full health) to 1 (about to die); inverse scaling for Crystal Aegis. */
    private static float missingHealthFraction(LivingEntity living) {
        // Max health is floored at 1 to avoid dividing by zero; the result is clamped to 0..1 even
        // if health exceeds max.
        float max = Math.max(1.0F, living.m_21233_());
        return Math.min(1.0F, Math.max(0.0F, 1.0F - living.m_21223_() / max));
    }

    // ---- Meteor Ride & Astral Slam ----

    /**
     * Per-rider state. {@code damage} is split between the blast and the starlight on impact;
     * fall damage is cancelled in {@link #onLivingFall}. Kept only in memory, never in NBT.
     */
    private record MeteorRide(float damage, Vec3 direction, int launchTick) {}

    private record AstralSlam(float baseDamage, float radius, double startY) {}

    /** Active meteor riders. Not persisted. */
    private static final Map<UUID, MeteorRide> METEOR_RIDES = new HashMap<>();

    private static final Map<UUID, AstralSlam> ASTRAL_SLAMS = new HashMap<>();

    private static final float METEOR_ENTITY_RADIUS = 3.0F;
    private static final float METEOR_TERRAIN_RADIUS = 6.0F;
    private static final float METEOR_EXPLOSION_SHARE = 0.6F;
    // Entity hits are checked immediately; terrain hits only count after a few ticks so the ride
    // doesn't detonate the instant it leaves the caster.
    private static final int METEOR_ARMING_TICKS = 3;
    private static final double METEOR_STALL_SPEED_SQR = 0.09;
    private static final double METEOR_GRAVITY_OFFSET = 0.08;

    static void beginMeteorRide(LivingEntity caster, float damage, Vec3 direction) {
        // Launch tick is the caster's own tick count, compared against the same counter when
        // arming.
        METEOR_RIDES.put(caster.m_20148_(), new MeteorRide(damage, direction, caster.f_19797_));
    }

    static void beginAstralSlam(LivingEntity caster, float baseDamage, float radius) {
        // Start height is recorded at cast time; the slam's bonus damage is measured from it.
        ASTRAL_SLAMS.put(caster.m_20148_(), new AstralSlam(baseDamage, radius, caster.m_20186_()));
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        if (!(living.m_9236_() instanceof ServerLevel level)) return;
        if (living.m_21023_(ModEffects.METEOR_RIDE.get())) {
            tickMeteorRide(level, living);
        } else {
            // Dropping the ride state when the effect is gone keeps the map from holding entries
            // for effects that expired or were cleared.
            METEOR_RIDES.remove(living.m_20148_());
        }
        if (living.m_21023_(ModEffects.ASTRAL_SLAM.get())) {
            tickAstralSlam(level, living);
        } else {
            ASTRAL_SLAMS.remove(living.m_20148_());
        }
        if (living.f_19797_ % AEGIS_REFRESH_TICKS == 0) {
            tickCrystalAegis(living);
        }
        if (living.f_19797_ % REGAL_REFRESH_TICKS == 0) {
            tickRegalSurge(living);
        }
        // Every bearer ticks at the same interval based on its own tick count, so refreshes are
        // staggered per entity.
        if (living.f_19797_ % GRACE_BLESS_INTERVAL == 0 && living.m_21023_(ModEffects.LUNAR_GRACE.get())) {
            tickLunarGrace(level, living);
        }
    }

    /**
     * Lunar Grace: nearby allies receive a fixed set of blessings, reapplied whenever one is
     * missing, weaker than its set level, or running low.
     */
    private static final Supplier<MobEffect>[] GRACE_BLESSINGS = new Supplier[] {
            GoetyEffects.INSIGHT,
            GoetyEffects.FROG_LEG,
            GoetyEffects.FORTUNATE,
            () -> MobEffects.f_19605_,
            () -> MobEffects.f_19611_,
    };
    /**
     * Amplifiers line up by index with GRACE_BLESSINGS; both arrays must keep the same length and
     * order.
     */
    private static final int[] GRACE_LEVELS = {4, 0, 4, 1, 0};
    private static final double GRACE_RADIUS = 14.0;
    private static final int GRACE_BLESS_INTERVAL = 40;
    private static final int GRACE_BLESS_DURATION = 400;
    private static final int GRACE_REFRESH_BELOW = 300;

    private static void tickLunarGrace(ServerLevel level, LivingEntity bearer) {
        AABB area = bearer.m_20191_().m_82400_(GRACE_RADIUS);
        for (LivingEntity ally : level.m_6443_(LivingEntity.class, area,
                e -> AstrologyTargets.isAlly(bearer, e))) {
            for (int i = 0; i < GRACE_BLESSINGS.length; i++) {
                MobEffect blessing = GRACE_BLESSINGS[i].get();
                var current = ally.m_21124_(blessing);
                // Reapplies when the ally's instance is missing, weaker, or has at most 300 ticks
                // left; a stronger one with more time is left alone.
                if (current == null || current.m_19564_() < GRACE_LEVELS[i]
                        || current.m_19557_() <= GRACE_REFRESH_BELOW) {
                    ally.m_7292_(new MobEffectInstance(blessing,
                            GRACE_BLESS_DURATION, GRACE_LEVELS[i], false, true, true));
                }
            }
        }
    }

    /**
     * Crystal Aegis absorption: raised to a target that grows with the amplifier and with missing
     * health, set rather than stacked. The absorption present before the first raise is
     * remembered so {@link #endCrystalAegis} can cap it back down.
     */
    private static final String AEGIS_BASELINE_TAG = "GoetyAstrologyAegisBaseline";

    private static void tickCrystalAegis(LivingEntity living) {
        MobEffectInstance aegis = living.m_21124_(ModEffects.CRYSTAL_AEGIS.get());
        if (aegis == null) return;
        // Example: amplifier 1 at half health gives 10 * 2 * 0.5 = 10 absorption.
        float target = AEGIS_ABSORPTION_PER_LEVEL * (aegis.m_19564_() + 1) * missingHealthFraction(living);
        float current = living.m_6103_();
        if (current < target) {
            CompoundTag data = living.getPersistentData();
            // Only the first raise stores the baseline, so later raises keep the pre-Aegis value.
            if (!data.m_128441_(AEGIS_BASELINE_TAG)) {
                data.m_128350_(AEGIS_BASELINE_TAG, current);
            }
            // Absorption is only ever raised here, never lowered, while the effect lasts.
            living.m_7911_(target);
        }
    }

    /** When Aegis ends, caps absorption at the remembered baseline. */
    public static void endCrystalAegis(LivingEntity living) {
        CompoundTag data = living.getPersistentData();
        if (!data.m_128441_(AEGIS_BASELINE_TAG)) return;
        float baseline = data.m_128457_(AEGIS_BASELINE_TAG);
        data.m_128473_(AEGIS_BASELINE_TAG);
        // Absorption above the baseline is dropped; lower current absorption is kept as is.
        living.m_7911_(Math.min(living.m_6103_(), baseline));
    }

    /**
     * Regal Surge: nearby summons of a Regulus Mandate or Azha Enthroned bearer get the surge
     * buff at the source effect's amplifier.
     */
    private static final int REGAL_REFRESH_TICKS = 20;
    private static final double REGAL_RADIUS = 32.0;
    private static final int REGAL_SURGE_TICKS = 60;

    private static void tickRegalSurge(LivingEntity living) {
        // Regulus Mandate takes precedence over Azha Enthroned.
        MobEffectInstance source = living.m_21124_(ModEffects.REGULUS_MANDATE.get());
        if (source == null) source = living.m_21124_(ModEffects.AZHA_ENTHRONED.get());
        if (source == null) return;
        int amplifier = source.m_19564_();
        // Surge lasts 60 ticks and is refreshed every 20, so it stays on while servants are in
        // range.
        for (Summoned servant : AstrologyServants.nearby(living, REGAL_RADIUS)) {
            servant.m_7292_(new MobEffectInstance(
                    ModEffects.REGAL_SURGE.get(), REGAL_SURGE_TICKS, amplifier, false, false));
        }
    }

    /** No fall damage while riding a meteor or slamming. */
    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        LivingEntity living = event.getEntity();
        if (living.m_21023_(ModEffects.METEOR_RIDE.get())
                || living.m_21023_(ModEffects.ASTRAL_SLAM.get())) {
            event.setCanceled(true);
        }
    }

    private static void tickMeteorRide(ServerLevel level, LivingEntity caster) {
        MeteorRide ride = METEOR_RIDES.get(caster.m_20148_());
        // Effect without stored state (for example after a restart, since rides are not persisted)
        // is cleared rather than ridden blind.
        if (ride == null) {
            caster.m_21195_(ModEffects.METEOR_RIDE.get());
            return;
        }
        // Fall distance is zeroed every tick so landing never deals fall damage even after the
        // effect ends.
        caster.f_19789_ = 0.0F;

        level.m_8767_(ParticleTypes.f_123744_,
                caster.m_20185_(), caster.m_20186_() + 0.8, caster.m_20189_(), 6, 0.3, 0.3, 0.3, 0.02);

        // A non-allied living entity in reach detonates at once; terrain detonates once armed,
        // on a wall hit, on landing, or when horizontal speed stalls.
        List<LivingEntity> struck = level.m_6443_(LivingEntity.class,
                caster.m_20191_().m_82400_(0.6),
                e -> e.m_6084_() && e != caster && !MobUtil.areAllies(caster, e));
        if (!struck.isEmpty()) {
            meteorImpact(level, caster, ride.damage(), METEOR_ENTITY_RADIUS);
            endMeteorRide(caster);
            return;
        }
        boolean armed = caster.f_19797_ - ride.launchTick() >= METEOR_ARMING_TICKS;
        // Horizontal speed squared below 0.09 means under 0.3 blocks per tick.
        boolean stalled = caster.m_20184_().m_165925_() < METEOR_STALL_SPEED_SQR;
        // Terrain checks wait for arming so the launch tick itself cannot count as landing.
        if (armed && (caster.f_19862_ || caster.m_20096_() || stalled)) {
            meteorImpact(level, caster, ride.damage(), METEOR_TERRAIN_RADIUS);
            endMeteorRide(caster);
            return;
        }

        // Offset gravity so the ride keeps its launch trajectory.
        Vec3 velocity = caster.m_20184_();
        // Adds back roughly one tick of gravity; the vertical launch component is held.
        caster.m_20334_(velocity.f_82479_, velocity.f_82480_ + METEOR_GRAVITY_OFFSET, velocity.f_82481_);
        caster.f_19864_ = true;
    }

    private static void endMeteorRide(LivingEntity caster) {
        METEOR_RIDES.remove(caster.m_20148_());
        caster.m_21195_(ModEffects.METEOR_RIDE.get());
        // Deaden the momentum so the caster lands, not bounces.
        caster.m_20256_(caster.m_20184_().m_82490_(0.1));
        caster.f_19864_ = true;
    }

    private static void tickAstralSlam(ServerLevel level, LivingEntity caster) {
        AstralSlam slam = ASTRAL_SLAMS.get(caster.m_20148_());
        if (slam == null) {
            caster.m_21195_(ModEffects.ASTRAL_SLAM.get());
            return;
        }
        caster.f_19789_ = 0.0F;
        level.m_8767_(ParticleTypes.f_123760_,
                caster.m_20185_(), caster.m_20186_() + 0.5, caster.m_20189_(), 4, 0.3, 0.3, 0.3, 0.1);
        if (!caster.m_20096_()) {
            // Hold a terminal dive; ground contact ends the slam wherever it lands.
            Vec3 velocity = caster.m_20184_();
            // Downward speed is forced to at least 2.5 blocks per tick; a faster fall is left
            // unchanged.
            if (velocity.f_82480_ > -AstralSlamSpell.PLUNGE_SPEED) {
                caster.m_20334_(velocity.f_82479_, -AstralSlamSpell.PLUNGE_SPEED, velocity.f_82481_);
                caster.f_19864_ = true;
            }
            return;
        }
        // The fall height is the scaling: the higher the launch, the harder the slam hits.
        double drop = Math.max(0.0, slam.startY() - caster.m_20186_());
        // Example: base 10 after a 20-block drop gives 10 + 24 = 34; damage is capped at 60.
        float damage = Math.min(AstralSlamSpell.MAX_DAMAGE,
                slam.baseDamage() + (float) drop * AstralSlamSpell.DAMAGE_PER_BLOCK);
        slamImpact(level, caster, damage, slam.radius());
        ASTRAL_SLAMS.remove(caster.m_20148_());
        caster.m_21195_(ModEffects.ASTRAL_SLAM.get());
    }

    /**
     * Meteor impact: the damage is split between an explosion-typed blast and a starlight
     * explosion, with hurt invulnerability reset in between so both land.
     */
    private static void meteorImpact(ServerLevel level, LivingEntity caster, float damage, float radius) {
        double x = caster.m_20185_();
        double y = caster.m_20186_();
        double z = caster.m_20189_();
        // Example: 20 damage splits into 12 blast and 8 starlight.
        float blast = damage * METEOR_EXPLOSION_SHARE;
        float magic = damage - blast;
        level.m_8767_(ParticleTypes.f_123812_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        new SpellExplosion(level, caster, level.m_269111_().m_269036_(caster, caster),
                x, y, z, radius, blast);
        for (Entity entity
                : SpellExplosion.explosionRangeEntities(level, caster, x, y, z, radius)) {
            if (entity instanceof LivingEntity livingEntity) {
                // Clearing both invulnerability counters lets the second explosion hurt entities
                // the first one just hit.
                livingEntity.f_19802_ = 0;
                livingEntity.f_20916_ = 0;
            }
        }
        new SpellExplosion(level, caster, ModDamageTypes.starlight(level, caster),
                x, y, z, radius, magic);
        level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.HOSTILE, 3.0F, 0.7F);
    }

    /** Astral Slam impact: a single stellar-impact explosion. */
    private static void slamImpact(ServerLevel level, LivingEntity caster, float damage, float radius) {
        double x = caster.m_20185_();
        double y = caster.m_20186_();
        double z = caster.m_20189_();
        level.m_8767_(ParticleTypes.f_123812_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        new SpellExplosion(level, caster, ModDamageTypes.stellarImpact(level, caster, caster),
                x, y, z, radius, damage);
        level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.HOSTILE, 3.0F, 0.7F);
    }

    // ---- Star Crystal crop feeding ----

    /**
     * Feeds every star crystal crop within 8 blocks of {@code centre}, scanning loaded chunk
     * sections and skipping those whose palette holds no crop. The cube scan is trimmed to a
     * sphere per block.
     */
    private static int feedNearbyCrystals(ServerLevel level, BlockPos centre) {
        // Radius 8 blocks; radiusSqr must stay the square of it.
        int radius = (int) Math.ceil(StarCrystalCropBlock.GROWTH_RADIUS);
        double radiusSqr = StarCrystalCropBlock.GROWTH_RADIUS * StarCrystalCropBlock.GROWTH_RADIUS;
        int minX = centre.m_123341_() - radius, maxX = centre.m_123341_() + radius;
        // Y bounds are clamped to the level's build height so no section outside the world is
        // asked for.
        int minY = Math.max(level.m_141937_(), centre.m_123342_() - radius);
        int maxY = Math.min(level.m_151558_() - 1, centre.m_123342_() + radius);
        int minZ = centre.m_123343_() - radius, maxZ = centre.m_123343_() + radius;

        BlockState crystal =
                ModBlocks.STAR_CRYSTAL_CROP.get().m_49966_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int fed = 0;

        for (int chunkX = minX >> 4; chunkX <= maxX >> 4; chunkX++) {
            for (int chunkZ = minZ >> 4; chunkZ <= maxZ >> 4; chunkZ++) {
                // Only already loaded chunks are scanned; a death never loads chunks.
                LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
                if (chunk == null) continue;
                for (int sectionY = minY >> 4; sectionY <= maxY >> 4; sectionY++) {
                    int index = chunk.m_151566_(sectionY);
                    // Skips section indices outside the chunk's section array.
                    if (index < 0 || index >= chunk.m_7103_().length) continue;
                    LevelChunkSection section = chunk.m_183278_(index);
                    // Empty sections and sections whose palette has no crop block are skipped
                    // before the per-block loop.
                    if (section.m_188008_()
                            || !section.m_63002_(state -> state.m_60713_(crystal.m_60734_()))) continue;

                    // Each section loop is clipped to the intersection of the chunk or section and
                    // the search cube.
                    int x0 = Math.max(minX, chunkX << 4), x1 = Math.min(maxX, (chunkX << 4) + 15);
                    int y0 = Math.max(minY, sectionY << 4), y1 = Math.min(maxY, (sectionY << 4) + 15);
                    int z0 = Math.max(minZ, chunkZ << 4), z1 = Math.min(maxZ, (chunkZ << 4) + 15);
                    for (int x = x0; x <= x1; x++) {
                        for (int y = y0; y <= y1; y++) {
                            for (int z = z0; z <= z1; z++) {
                                if (centre.m_123331_(new Vec3i(x, y, z)) > radiusSqr) continue;
                                BlockState state =
                                        section.m_62982_(x & 15, y & 15, z & 15);
                                if (!state.m_60713_(crystal.m_60734_())) continue;
                                cursor.m_122178_(x, y, z);
                                // An immutable copy is passed because the cursor is reused for
                                // every block.
                                if (StarCrystalCropBlock.feed(level, cursor.m_7949_(), state)) {
                                    fed++;
                                    level.m_8767_(ModParticles.STARLIGHT_GLIMMER.get(),
                                            x + 0.5, y + 0.5, z + 0.5, 12, 0.3, 0.4, 0.3, 0.02);
                                }
                            }
                        }
                    }
                }
            }
        }
        return fed;
    }

    /** Places a light block where there is air (or re-schedules an existing light block) and schedules it to clear. */
    public static void placeTempLight(ServerLevel level, BlockPos pos, int ticks) {
        BlockPos immutable = pos.m_7949_();
        BlockState existing = level.m_8055_(immutable);
        // Air gets a level 15 light block; an existing light block only has its expiry renewed.
        if (existing.m_60795_()) {
            level.m_46597_(immutable, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 15));
        } else if (!existing.m_60713_(Blocks.f_152480_)) {
            return; // never overwrite a real block
        }
        // Expiry is absolute game time, now plus ticks.
        TempLightData.get(level).add(immutable, level.m_46467_() + ticks);
    }

    /** Sweeps expired transient lights at the end of each level tick. */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase sweeps, once per level tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        TempLightData data = TempLightData.get(level);
        if (data.isEmpty()) return;
        data.sweep(level);
    }

    /** Clears every transient light on clean shutdown so no stray LIGHT block survives in a world save. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        for (ServerLevel level : event.getServer().m_129785_()) {
            TempLightData.get(level).removeAll(level);
        }
    }

    /**
     * Clears static per-session state so the next integrated-server session starts clean.
     */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // These maps are static, so without this they would carry entries into the next
        // integrated-server session.
        SOUL_CLAIMED.clear();
        METEOR_RIDES.clear();
        ASTRAL_SLAMS.clear();
        TwinStarsSpell.clearPending();
    }
}
