/*
 * Summons a Frost Remnant through Goety's SummonSpell flow as a starcalling spell, whose soul cost
 * is lowered by AstrologyStats and which casts only when AstrologyWandGate allows it. SpellResult
 * builds the remnant, places it near the caster, makes the caster its owner, gives it a life
 * scaled by Duration and buffs it by Potency, and only then adds it to the world. summonLimit and
 * summonPredicate give the superclass a limit of one and count remnants by class.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SoundUtil;
import com.example.goetyastrology.ModEntityTypes;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Fomalhaut: summons one Frost Remnant beside the caster, owned by it, for a limited life.
 */
public class FomalhautSpell extends SummonSpell {
    private static final int SUMMON_LIMIT = 1;

    public int defaultSoulCost() {
        return 60;
    }

    @Override
    public int soulCost(LivingEntity caster, ItemStack staff) {
        // The superclass cost is computed first and then discounted, so the discount applies to
        // whatever that cost already includes.
        return AstrologyStats.discountedSoulCost(caster, super.soulCost(caster, staff));
    }

    public int defaultCastDuration() {
        return 40;
    }

    public int defaultSpellCooldown() {
        return 200;
    }

    public int SummonDownDuration() {
        return 20;
    }

    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public SpellType getSpellType() {
        // Both this and getSpellTypes report STARCALLING, so either lookup sees the same school.
        return ModSpellTypes.STARCALLING;
    }

    public List<SpellType> getSpellTypes() {
        return List.of(ModSpellTypes.STARCALLING);
    }

    @Override
    public boolean conditionsMet(ServerLevel world, LivingEntity caster) {
        // Both checks must pass; when the superclass check fails, the wand gate is not consulted.
        return super.conditionsMet(world, caster) && AstrologyWandGate.allows(this, caster);
    }

    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get(), ModEnchantments.DURATION.get());
    }

    public int summonLimit() {
        return SUMMON_LIMIT;
    }

    public Predicate<LivingEntity> summonPredicate() {
        // Any FrostRemnant matches, including ones that did not come from this spell.
        return living -> living instanceof FrostRemnant;
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        commonResult(world, caster);
        FrostRemnant remnant = new FrostRemnant(ModEntityTypes.FROST_REMNANT.get(), world);
        // The spot is picked around the caster's block position with the new remnant passed in,
        // before it has an owner or a position.
        BlockPos blockPos = BlockFinder.SummonRadius(caster.m_20183_(), remnant, world);
        remnant.setTrueOwner(caster);
        // Places it at the found block with zero yaw and pitch; moveDownToGround then lowers it
        // onto the ground beneath.
        remnant.m_20035_(blockPos, 0.0F, 0.0F);
        MobUtil.moveDownToGround(remnant);
        // Duration 0 still yields one full summon lifespan.
        remnant.setLimitedLife(MobUtil.getSummonLifespan(world) * (spellStat.getDuration() + 1));
        // Finalized with the local difficulty at its spawn block and a MOB_SUMMONED reason, with
        // no group data or tag.
        remnant.m_6518_(world, world.m_6436_(blockPos), MobSpawnType.MOB_SUMMONED, null, null);
        this.buffSummon(caster, remnant, spellStat.getPotency());
        this.SummonSap(caster, remnant);
        setTarget(caster, remnant);
        // The remnant joins the world only after owner, position, life and buffs are set;
        // uponSummon, the advancement and the summon-down step run once it is in.
        world.m_7967_(remnant);
        this.uponSummon(world, caster, staff, remnant);
        summonAdvancement(caster, remnant);
        this.SummonDown(caster);
        SoundUtil.playNecromancerSummon(caster);
    }
}
