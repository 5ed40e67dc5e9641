/*
 * Tests the staff's buffing spells on the shared server level, checking effect levels, durations,
 * attributes, health and absorption. Each test builds a scene with caster(), spawns owned servants
 * or Dummy foes near it, then either casts through a staff or puts the effect on the caster
 * directly. The ticks helper updates one entity only, unlike SpellScene.tick, which steps the
 * whole level. Even so, allies are checked after ticking just the caster, so effects that reach
 * other entities are run from the bearer's own updates. Each test uses its own x coordinate, so
 * the floor rebuild and entity clear in caster() never reach another test's scene.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.astrology.SpellScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.SEHelper;
import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModItems;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Lunar Grace, Regulus Mandate, Aldebaran, Azha, Star Vortex, Crystal Aegis. */
class EffectSpellsTest {
    /**
     * Spawns a servant of owner at floor height 64. The owner need not be in the level:
     * regulusMandateSurgesOwnServantsOnly passes an unspawned Caster.
     */
    static MoonBomber servant(LivingEntity owner, double x, double z) {
        MoonBomber b = ModEntityTypes.MOON_BOMBER.get().m_20615_(level());
        b.setTrueOwner(owner);
        b.m_6034_(x, 64, z);
        level().m_7967_(b);
        return b;
    }

    /**
     * Runs n updates of e alone. Nearby entities and the rest of the level are not ticked.
     */
    static void ticks(LivingEntity e, int n) {
        for (int i = 0; i < n; i++) e.m_8119_();
    }

    @Test
    void lunarGraceBlessesBearerAndAlliesNotFoes() {
        // caster() does not spawn the player, so this test adds it to the level itself.
        Caster p = caster(41000, 0);
        level().m_7967_(p);
        SEHelper.setSoulsAmount(p, 3000);
        MoonBomber ally = servant(p, 41002.5, 2.5);
        Dummy foe = new Dummy(41000.5, 64, 4.5);
        cast(p, staff(ModItems.LUNAR_GRACE_FOCUS.get()));
        // The blessing lasts 6000 ticks, give or take 2.
        assertEquals(6000, p.m_21124_(ModEffects.LUNAR_GRACE.get()).m_19557_(), 2);
        ticks(p, 40);
        // After 40 of its own ticks the bearer has amplifier 4 of Insight. The servant 2 blocks
        // away gets amplifier 1 of one vanilla effect plus a second effect, and the Dummy at z 4.5
        // gets neither.
        assertEquals(4, p.m_21124_(GoetyEffects.INSIGHT.get()).m_19564_());
        assertEquals(1, ally.m_21124_(MobEffects.f_19605_).m_19564_());
        assertTrue(ally.m_21023_(MobEffects.f_19611_));
        assertFalse(foe.m_21023_(MobEffects.f_19605_));
        // caster() clears only non-player entities, so the spawned caster is discarded here to
        // keep it out of later scenes.
        p.m_146870_();
    }

    @Test
    void regulusMandateSurgesOwnServantsOnly() {
        Caster p = caster(41100, 0);
        // other belongs to a different Caster, so own is p's only servant.
        MoonBomber own = servant(p, 41102.5, 2.5), other = servant(new Caster(), 41098.5, 2.5);
        double hp = own.m_21233_();
        cast(p, staff(ModItems.REGULUS_FOCUS.get()));
        assertTrue(p.m_21023_(ModEffects.REGULUS_MANDATE.get()));
        ticks(p, 20);
        // Max health rises by 15%: a base of 20 would become 23.
        assertEquals(hp * 1.15, own.m_21233_(), 1e-4);
        // A servant owned by someone else gets no Regal Surge, even though it stands just as
        // close.
        assertFalse(other.m_21023_(ModEffects.REGAL_SURGE.get()));
    }

    @Test
    void azhaArmoursCasterAndSurgesServants() {
        Caster p = caster(41200, 0);
        MoonBomber own = servant(p, 41202.5, 2.5);
        double armor = p.m_21133_(Attributes.f_22284_);
        cast(p, staff(ModItems.AZHA_FOCUS.get()));
        // Armour rises by exactly 4 as soon as the cast ends, before the caster has ticked.
        assertEquals(armor + 4, p.m_21133_(Attributes.f_22284_), 1e-6);
        ticks(p, 20);
        // The servant's Regal Surge is at amplifier 0.
        assertEquals(0, own.m_21124_(ModEffects.REGAL_SURGE.get()).m_19564_());
    }

    @Test
    void aldebaranMarksNearSpeciesForHalfAgainDamage() {
        Caster p = caster(41300, 0);
        Dummy z = new Dummy(41300.5, 64, 4.5);
        cast(p, staff(ModItems.ALDEBARAN_FOCUS.get()));
        assertTrue(p.m_21023_(ModEffects.ALDEBARAN_MARK.get()));
        // The zombie Dummy is the only mob in reach, so its species is the one marked.
        assertEquals("minecraft:zombie", AldebaranSpell.markedSpecies(p).toString());
        Skeleton s = new Skeleton(EntityType.f_20524_, level());
        s.m_6034_(41302.5, 64, 4.5);
        level().m_7967_(s);
        // Both mobs take a 4-point hit from p. Only the marked species takes half again: 4 × 1.5 =
        // 6 lost, while the skeleton loses exactly 4.
        z.m_6469_(level().m_269111_().m_269075_(p), 4);
        s.m_6469_(level().m_269111_().m_269075_(p), 4);
        assertEquals(6, z.lost(), 1e-4);
        assertEquals(s.m_21233_() - 4, s.m_21223_(), 1e-4);
    }

    @Test
    void starVortexBlessesCasterAndAlliesWithMight() {
        Caster p = caster(41400, 0);
        MoonBomber own = servant(p, 41402.5, 2.5);
        Dummy foe = new Dummy(41400.5, 64, 4.5);
        double armor = p.m_21133_(Attributes.f_22284_);
        cast(p, staff(ModItems.STAR_VORTEX_FOCUS.get()));
        for (LivingEntity e : new LivingEntity[] {p, own}) {
            assertTrue(e.m_21023_(ModEffects.STARBOUND_MIGHT.get()));
            assertEquals(1, e.m_21124_(MobEffects.f_19606_).m_19564_());
        }
        assertEquals(armor + 6, p.m_21133_(Attributes.f_22284_), 1e-6);
        assertFalse(foe.m_21023_(ModEffects.STARBOUND_MIGHT.get()));
    }

    @Test
    void crystalAegisCutsDamageByMissingHealthAndRestoresAbsorption() {
        Caster p = caster(41500, 0);
        MoonBomber own = servant(p, 41502.5, 2.5);
        // Health is dropped to 10 of 20 before the cast, so the caster is already missing half its
        // health when the aegis starts.
        p.m_21153_(10);
        cast(p, staff(ModItems.CRYSTAL_AEGIS_FOCUS.get()));
        assertTrue(own.m_21023_(ModEffects.CRYSTAL_AEGIS.get()));
        // The amplifier comes from the cast, so it is read back and used in the absorption formula
        // below.
        int amp = p.m_21124_(ModEffects.CRYSTAL_AEGIS.get()).m_19564_();
        // A 4-point hit leaves 7 of the 10 health, so only 3 gets through: a quarter is cut at
        // half health.
        p.m_6469_(level().m_269111_().m_269425_(), 4);
        assertEquals(7, p.m_21223_(), 1e-4);
        // Absorption is set to 2 after the cast, and removing the effect later returns it to this
        // value.
        p.m_7911_(2);
        ticks(p, 10);
        // Absorption is recomputed as 10 × (amp + 1) × (1 − health/20). At amp 0 and health 7 that
        // is 10 × 1 × 0.65 = 6.5.
        assertEquals(10 * (amp + 1) * (1 - p.m_21223_() / 20), p.m_6103_(), 1e-4);
        p.m_21195_(ModEffects.CRYSTAL_AEGIS.get());
        assertEquals(2, p.m_6103_(), 1e-4);
    }

    @Test
    void lunarGraceLeavesAFreshBlessingAndRenewsAFadingOne() {
        Caster p = caster(41600, 0);
        level().m_7967_(p);
        MoonBomber ally = servant(p, 41602.5, 2.5);
        // The servant starts with a 350-tick Insight at amplifier 4 and a 100-tick Frog Leg.
        ally.m_7292_(new MobEffectInstance(GoetyEffects.INSIGHT.get(), 350, 4));
        ally.m_7292_(new MobEffectInstance(GoetyEffects.FROG_LEG.get(), 100, 0));
        // The blessing is put on directly without casting, with 200 ticks left.
        p.m_7292_(new MobEffectInstance(ModEffects.LUNAR_GRACE.get(), 200));
        ticks(p, 40);
        // The 350-tick Insight is left as it was, while the 100-tick Frog Leg is renewed to a full
        // 400.
        assertEquals(350, ally.m_21124_(GoetyEffects.INSIGHT.get()).m_19557_());
        assertEquals(400, ally.m_21124_(GoetyEffects.FROG_LEG.get()).m_19557_());
        p.m_146870_();
    }

    @Test
    void aldebaranBonusNeedsTheMark() {
        Caster p = caster(41700, 0);
        Dummy z = new Dummy(41700.5, 64, 4.5);
        // Only the species tag is written, with no Aldebaran Mark effect on the caster.
        p.getPersistentData().m_128359_(AldebaranSpell.TARGET_TAG, "minecraft:zombie");
        z.m_6469_(level().m_269111_().m_269075_(p), 4);
        // Without the mark the hit stays at its plain 4.
        assertEquals(4, z.lost(), 1e-4);
    }

    @Test
    void aldebaranWithNoMobNearMarksAMonsterSpecies() {
        Caster p = caster(41800, 0);
        // caster() removed every other mob in range, so the spell has to choose a species of its
        // own.
        cast(p, staff(ModItems.ALDEBARAN_FOCUS.get()));
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(AldebaranSpell.markedSpecies(p));
        // The chosen species is in the monster category.
        assertEquals(MobCategory.MONSTER, type.m_20674_());
    }

    @Test
    void aegisBaselineIsTheFirstRaisedFromAndReturnsOnExpiry() {
        Caster p = caster(41900, 0);
        // The baseline absorption is 1 and health is 15 when the aegis starts.
        p.m_7911_(1);
        p.m_21153_(15);
        // Amplifier 0 for 25 ticks. In the first 10 ticks absorption becomes 10 × 1 × (1 − 15/20)
        // = 2.5.
        p.m_7292_(new MobEffectInstance(ModEffects.CRYSTAL_AEGIS.get(), 25, 0));
        ticks(p, 10);
        // With health dropped to 5, the next ticks give 10 × 1 × (1 − 5/20) = 7.5.
        p.m_21153_(5);
        ticks(p, 10);
        assertEquals(7.5, p.m_6103_(), 1e-4);
        // By now 30 ticks have run, more than the effect's 25, so it has expired.
        ticks(p, 10);
        assertFalse(p.m_21023_(ModEffects.CRYSTAL_AEGIS.get()));
        // Absorption returns to 1, the value before the first raise, not to the 2.5 set on the
        // way.
        assertEquals(1, p.m_6103_(), 1e-4);
    }
}
