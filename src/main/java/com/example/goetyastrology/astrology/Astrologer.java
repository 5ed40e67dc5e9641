/*
 * Defines a hostile spellcasting illager whose synced integer FOCUS selects one of three spells.
 * The focus is chosen at random on construction and is saved to and loaded from the "Focus" tag.
 * On ticks where f_19797_ is a multiple of AURA_INTERVAL, pushAura finds nearby foes through
 * auraShouldRepel and hands them to AstrologyKnockback.shoveAway with a strength scaled by
 * distance. AstrologerSpellGoal allows a cast only when the current target is in range and in
 * sight, then calls castFocus, which runs the selected Focus spell. The wait between casts comes
 * from the Focus, so changing the focus changes the cadence.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * The astrologer: a spellcasting illager that repels nearby foes with an aura
 * and periodically casts the spell of its current focus.
 */
public class Astrologer extends HuntingIllagerEntity {
    /**
     * Holds the Focus ordinal as a plain int, and every reader goes through Focus.byId, so any
     * stored value maps to a valid constant.
     */
    private static final EntityDataAccessor<Integer> FOCUS = SynchedEntityData.m_135353_(Astrologer.class, EntityDataSerializers.f_135028_);

    private static final int AURA_INTERVAL = 8;
    private static final double AURA_RADIUS = 3.5D;
    private static final double AURA_PUSH = 0.75D;
    private static final double AURA_LIFT = 0.2D;
    private static final double CAST_RANGE = 24.0D;
    private static final int CAST_TIME = 40;

    public Astrologer(EntityType<? extends Astrologer> type, Level level) {
        super(type, level);
        this.f_21364_ = 8;
        // The random bound equals the number of Focus values, so each of the three foci can be
        // picked, and byId would wrap anything larger anyway.
        this.setFocus(Focus.byId(this.f_19796_.m_188503_(Focus.values().length)));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 26.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22277_, 24.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22281_, 3.0D);
    }

    public void setConfigurableAttributes() {
        // Nothing configurable.
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the slot with 0, which byId reads as STARLIGHT until setFocus or a load
        // overwrites it.
        this.f_19804_.m_135372_(FOCUS, 0);
    }

    @Override
    public void extraGoals() {
        super.extraGoals();
        this.f_21345_.m_25352_(1, new SpellcasterIllager.SpellcasterCastingSpellGoal());
        this.f_21345_.m_25352_(2, new AstrologerSpellGoal());
    }

    public Focus getFocus() {
        return Focus.byId(this.f_19804_.m_135370_(FOCUS));
    }

    public void setFocus(Focus focus) {
        this.f_19804_.m_135381_(FOCUS, focus.ordinal());
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Writes the raw synced int rather than a name, so saved data depends on the declaration
        // order of Focus.
        tag.m_128405_("Focus", this.f_19804_.m_135370_(FOCUS));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Stored as-is; out-of-range values are wrapped by Focus.byId when read.
        if (tag.m_128441_("Focus")) {
            this.f_19804_.m_135381_(FOCUS, tag.m_128451_("Focus"));
        }
    }

    /**
     * Periodically shoves nearby foes outward.
     */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.f_19797_ % AURA_INTERVAL == 0) {
            this.pushAura();
        }
    }

    private void pushAura() {
        if (!(this.m_9236_() instanceof ServerLevel level) || !this.m_6084_()) {
            return;
        }
        AABB area = this.m_20191_().m_82400_(AURA_RADIUS);
        boolean pushed = false;
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, area, e -> auraShouldRepel(e))) {
            // Uses the astrologer's own Y with the victim's X and Z, so this is horizontal
            // distance only.
            double distance = Math.sqrt(this.m_20275_(victim.m_20185_(), this.m_20186_(), victim.m_20189_()));
            // The search box is the bounding box grown by 3.5 on every side, so its corners reach
            // past AURA_RADIUS, and the min clamps those to zero falloff. For example, distance 0
            // gives strength 0.75, distance 1.75 gives 0.75 × (0.4 + 0.3) = 0.525, and 3.5 or more
            // gives the floor of 0.3.
            double falloff = 1.0D - Math.min(1.0D, distance / AURA_RADIUS);
            double strength = AURA_PUSH * (0.4D + 0.6D * falloff);
            AstrologyKnockback.shoveAway(this, victim, strength, AURA_LIFT);
            pushed = true;
        }
        // Particles are sent once per pulse, and only if at least one entity was shoved.
        if (pushed) {
            level.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 4, 0.5D, 0.5D, 0.5D, 0.05D);
        }
    }

    private boolean auraShouldRepel(LivingEntity candidate) {
        return candidate != this
                && candidate.m_6084_()
                && AstrologyTargets.isFoe(this, candidate)
                && (candidate instanceof Player || (candidate instanceof Mob mob && mob.m_5448_() == this));
    }

    private void castFocus() {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        LivingEntity target = this.m_5448_();
        if (target != null) {
            // Face the target's eyes before casting.
            this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
        }
        // The spell runs with ItemStack.f_41583_ and a SpellStat of all zeros rather than with
        // values from any held item.
        this.getFocus().spell.SpellResult(level, this, ItemStack.f_41583_, new SpellStat(0, 0, 0, 0.0D, 0, 0.0F));
    }

    @Override
    public void m_7895_(int wave, boolean unusedFlag) {
        // No raid buffs.
    }

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_11863_;
    }

    @Override
    protected SoundEvent m_7894_() {
        return SoundEvents.f_11862_;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11861_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11864_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11866_;
    }

    /** The astrologer's spell selection; each focus has its own cadence. */
    public enum Focus {
        STARLIGHT("starlight", new StarlightSpell(), 160),
        COMET("comet", new CometSpell(), 140),
        CORRUPT_STAR("corrupt_star", new CorruptStarSpell(), 120);

        private final String name;
        final Spell spell;
        final int castInterval;

        Focus(String name, Spell spell, int castInterval) {
            this.name = name;
            this.spell = spell;
            this.castInterval = castInterval;
        }

        public String getName() {
            return this.name;
        }

        /**
         * floorMod keeps negative ids in range too: -1 gives CORRUPT_STAR and 4 gives COMET.
         */
        public static Focus byId(int id) {
            Focus[] values = values();
            return values[Math.floorMod(id, values.length)];
        }
    }

    /**
     * Casts the current focus spell at a visible target within range.
     */
    private class AstrologerSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        private AstrologerSpellGoal() {
        }

        @Override
        public boolean m_8036_() {
            // The parent check runs first, so range and sight are tested only once it passes.
            if (!super.m_8036_()) {
                return false;
            }
            LivingEntity target = Astrologer.this.m_5448_();
            return target != null
                    && Astrologer.this.m_20280_(target) <= CAST_RANGE * CAST_RANGE
                    && Astrologer.this.m_142582_(target);
        }

        @Override
        protected void m_8130_() {
            Astrologer.this.castFocus();
        }

        @Override
        protected int m_8089_() {
            // This is fixed at 40 for every focus, and only the interval between casts varies.
            return CAST_TIME;
        }

        @Override
        protected int m_8067_() {
            // Read on each call, so a focus change takes effect at the next cast: 160, 140 or 120
            // ticks for STARLIGHT, COMET or CORRUPT_STAR.
            return Astrologer.this.getFocus().castInterval;
        }

        @Override
        protected SoundEvent m_7030_() {
            return SoundEvents.f_11867_;
        }

        @Override
        protected SpellcasterIllager.IllagerSpell m_7269_() {
            return SpellcasterIllager.IllagerSpell.SUMMON_VEX;
        }
    }
}
