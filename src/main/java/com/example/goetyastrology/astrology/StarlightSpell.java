package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModItems;
import com.example.goetyastrology.ModParticles;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Starlight — hitscan beams along the caster's look direction, stopped by the
 * first solid block and reaching out to a range that grows with the range
 * enchantment.
 * <p>
 * <ul>
 *   <li><b>Starcaller staff</b> — three beams converging on the spot under the
 *       crosshair, from a centre origin and two origins offset left/right across
 *       the look direction.</li>
 *   <li><b>Otherwise</b> — a single beam from the eye.</li>
 * </ul>
 * Beams cast from a starcalling wand are drawn with
 * {@link ModParticles#STARLIGHT_GLIMMER}.
 * <p>
 * Damage is {@link #BASE_DAMAGE} plus the potency enchantment and the caster's
 * astrology potency, landing on the struck foe and then followed by
 * {@link #FOLLOWUP_HITS} smaller hits of {@link #FOLLOWUP_DAMAGE}, each with the
 * target's invulnerability frames reset.
 */
public class StarlightSpell extends Spell {
    /** Base beam damage before potency scaling. */
    protected static final float BASE_DAMAGE = 13.0F;
    /** Base hitscan range in blocks (range enchantment stacks on top). */
    protected static final int BASE_RANGE = 40;
    /** Extra starlight hits chained on each struck target. */
    protected static final int FOLLOWUP_HITS = 4;
    /** Damage per chained starlight hit. */
    protected static final float FOLLOWUP_DAMAGE = 2.0F;
    /** Blocks of hitscan range granted per level of the range enchantment. */
    protected static final int RANGE_PER_LEVEL = 3;
    /** Flat damage added per point of spell potency (enchantment or astrology potency). */
    protected static final float DAMAGE_PER_POTENCY = 1.0F;
    /** Aim tolerance in blocks — how "generous" the seek is around the ray. */
    protected static final double AIM_INFLATE = 0.3;
    /** Sideways offset of the flanking beam origins of the staff's 3-way shot. */
    private static final double FLANK_OFFSET = 0.7;
    /** Forward distance of the beam origin ahead of the caster's eye. */
    private static final double FORWARD_OFFSET = 0.8;

    public int defaultSoulCost() {
        return 18;
    }

    /** Applies the caster's astrology soul-cost discount. */
    @Override
    public int soulCost(LivingEntity caster, ItemStack castingItem) {
        return AstrologyStats.discountedSoulCost(caster, super.soulCost(caster, castingItem));
    }

    public int defaultCastDuration() {
        return 8;
    }

    public int defaultSpellCooldown() {
        return 40;
    }

    /** Scales the cast time by the caster's astrology cast-speed multiplier. */
    @Override
    public int castDuration(LivingEntity caster, ItemStack castingItem) {
        // The base duration is multiplied and then truncated toward zero, so 8 ticks at a 0.9
        // multiplier gives 7; the floor of 0 keeps a negative multiplier from yielding a negative
        // cast time.
        return Math.max(0, (int) (super.castDuration(caster, castingItem) * AstrologyStats.castSpeedMultiplier(caster)));
    }

    /** Scales the cooldown by the caster's astrology cooldown multiplier. */
    @Override
    public int spellCooldown(LivingEntity caster) {
        // Same truncation as the cast time: 40 ticks at 0.75 gives 30, and the floor of 0 keeps
        // the result non-negative.
        return Math.max(0, (int) (super.spellCooldown(caster) * AstrologyStats.cooldownMultiplier(caster)));
    }

    @Override
    public SpellType getSpellType() {
        return ModSpellTypes.STARCALLING;
    }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Range 0 enchantment gives 40 blocks; level 2 gives 40 + 3 * 2 = 46.
        int range = beamRange(spellStat);
        float damage = beamDamage(caster, spellStat);
        Vec3 eye = caster.m_146892_();
        // Normalised so that scaling by range gives a point exactly that many blocks away.
        Vec3 look = caster.m_20154_().m_82541_();
        boolean wand = firedFromAstrologyWand(caster, staff);
        //Staff: three beams converging on the crosshair spot; otherwise a single beam from the eye.
        if (firedFromStaff(caster)) {
            // The crosshair spot is found once from the eye, so all three beams converge on the
            // same point even though they start elsewhere.
            Vec3 aim = clipToBlock(level, caster, eye, look, range);
            // Horizontal perpendicular to the look direction (rotated 90 degrees in the XZ plane),
            // so the flanks spread sideways whatever the pitch.
            Vec3 side = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
            // Looking straight up or down leaves no horizontal component; a fixed X axis stands in
            // so normalising never divides by zero.
            side = side.m_82556_() < 1.0E-6 ? new Vec3(1.0, 0.0, 0.0) : side.m_82541_();
            Vec3 origin = eye.m_82549_(look.m_82490_(FORWARD_OFFSET));
            // Order is centre, left, right; each beam may strike the same target, which is why
            // fireBeam resets its invulnerability first.
            for (Vec3 start : new Vec3[]{origin, origin.m_82549_(side.m_82490_(-FLANK_OFFSET)), origin.m_82549_(side.m_82490_(FLANK_OFFSET))}) {
                fireBeam(level, caster, start, aim, range, damage, wand);
            }
        } else {
            Vec3 aim = clipToBlock(level, caster, eye, look, range);
            // The inflated box around the segment is the search area; the filter keeps only
            // pickable entities the caster treats as foes.
            EntityHitResult hit = ProjectileUtil.m_37304_(level, caster, eye, aim,
                    new AABB(eye, aim).m_82400_(AIM_INFLATE),
                    (target) -> target.m_6087_() && AstrologyTargets.isFoe(caster, target));
            if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
                applyBeamHit(level, caster, target, damage);
            }
            // The drawn beam runs the full range rather than stopping at the wall point, so
            // particles can pass through blocks the hit could not.
            spawnBeam(level, eye, eye.m_82549_(look.m_82490_(range)), wand);
        }
        playSound(level, caster, ModSounds.CAST_SPELL.get());
    }

    /** Whether the caster holds the starcaller staff in either hand. */
    protected static boolean firedFromStaff(LivingEntity caster) {
        return caster.m_21205_().m_150930_(ModItems.STARCALLER_STAFF.get())
                || caster.m_21206_().m_150930_(ModItems.STARCALLER_STAFF.get());
    }

    /**
     * Whether the casting stack or either held item is a wand of the
     * starcalling school.
     */
    protected static boolean firedFromAstrologyWand(LivingEntity caster, ItemStack staff) {
        return isAstrologyWand(staff)
                || isAstrologyWand(caster.m_21205_())
                || isAstrologyWand(caster.m_21206_());
    }

    private static boolean isAstrologyWand(ItemStack stack) {
        // A wand counts if its current spell type or any type in its list is starcalling; a null
        // list is treated as no match.
        if (stack.m_41720_() instanceof DarkWand wand) {
            if (wand.getSpellType() == ModSpellTypes.STARCALLING) {
                return true;
            }
            List<SpellType> spells = wand.getSpellTypes();
            return spells != null && spells.contains(ModSpellTypes.STARCALLING);
        }
        return false;
    }

    /**
     * Fires one beam from {@code start} toward {@code aim}: hitscan, damage the
     * first foe's hitbox in the way, and draw the glimmer segment.
     */
    protected void fireBeam(ServerLevel level, LivingEntity caster, Vec3 start, Vec3 aim, int range, float damage, boolean wand) {
        Vec3 dir = aim.m_82546_(start);
        // When the start already sits on the aim point the direction would be zero length, so the
        // caster's look direction is used instead.
        dir = dir.m_82556_() < 1.0E-6 ? caster.m_20154_().m_82541_() : dir.m_82541_();
        // Each beam is clipped again from its own start, so a flank can be blocked by a wall the
        // centre beam missed.
        Vec3 end = clipToBlock(level, caster, start, dir, range);
        EntityHitResult hit = ProjectileUtil.m_37304_(level, caster, start, end,
                new AABB(start, end).m_82400_(AIM_INFLATE),
                (target) -> target.m_6087_() && AstrologyTargets.isFoe(caster, target));
        if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
            //Reset invulnerability so each of the staff's beams can land on the same target.
            target.f_19802_ = 0;
            applyBeamHit(level, caster, target, damage);
        }
        // As in the single-beam path, particles run the full range past any clipped end.
        spawnBeam(level, start, start.m_82549_(dir.m_82490_(range)), wand);
    }

    /**
     * Lands one beam on its target: the full hit, then up to
     * {@link #FOLLOWUP_HITS} smaller hits while the target lives, resetting its
     * invulnerability frames before each. Every hit uses the caster's starlight
     * damage source.
     */
    protected static void applyBeamHit(ServerLevel level, LivingEntity caster, LivingEntity target, float damage) {
        target.m_6469_(ModDamageTypes.starlight(level, caster), damage);
        // The follow-ups stop as soon as the target dies. With no potency the total is 13 + 4 * 2
        // = 21 damage.
        for (int i = 0; i < FOLLOWUP_HITS && target.m_6084_(); i++) {
            // Both fields are cleared before each follow-up so the small hits are not swallowed by
            // the invulnerability left from the previous hit.
            target.f_19802_ = 0;
            target.f_20916_ = 0;
            target.m_6469_(ModDamageTypes.starlight(level, caster), FOLLOWUP_DAMAGE);
        }
    }

    /**
     * The ray end clipped to the first solid block in the direction, so beams
     * stop at walls instead of seeking through them to {@code range} blocks away.
     */
    protected static Vec3 clipToBlock(ServerLevel level, LivingEntity caster, Vec3 start, Vec3 dir, int range) {
        Vec3 end = start.m_82549_(dir.m_82490_(range));
        HitResult block = level.m_45547_(new ClipContext(start, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        // With no block in the way the unclipped end at full range is returned.
        return block.m_6662_() == HitResult.Type.BLOCK ? block.m_82450_() : end;
    }

    /** The hitscan range: base plus 3 blocks per range-enchant level. */
    protected int beamRange(SpellStat spellStat) {
        return BASE_RANGE + RANGE_PER_LEVEL * spellStat.getRange();
    }

    /** Beam damage: base plus 1 per potency level, plus the caster's astrology potency. */
    protected float beamDamage(LivingEntity caster, SpellStat spellStat) {
        // Potency 2 from the enchantment and 1 from astrology gives 13 + 2 + 1 = 16.
        return BASE_DAMAGE + DAMAGE_PER_POTENCY * spellStat.getPotency()
                + DAMAGE_PER_POTENCY * (float) AstrologyStats.potency(caster);
    }

    /**
     * Draws one beam: particles along the segment, the starlight glimmer for
     * wands and a vanilla particle otherwise, with a burst at the end point.
     */
    protected static void spawnBeam(ServerLevel level, Vec3 start, Vec3 end, boolean wand) {
        SimpleParticleType particle = wand ? ModParticles.STARLIGHT_GLIMMER.get() : ParticleTypes.f_123810_;
        Vec3 diff = end.m_82546_(start);
        double len = diff.m_82553_();
        // About one particle point per block, at least 1 and capped at 40; a 100-block beam gets
        // 40 steps of 2.5 blocks.
        int steps = Math.min(40, Math.max(1, (int) len));
        Vec3 step = diff.m_82490_(1.0 / steps);
        Vec3 pos = start;
        // Inclusive bound, so both the start and the end point receive particles (steps + 1
        // points).
        for (int i = 0; i <= steps; i++) {
            level.m_8767_(particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.04, 0.04, 0.04, 0.0);
            pos = pos.m_82549_(step);
        }
        if (wand) {
            level.m_8767_(particle, end.f_82479_, end.f_82480_, end.f_82481_, 12, 0.2, 0.2, 0.2, 0.02);
        }
        level.m_8767_(ParticleTypes.f_123747_, end.f_82479_, end.f_82480_, end.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
    }

    public List<SpellType> getSpellTypes() {
        return List.of(ModSpellTypes.STARCALLING);
    }

    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.RANGE.get(), ModEnchantments.POTENCY.get());
    }
}
