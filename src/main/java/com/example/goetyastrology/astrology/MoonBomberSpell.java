/*
 * Summons a MoonBomber ally for the caster or, when the caster is shifting, pulls back every
 * living bomber the caster owns from a box reaching 128 blocks around them. The soul cost goes
 * through the astrology discount, and a cast also needs the astrology wand gate to pass. A normal
 * cast adds focus enchantment levels to the spell's potency and duration when the focus is
 * enchanted. Those values become the bomber's power and lifespan, and the bomber is fully set up
 * before it is added to the world.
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
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModItems;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class MoonBomberSpell extends SummonSpell {
    private static final int SUMMON_LIMIT = 4;

    public int defaultSoulCost() {
        return 40;
    }

    @Override
    public int soulCost(LivingEntity caster, ItemStack staff) {
        // Starts from the cost the SummonSpell base gives for this caster and staff, then hands it
        // to the astrology discount.
        return AstrologyStats.discountedSoulCost(caster, super.soulCost(caster, staff));
    }

    public int defaultCastDuration() {
        return 30;
    }

    public int defaultSpellCooldown() {
        return 60;
    }

    public int SummonDownDuration() {
        return 20;
    }

    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public SpellType getSpellType() {
        return ModSpellTypes.STARCALLING;
    }

    public List<SpellType> getSpellTypes() {
        return List.of(ModSpellTypes.STARCALLING);
    }

    @Override
    public boolean conditionsMet(ServerLevel world, LivingEntity caster) {
        // The && short-circuits, so the wand gate is asked only after the base conditions pass.
        return super.conditionsMet(world, caster) && AstrologyWandGate.allows(this, caster);
    }

    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get(), ModEnchantments.DURATION.get());
    }

    public int summonLimit() {
        return SUMMON_LIMIT;
    }

    public Predicate<LivingEntity> summonPredicate() {
        return living -> living instanceof MoonBomber;
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        commonResult(world, caster);
        int level = spellStat.getPotency();
        int duration = spellStat.getDuration();
        // Focus levels add to the stats only with an enchanted focus; for example, potency 1 plus
        // a focus potency level of 2 gives level 3.
        if (WandUtil.enchantedFocus(caster)) {
            level += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        }
        // A shifting cast recalls instead. commonResult has already run, but no bomber is made and
        // SummonDown is skipped.
        if (this.isShifting(caster)) {
            this.recallBombers(world, caster);
            return;
        }
        //bomber power adds the caster's astrology potency bonus on top of the spell potency
        int power = level + (int) Math.round(AstrologyStats.potency(caster));
        boolean starCallerStaff = caster.m_21205_().m_150930_(ModItems.STARCALLER_STAFF.get())
                || caster.m_21206_().m_150930_(ModItems.STARCALLER_STAFF.get());
        MoonBomber moonBomber = new MoonBomber(ModEntityTypes.MOON_BOMBER.get(), world);
        // BlockFinder.SummonRadius picks a spot near the caster, judged with the new bomber; the
        // bomber is then moved there and dropped to the ground.
        BlockPos blockPos = BlockFinder.SummonRadius(caster.m_20183_(), moonBomber, world);
        moonBomber.setTrueOwner(caster);
        moonBomber.setPower(power);
        moonBomber.setLingering(starCallerStaff);
        moonBomber.m_20035_(blockPos, 0.0F, 0.0F);
        MobUtil.moveDownToGround(moonBomber);
        // Lifespan scales with duration plus one: duration 0 gives one MobUtil summon lifespan,
        // and duration 2 gives three.
        moonBomber.setLimitedLife(MobUtil.getSummonLifespan(world) * (duration + 1));
        moonBomber.m_21530_();
        moonBomber.m_6518_(world, world.m_6436_(blockPos), MobSpawnType.MOB_SUMMONED, null, null);
        this.buffSummon(caster, moonBomber, level);
        this.SummonSap(caster, moonBomber);
        setTarget(caster, moonBomber);
        // The bomber is added only after its owner, power, position, life, buffs and target are
        // set; uponSummon, the advancement and SummonDown follow once it is in.
        world.m_7967_(moonBomber);
        this.uponSummon(world, caster, staff, moonBomber);
        summonAdvancement(caster, moonBomber);
        this.SummonDown(caster);
        SoundUtil.playNecromancerSummon(caster);
    }

    /** Teleports all of the caster's bombers to the caster's position. */
    private void recallBombers(ServerLevel world, LivingEntity caster) {
        // The box reaches 128 blocks past the caster's bounding box, and only living bombers whose
        // true owner is this same caster object are moved.
        List<MoonBomber> bombers = world.m_6443_(MoonBomber.class, caster.m_20191_().m_82400_(128.0),
                bomber -> bomber.m_6084_() && bomber.getTrueOwner() == caster);
        for (MoonBomber bomber : bombers) {
            // Each bomber gets a particle burst at its old spot and another at the caster. The
            // summon sound plays once, even when no bomber is found.
            world.m_8767_(ParticleTypes.f_123760_,
                    bomber.m_20185_(), bomber.m_20186_() + 0.5, bomber.m_20189_(), 12, 0.3, 0.5, 0.3, 0.05);
            bomber.m_6021_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());
            world.m_8767_(ParticleTypes.f_123760_,
                    caster.m_20185_(), caster.m_20186_() + 0.5, caster.m_20189_(), 12, 0.3, 0.5, 0.3, 0.05);
        }
        SoundUtil.playNecromancerSummon(caster);
    }
}
