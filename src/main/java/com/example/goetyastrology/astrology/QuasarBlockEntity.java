/*
 * Runs a temporary star block on the server. Each tick counts its lifetime down, and on ticks
 * picked by the world time it lights the area, dazzles players in view, sets living entities in
 * view alight and emits particles; when the lifetime runs out, it collapses. QuasarSpell places
 * the block and calls configure with the owner, radius, lifetime and ignite time. The owner is
 * kept as a saved UUID, with an entity resolved from it and cached. Line of sight comes from ray
 * casts that stop at block colliders and ignore fluids.
 */
package com.example.goetyastrology.astrology;

import com.example.goetyastrology.ModBlockEntities;
import com.example.goetyastrology.ModParticles;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class QuasarBlockEntity extends BlockEntity {
    private static final int BURN_INTERVAL = 10;
    private static final int LIGHT_INTERVAL = 20;
    private static final int LIGHT_TICKS = 40;
    private static final int LATTICE_STEP = 6;
    private static final int LATTICE_RADIUS = 18;
    private static final int PARTICLE_INTERVAL = 2;
    private static final int FLARE_INTERVAL = 10;
    private static final double GLARE_RADIUS = 100.0;
    private static final int GLARE_TICKS = 300;

    /**
     * Remaining ticks. Configure or load overwrites the defaults; because the saved value is the
     * remaining count, a reloaded star resumes its countdown.
     */
    private int lifetime = 200;
    private double radius = 8.0;
    private int igniteSeconds = 4;
    private UUID ownerId;
    /**
     * Not saved, so after a reload it stays null until owner() resolves ownerId.
     */
    private LivingEntity cachedOwner;

    public QuasarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.QUASAR.get(), pos, state);
    }

    /**
     * owner must not be null, since its UUID is read straight away; m_6596_ is called only after
     * every field is set.
     */
    public void configure(LivingEntity owner, double range, int lifeTicks, int seconds) {
        this.cachedOwner = owner;
        this.ownerId = owner.m_20148_();
        this.radius = range;
        this.lifetime = lifeTicks;
        this.igniteSeconds = seconds;
        m_6596_();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, QuasarBlockEntity quasar) {
        if (!(level instanceof ServerLevel world)) {
            return;
        }
        // Pre-decrement: a lifetime of 200 collapses on the 200th server tick, and that tick does
        // nothing else.
        if (--quasar.lifetime <= 0) {
            quasar.collapse(world, pos);
            return;
        }
        // The schedules share the time value. At time 40, shine, glare, burn and a flared glow all
        // run; at 30, burn and a flared glow; at 32, only a plain glow. Lights last 40 ticks and
        // are renewed every 20, so they overlap.
        long time = world.m_46467_();
        if (time % LIGHT_INTERVAL == 0) {
            quasar.shine(world, pos);
            quasar.glare(world, pos);
        }
        if (time % BURN_INTERVAL == 0) {
            quasar.burn(world, pos);
        }
        if (time % PARTICLE_INTERVAL == 0) {
            quasar.glow(world, pos, time % FLARE_INTERVAL == 0);
        }
    }

    //Places temporary lights above the star and on a lattice of air blocks around it that the light reaches.
    private void shine(ServerLevel world, BlockPos pos) {
        AstrologyEvents.placeTempLight(world, pos.m_7494_(), LIGHT_TICKS);
        Vec3 core = Vec3.m_82512_(pos);
        // A ray's collision context needs an entity; an unspawned cloud stands in for the light.
        Entity clipEntity = EntityType.f_20476_.m_20615_(world);
        // Offsets step by 6 from -18 to 18, giving 7 per axis, and the squared test keeps a
        // sphere. For example, (18,0,0) gives 324 and stays, while (12,12,12) gives 432 and is
        // skipped; the core itself is also skipped.
        int reachSqr = LATTICE_RADIUS * LATTICE_RADIUS;
        for (int dx = -LATTICE_RADIUS; dx <= LATTICE_RADIUS; dx += LATTICE_STEP) {
            for (int dy = -LATTICE_RADIUS; dy <= LATTICE_RADIUS; dy += LATTICE_STEP) {
                for (int dz = -LATTICE_RADIUS; dz <= LATTICE_RADIUS; dz += LATTICE_STEP) {
                    if (dx * dx + dy * dy + dz * dz > reachSqr || (dx == 0 && dy == 0 && dz == 0)) {
                        continue;
                    }
                    BlockPos node = pos.m_7918_(dx, dy, dz);
                    if (world.m_8055_(node).m_60795_() && reaches(world, core, node, clipEntity)) {
                        AstrologyEvents.placeTempLight(world, node, LIGHT_TICKS);
                    }
                }
            }
        }
    }

    //A node is reached when nothing blocks the line from the core, or the first block hit is the node itself.
    private boolean reaches(ServerLevel world, Vec3 core, BlockPos node, Entity clipEntity) {
        BlockHitResult hit = world.m_45547_(new ClipContext(core, Vec3.m_82512_(node),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, clipEntity));
        return hit.m_6662_() == HitResult.Type.MISS || hit.m_82425_().equals(node);
    }

    private void burn(ServerLevel world, BlockPos pos) {
        LivingEntity owner = owner(world);
        Vec3 core = Vec3.m_82512_(pos);
        // The box is a cube, and the squared-distance test below trims it to a sphere. For
        // example, with radius 10, a victim at offset (8,8,0) gives 128, which exceeds 100, so it
        // is skipped.
        AABB area = new AABB(pos).m_82400_(radius);
        for (LivingEntity victim : world.m_6443_(LivingEntity.class, area,
                e -> owner == null || AstrologyTargets.isFoe(owner, e))) {
            if (victim.m_20238_(core) > radius * radius || !isLit(world, core, victim)) {
                continue;
            }
            // The ignite time, 4 seconds from QuasarSpell, is given again every 10 ticks while the
            // victim stays lit and in range.
            victim.m_20254_(igniteSeconds);
        }
    }

    private void glare(ServerLevel world, BlockPos pos) {
        Vec3 core = Vec3.m_82512_(pos);
        double reachSqr = GLARE_RADIUS * GLARE_RADIUS;
        // Every player in this level within 100 blocks and in line of sight gets the effect for
        // 300 ticks, given again every 20 ticks while still visible.
        for (Player player : world.m_6907_()) {
            if (player.m_20238_(core) > reachSqr || !isLit(world, core, player)) {
                continue;
            }
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, GLARE_TICKS, 0, false, false, false));
        }
    }

    private void dim(ServerLevel world, BlockPos pos) {
        Vec3 core = Vec3.m_82512_(pos);
        double reachSqr = GLARE_RADIUS * GLARE_RADIUS;
        for (Player player : world.m_6907_()) {
            if (player.m_20238_(core) > reachSqr) {
                continue;
            }
            MobEffectInstance glare = player.m_21124_(MobEffects.f_19611_);
            // Only amplifier-0 instances with m_19557_ at most 300 are removed, so longer or
            // stronger instances from elsewhere remain. There is no sight check here, and players
            // beyond 100 blocks keep theirs until it runs out.
            if (glare != null && glare.m_19564_() == 0 && glare.m_19557_() <= GLARE_TICKS) {
                player.m_21195_(MobEffects.f_19611_);
            }
        }
    }

    //True when no block lies between the core and the entity's eyes.
    private boolean isLit(ServerLevel world, Vec3 core, LivingEntity victim) {
        // The victim is the ray's context entity, and fluids do not block the ray.
        BlockHitResult hit = world.m_45547_(new ClipContext(core, victim.m_146892_(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, victim));
        return hit.m_6662_() == HitResult.Type.MISS;
    }

    private void glow(ServerLevel world, BlockPos pos, boolean flare) {
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 0.5;
        double z = pos.m_123343_() + 0.5;
        //bright core
        world.m_8767_(ParticleTypes.f_123810_, x, y, z, 4, 0.28, 0.28, 0.28, 0.01);

        world.m_8767_(ModParticles.STARLIGHT_GLIMMER.get(), x, y, z, 6, 1.7, 0.12, 1.7, 0.02);
        //diffuse scatter around the core
        world.m_8767_(ParticleTypes.f_123771_, x, y, z, 5, 1.4, 0.1, 1.4, 0.0);
        //two vertical beams, one up and one down
        world.m_8767_(ParticleTypes.f_123810_, x, y + 0.6, z, 0, 0.0, 1.0, 0.0, 0.7);
        world.m_8767_(ParticleTypes.f_123810_, x, y - 0.6, z, 0, 0.0, -1.0, 0.0, 0.7);
        if (flare) {
            world.m_8767_(ParticleTypes.f_123747_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
            // The flare spread scales with the star's radius; for example, radius 14 spreads 4.9
            // blocks horizontally.
            world.m_8767_(ModParticles.STARLIGHT_GLIMMER.get(), x, y, z, 10,
                    radius * 0.35, 0.6, radius * 0.35, 0.05);
        }
    }

    //Supernova: brief outward light, then the star goes dark.
    private void collapse(ServerLevel world, BlockPos pos) {
        dim(world, pos); //remove the glare right away instead of letting it run out
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 0.5;
        double z = pos.m_123343_() + 0.5;
        world.m_8767_(ParticleTypes.f_123810_, x, y, z, 60, 0.2, 0.2, 0.2, 0.35);
        world.m_8767_(ModParticles.STARLIGHT_GLIMMER.get(), x, y, z, 40, 0.4, 0.4, 0.4, 0.2);
        world.m_5594_(null, pos, SoundEvents.f_144242_, SoundSource.HOSTILE, 1.4F, 0.6F);
        world.m_7471_(pos, false);
    }

    private LivingEntity owner(ServerLevel world) {
        // The cached owner is reused while its m_6084_ holds. Otherwise the UUID is looked up
        // again and a living result is cached; null is returned when the entity is not found or is
        // not living.
        if (cachedOwner != null && cachedOwner.m_6084_()) {
            return cachedOwner;
        }
        if (ownerId != null && world.m_8791_(ownerId) instanceof LivingEntity living) {
            cachedOwner = living;
            return living;
        }
        return null;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Owner is read only when present, so a tag without it leaves ownerId as it was.
        lifetime = tag.m_128451_("Lifetime");
        radius = tag.m_128459_("Radius");
        igniteSeconds = tag.m_128451_("Ignite");
        if (tag.m_128403_("Owner")) {
            ownerId = tag.m_128342_("Owner");
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Lifetime", lifetime);
        tag.m_128347_("Radius", radius);
        tag.m_128405_("Ignite", igniteSeconds);
        if (ownerId != null) {
            tag.m_128362_("Owner", ownerId);
        }
    }
}
