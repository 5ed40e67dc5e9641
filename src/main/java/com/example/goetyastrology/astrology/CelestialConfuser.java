/*
 * Defines a summoned wraith whose behaviour hangs on one synced value, its aspect. The aspect is
 * picked once, when the mob is finalised on spawn, from whether an eclipse is active. It is kept
 * in synced entity data as the enum ordinal and written to and read from saved data by its name
 * string. The magic attack reads the aspect on every call to choose its effects and particles, and
 * both particle getters return the aspect's trail.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.AbstractWraith;
import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModMobType;
import com.example.goetyastrology.eclipse.Eclipse;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

/**
 * A wraith servant whose particles and debuffs follow its {@link Aspect}, which is fixed at spawn
 * by whether an eclipse is active. It does not burn in daylight and spawns without armour.
 */
public class CelestialConfuser extends AbstractWraith {

    /**
     * Holds the aspect as an ordinal so clients see it; every read goes through Aspect.byId, so a
     * stray stored value wraps onto a constant instead of failing.
     */
    private static final EntityDataAccessor<Integer> ASPECT = SynchedEntityData.m_135353_(CelestialConfuser.class, EntityDataSerializers.f_135028_);

    /**
     * Length in ticks of every effect magicFire applies, whichever aspect is active.
     */
    private static final int DEBUFF_DURATION = 160;
    /**
     * Used both as an attribute value in setCustomAttributes and as the fixed damage magicFire
     * deals, so changing it moves both.
     */
    private static final float ATTACK_DAMAGE = 4.0F;

    /** The sky the confuser was cast under; sets its particles and the debuffs it inflicts. */
    public enum Aspect {
        STARLIGHT("starlight", ParticleTypes.f_123810_),
        ECLIPSE("eclipse", ParticleTypes.f_123745_);

        /**
         * Saved in place of the ordinal; if this string changes, previously saved mobs match no
         * name on load and keep their current aspect.
         */
        private final String name;
        private final ParticleOptions trail;

        Aspect(String name, ParticleOptions trail) {
            this.name = name;
            this.trail = trail;
        }

        public String getName() {
            return this.name;
        }

        public ParticleOptions getTrail() {
            return this.trail;
        }

        /**
         * Wraps any int onto the constants with floorMod, so with two constants 2 gives STARLIGHT
         * and -1 gives ECLIPSE; out-of-range data never throws or yields null.
         */
        public static Aspect byId(int id) {
            Aspect[] values = values();
            return values[Math.floorMod(id, values.length)];
        }
    }

    public CelestialConfuser(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return AbstractWraith.setCustomAttributes()
                .m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22281_, ATTACK_DAMAGE);
    }

    public void setConfigurableAttributes() {
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Adds wandering at priority 8 on top of the goals the base class registers.
        this.f_21345_.m_25352_(8, new WanderGoal(this, 1.0D, 10.0F));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the aspect with STARLIGHT as its default, which a mob keeps if neither spawn
        // finalisation nor a saved name replaces it.
        this.f_19804_.m_135372_(ASPECT, Aspect.STARLIGHT.ordinal());
    }

    @Override
    public MobType m_6336_() {
        return ModMobType.STAR_SERVANT;
    }

    public Aspect getAspect() {
        return Aspect.byId(this.f_19804_.m_135370_(ASPECT));
    }

    public void setAspect(Aspect aspect) {
        this.f_19804_.m_135381_(ASPECT, aspect.ordinal());
    }

    /** The eclipse aspect while an eclipse is active in the level, starlight otherwise. */
    public static Aspect aspectFor(Level level) {
        return Eclipse.isActive(level) ? Aspect.ECLIPSE : Aspect.STARLIGHT;
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag dataTag) {
        // The aspect is set before the base spawn logic runs and is never recomputed, so an
        // eclipse that starts or ends later does not change an existing confuser.
        this.setAspect(aspectFor(worldIn.m_6018_()));
        return super.m_6518_(worldIn, difficultyIn, reason, data, dataTag);
    }

    public ParticleOptions getFireParticles() {
        return this.getAspect().getTrail();
    }

    public ParticleOptions getBurstParticles() {
        return this.getAspect().getTrail();
    }

    public void magicFire(LivingEntity target) {
        // Damage, effects and particles are applied only on the server side; a client-side call
        // does nothing.
        if (this.m_9236_().f_46443_) return;
        LivingEntity owner = this.getTrueOwner();
        // The damage is credited to the owner when there is one, otherwise to the confuser itself.
        target.m_6469_(this.m_269291_().m_269104_(this, owner != null ? owner : this), ATTACK_DAMAGE);
        // ECLIPSE applies one pair of vanilla effects; every other aspect takes the default
        // branch, which applies a vanilla effect plus LUNATICAL, all at amplifier 0.
        switch (this.getAspect()) {
            case ECLIPSE -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, DEBUFF_DURATION, 0));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DEBUFF_DURATION, 0));
            }
            default -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, DEBUFF_DURATION, 0));
                target.m_7292_(new MobEffectInstance(ModEffects.LUNATICAL.get(), DEBUFF_DURATION, 0));
            }
        }
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Bursts twelve particles of the aspect's trail type around the target's body, spread
            // 0.4 sideways and 0.6 vertically.
            serverLevel.m_8767_(this.getAspect().getTrail(), target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 12, 0.4, 0.6, 0.4, 0.02);
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Aspect", this.getAspect().getName());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        String name = compound.m_128461_("Aspect");
        // A missing or unknown name matches no constant, leaving the aspect already in the synced
        // data unchanged.
        for (Aspect aspect : Aspect.values()) {
            if (aspect.getName().equals(name)) {
                this.setAspect(aspect);
                break;
            }
        }
    }

    public boolean canSpawnArmor() {
        return false;
    }

    protected boolean isSunSensitive() {
        return false;
    }
}
