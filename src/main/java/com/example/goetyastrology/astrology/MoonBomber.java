package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.entities.ai.GoToTargetGoal;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SpellExplosion;
import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModItems;
import com.example.goetyastrology.ModMobType;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The Moon Bomber — a summoned ally that chases its current target until it's
 * within two blocks, charges, then detonates on its own, damaging everything
 * nearby.
 *
 * {@link #power} scales the blast radius (3 + power blocks) and damage
 * (20 + 2 per power). A normal bomber applies {@link ModEffects#LUNATICAL},
 * Weakness and Slowness (20s) to whoever it catches; a {@link #lingering}
 * bomber leaves the same debuffs behind in an {@link AreaEffectCloud} instead.
 */
public class MoonBomber extends Summoned {

    /** Base blast radius (blocks) and damage; both scale up with {@link #power}. */
    private static final float BASE_RADIUS = 3.0f;
    /**
     * Damage 20 + 2 * power; power 5 gives 30 damage and radius 3 + 5 = 8 blocks.
     */
    private static final float BASE_DAMAGE = 20.0f;
    private static final float RADIUS_PER_POWER = 1.0f;
    private static final float DAMAGE_PER_POWER = 2.0f;
    /** Distance to the target that triggers the arming fuse. */
    private static final double TRIGGER_DISTANCE = 2.0;
    /** Ticks between arming and detonation. */
    private static final int CHARGE_DURATION = 20;
    /** Duration of the debuffs applied on detonation (20 seconds). */
    private static final int DEBUFF_DURATION = 20 * 20;
    /** Lingering cloud lifetime, in ticks. */
    private static final int LINGER_DURATION = 60;
    /** Flat movement-speed addition while the owner wears a Star Robe. */
    private static final UUID ROBE_SPEED_UUID = UUID.fromString("6f1d9c2a-7b3e-4d51-9a0c-2e8f4b1d7c33");
    /**
     * Shared instance keyed by a fixed UUID so presence can be checked and removed by id each
     * tick.
     */
    private static final AttributeModifier ROBE_SPEED_MODIFIER =
            new AttributeModifier(
                    ROBE_SPEED_UUID, "Star Robe speed", 0.10,
                    AttributeModifier.Operation.ADDITION);
    /**
     * Synced wild flag; turning a bomber wild also makes it hostile and natural.
     */
    private static final EntityDataAccessor<Boolean> WILD =
            SynchedEntityData.m_135353_(MoonBomber.class,
                    EntityDataSerializers.f_135035_);

    /** Scales blast radius and damage. */
    private int power;
    /** Whether detonation leaves a lingering debuff cloud instead of debuffing directly. */
    private boolean lingering;
    /** Consecutive ticks spent within {@link #TRIGGER_DISTANCE} of the target. */
    private int chargeTime;

    public MoonBomber(EntityType<? extends Owned> type, Level level) {
        // Cast is needed because Summoned expects its own entity type bound.
        super((EntityType<? extends Summoned>) type, level);
        // No experience reward.
        this.f_21364_ = 0;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The wild flag must be defined here before any read or write of it.
        this.f_19804_.m_135372_(WILD, false);
    }

    /**
     * Reports the custom {@link ModMobType#STAR_SERVANT} mob type.
     */
    @Override
    public MobType m_6336_() {
        return ModMobType.STAR_SERVANT;
    }

    /** Whether this bomber is wild (see {@link #WILD}). */
    public boolean isWild() {
        return this.f_19804_.m_135370_(WILD);
    }

    /**
     * Sets the wild flag; turning wild also makes the bomber hostile and natural.
     */
    public void setWild(boolean wild) {
        // No-op on an unchanged value, so loading a non-wild bomber never touches hostility.
        if (isWild() == wild) return;
        this.f_19804_.m_135381_(WILD, wild);
        // Turning wild is one-way for hostility: clearing the flag does not reset hostile or
        // natural.
        if (wild) {
            this.setHostile(true);
            this.setNatural(true);
        }
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // 20 health, 0.22 speed, 32 follow range, no attack damage or armor; the bomber harms only
        // by exploding.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.22)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22284_, 0.0);
    }

    public void setConfigurableAttributes() {
    }

    /** Sets {@link #power}; radius and damage scale with it. Never negative. */
    public void setPower(int power) {
        // Negative input clamps to 0, the base radius and damage.
        this.power = Math.max(0, power);
    }

    /** When set, detonation spawns a lingering debuff cloud. */
    public void setLingering(boolean lingering) {
        this.lingering = lingering;
    }

    /**
     * Never spawns with armor.
     */
    public boolean canSpawnArmor() {
        return false;
    }

    /**
     * Does not burn in sunlight.
     */
    protected boolean isSunSensitive() {
        return false;
    }

    @Override
    protected void m_8099_() {
        // Floating gets top priority so the bomber does not drown while chasing.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        super.m_8099_();
        // Chase the current target.
        this.f_21345_.m_25352_(3, new GoToTargetGoal(this, 1.0f, 1.2f));
        this.f_21345_.m_25352_(8, new Summoned.WanderGoal(this, 1.0, 10.0f));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // All charging and detonation logic runs server-side only.
        if (this.m_9236_().f_46443_) {
            return;
        }
        updateRobeSpeed();
        LivingEntity target = m_5448_();
        // Charging needs a living target within 2 blocks on consecutive ticks.
        if (target != null && target.m_6084_() && this.m_20270_(target) <= TRIGGER_DISTANCE) {
            if (chargeTime == 0) {
                // Arming sound on the first charging tick.
                this.m_5496_(SoundEvents.f_11837_, 1.0f, 0.5f);
            }
            // Detonates after 20 charging ticks, one second.
            chargeTime++;
            if (chargeTime >= CHARGE_DURATION) {
                detonate();
            }
        } else if (chargeTime > 0) {
            // Leaving range or losing the target resets the fuse fully.
            chargeTime = 0;
        }
    }

    /**
     * Keeps a flat +0.1 to movement speed applied while the owner wears a
     * Star Robe, and removes it otherwise. Checked every tick.
     */
    private void updateRobeSpeed() {
        AttributeInstance speed =
                this.m_21051_(Attributes.f_22279_);
        if (speed == null) return;
        // Only a Player owner wearing the Star Robe curio counts.
        boolean robed = this.getTrueOwner() instanceof Player player
                && CuriosFinder.hasCurio(player, ModItems.STAR_ROBE.get());
        // Checking by UUID avoids adding the modifier twice, which would throw.
        boolean has = speed.m_22111_(ROBE_SPEED_UUID) != null;
        if (robed && !has) {
            speed.m_22118_(ROBE_SPEED_MODIFIER);
        } else if (!robed && has) {
            speed.m_22120_(ROBE_SPEED_UUID);
        }
    }

    /**
     * Detonates once: a {@link SpellExplosion} scaled by {@link #power}, then
     * either a lingering debuff cloud or {@link ModEffects#LUNATICAL}, Weakness
     * and Slowness (20 seconds) on every non-allied living entity in range.
     * Finally removes the bomber.
     */
    private void detonate() {
        // Reuses the death flag as a guard so a second call in the same tick does nothing.
        if (this.f_20890_) return;
        this.f_20890_ = true;
        // Safe cast: only reached from the server branch of the tick.
        ServerLevel level = (ServerLevel) this.m_9236_();
        // Credit the blast to the owner when there is one.
        LivingEntity owner = this.getTrueOwner();
        // Without an owner the bomber itself gets credit for the blast.
        Entity attributed = owner != null ? owner : this;
        float radius = BASE_RADIUS + RADIUS_PER_POWER * power;
        float damage = BASE_DAMAGE + DAMAGE_PER_POWER * power;
        // Single particle at mid-height, the same point as the blast centre.
        level.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20227_(0.5), m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        // Damage source has the bomber as direct entity and the owner, or itself, as attacker.
        new SpellExplosion(level, attributed, level.m_269111_()
                .m_269036_(this, attributed), m_20185_(), m_20227_(0.5), m_20189_(),
                radius, damage);
        if (lingering) {
            spawnLingeringCloud(level, owner, radius);
        } else {
            for (Entity entity : SpellExplosion.explosionRangeEntities(
                    level, attributed, m_20185_(), m_20227_(0.5), m_20189_(), radius)) {
                // Skips non-living, the owner, the bomber itself and allies of the credited
                // entity.
                if (!(entity instanceof LivingEntity living) || living == owner || living == this
                        || MobUtil.areAllies(attributed, living)) continue;
                living.m_7292_(new MobEffectInstance(ModEffects.LUNATICAL.get(), DEBUFF_DURATION, 0));
                living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DEBUFF_DURATION, 0));
                living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DEBUFF_DURATION, 0));
            }
        }
        // Volume 4, pitch varied about 0.7 by up to plus or minus 0.14.
        m_5496_(SoundEvents.f_11913_, 4.0f,
                (1.0f + (m_9236_().f_46441_.m_188501_() - m_9236_().f_46441_.m_188501_()) * 0.2f) * 0.7f);
        // Removed after the blast so it cannot re-detonate.
        this.m_146870_();
    }

    /**
     * Spawns a debuff cloud matching the blast radius that shrinks to nothing
     * over its lifetime.
     */
    private void spawnLingeringCloud(ServerLevel level, LivingEntity owner, float radius) {
        AreaEffectCloud cloud = new AreaEffectCloud(
                level, m_20185_(), m_20227_(0.0), m_20189_());
        // Setting the owner credits effects to them; ownerless clouds stay unowned.
        if (owner != null) cloud.m_19718_(owner);
        cloud.m_19712_(radius);
        cloud.m_19734_(LINGER_DURATION);
        // Wait time of 10 ticks before the cloud starts applying effects.
        cloud.m_19740_(10);
        // No growth on use, so catching entities does not shrink the cloud.
        cloud.m_19732_(0.0f);
        // Shrinks linearly to zero; radius 3 over 60 ticks loses 0.05 per tick.
        cloud.m_19738_(-radius / LINGER_DURATION);
        cloud.m_19724_(ParticleTypes.f_123771_);
        cloud.m_19716_(new MobEffectInstance(ModEffects.LUNATICAL.get(), DEBUFF_DURATION, 0));
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19613_, DEBUFF_DURATION, 0));
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19597_, DEBUFF_DURATION, 0));
        level.m_7967_(cloud);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("BombPower", power);
        tag.m_128379_("Lingering", lingering);
        tag.m_128379_("Wild", isWild());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing keys read as 0 and false, so older saves load as plain bombers.
        power = tag.m_128451_("BombPower");
        lingering = tag.m_128471_("Lingering");
        // Goes through setWild so a loaded wild bomber also becomes hostile and natural.
        setWild(tag.m_128471_("Wild"));
    }
}
