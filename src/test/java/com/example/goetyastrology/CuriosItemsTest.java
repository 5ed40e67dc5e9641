/*
 * These tests cover the mod's wearable curios and the Lunatical damage rules. Players are spawned
 * far out on negative x, one strip per test, with strips 300 blocks apart. spawn() and mob() add
 * entities to the level. use() right-clicks a fresh item stack in the air. hurt() clears the hurt
 * cooldown and returns the health lost. amp() reads an effect's amplifier, or -1 when the effect
 * is absent. After each test, tidy() discards every entity within 150 blocks of each strip, so a
 * test must keep its mobs near its own x.
 */
package com.example.goetyastrology;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.entities.hostile.Wight;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.utils.SEHelper;
import com.example.goetyastrology.astrology.AstrologyStats;
import com.example.goetyastrology.astrology.CometSpell;
import com.example.goetyastrology.astrology.ModDamageTypes;
import com.example.goetyastrology.astrology.MoonBomber;
import example.ExampleHost;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/** The curios worn through the Curios replacement, and the Lunatical damage rules. */
class CuriosItemsTest {
    static ServerLevel level() {
        return ExampleHost.load().level();
    }

    static ServerPlayer spawn(String name, int x) {
        ServerPlayer p = new ServerPlayer(level(), name);
        // The feet are at y 64 and the player stands in the middle of the block on x and z. The
        // player is added to the level so that ticks and nearby-entity searches find it.
        p.m_6034_(x + 0.5, 64, 0.5);
        level().m_7967_(p);
        return p;
    }

    static <T extends Entity> T mob(EntityType<T> type, double x, double z) {
        T e = type.m_20615_(level());
        e.m_6034_(x, 64, z);
        level().m_7967_(e);
        return e;
    }

    /** Right-click in the air with a fresh stack of the item, as the game's item-use path does. */
    static InteractionResult use(ServerPlayer p, Item item) {
        ItemStack s = new ItemStack(item);
        p.m_21008_(InteractionHand.MAIN_HAND, s);
        // The fresh stack is both placed in the hand and passed to the use call, so the result and
        // the hand contents reflect the same stack.
        return p.f_8941_.m_6261_(p, level(), s, InteractionHand.MAIN_HAND);
    }

    static float hurt(LivingEntity e, DamageSource s, float amount) {
        // The counter f_19802_ is zeroed first so that several hits in a row within one test are
        // not absorbed by the previous hit's cooldown. The result is the health before minus the
        // health after, so it can never exceed the health the entity had.
        e.f_19802_ = 0;
        float h = e.m_21223_();
        e.m_6469_(s, amount);
        return h - e.m_21223_();
    }

    static int amp(LivingEntity e, MobEffect effect) {
        MobEffectInstance i = e.m_21124_(effect);
        // -1 stands for no effect, so it cannot be confused with amplifier 0, which is level I.
        return i == null ? -1 : i.m_19564_();
    }

    static void lunatical(LivingEntity e, int amp) {
        e.m_7292_(new MobEffectInstance(ModEffects.LUNATICAL.get(), 400, amp));
    }

    static void clear(int x) {
        // Only the x distance is checked; anything within 150 blocks, players included, is
        // discarded whatever its z.
        for (Entity e : level().entityList()) if (Math.abs(e.m_20185_() - x) < 150) e.m_146870_();
    }

    @AfterEach
    void tidy() {
        // There is one x per test strip in this class; each lies 300 blocks from the next, so each
        // 150-block sweep covers exactly one strip.
        for (int x : new int[]{-32000, -32300, -32600, -32900, -33200, -33500}) clear(x);
    }

    @Test
    void haloWornGivesLunaticalAndItsDamageRules() {
        ServerPlayer p = spawn("HaloWearer", -32000);
        Pig near = mob(EntityType.f_20510_, -31996.5, 0.5), far = mob(EntityType.f_20510_, -31990.5, 0.5);
        Pig strong = mob(EntityType.f_20510_, -31999.5, 3);
        lunatical(strong, 3);
        // CONSUME means the halo was equipped from the hand, which the next assertion confirms by
        // finding the hand empty.
        assertEquals(InteractionResult.CONSUME, use(p, ModItems.LUNATIC_HALO.get()));
        assertTrue(p.m_21205_().m_41619_(), "the halo left the hand for the celestial slot");
        BlockScene.tick(20);
        // Measured from the wearer at x -31999.5, the pig 3 blocks away gets amplifier 1 and the
        // pig 9 blocks away gets nothing. The strong pig at 2.5 blocks keeps its own amplifier 3,
        // which is higher. The wearer itself reads amplifier 4.
        assertEquals(4, amp(p, ModEffects.LUNATICAL.get()));
        assertEquals(1, amp(near, ModEffects.LUNATICAL.get()));
        assertEquals(-1, amp(far, ModEffects.LUNATICAL.get()));
        assertEquals(3, amp(strong, ModEffects.LUNATICAL.get()), "a stronger one is kept");
        // wearer (x3.5) hit by a Lunatical II attacker (x1.5) takes 90% less
        assertEquals(4 * 3.5f * 1.5f * 0.1f, hurt(p, level().m_269111_().m_269333_(near), 4), 1e-3);
        // Lunatical II target (x2) hit by the wearer (x2.25) takes +66%
        assertEquals(2 * 2.25f * 1.66f, hurt(near, level().m_269111_().m_269075_(p), 1), 1e-3);
        // an unaffected attacker's hit on the wearer is not cut
        assertEquals(2 * 3.5f, hurt(p, level().m_269111_().m_269333_(far), 2), 1e-3);
    }

    @Test
    void lunaticalDamageRulesAndStarServants() {
        ServerPlayer p = spawn("Lunatic", -32300);
        Pig pig = mob(EntityType.f_20510_, -32290, 0);
        lunatical(pig, 1);
        // Lunatical II on the target alone doubles a 2-point player hit to 4.
        assertEquals(4, hurt(pig, level().m_269111_().m_269075_(p), 2), 1e-4);
        pig.m_21195_(ModEffects.LUNATICAL.get());
        lunatical(p, 0);
        assertEquals(2.5f, hurt(pig, level().m_269111_().m_269075_(p), 2), 1e-4);
        p.m_21195_(ModEffects.LUNATICAL.get());
        // The bomber is created but never added to the level, and hurt() still works on it
        // directly.
        MoonBomber bomber = ModEntityTypes.MOON_BOMBER.get().m_20615_(level());
        // Against the bomber, 4 points of starlight from the player deal 5 (+25%). A plain player
        // attack deals 3 (-25%). A source of type f_268566_ built from pig and player stays at 4.
        assertEquals(5, hurt(bomber, ModDamageTypes.starlight(level(), p), 4), 1e-4);
        assertEquals(3, hurt(bomber, level().m_269111_().m_269075_(p), 4), 1e-4);
        assertEquals(4, hurt(bomber, level().m_269111_().m_268998_(DamageTypes.f_268566_, pig, p), 4), 1e-4, "not melee");
    }

    @Test
    void moonstoneRingClearsLunacyWhileWorn() {
        ServerPlayer p = spawn("RingWearer", -32600);
        // Lunatical III and Hallucination Addiction are both applied before the ring goes on, and
        // one tick later both must be gone.
        lunatical(p, 2);
        p.m_7292_(new MobEffectInstance(ModEffects.HALLUCINATION_ADDICTION.get(), 400));
        use(p, ModItems.MOONSTONE_RING.get());
        BlockScene.tick(1);
        assertFalse(p.m_21023_(ModEffects.LUNATICAL.get()));
        assertFalse(p.m_21023_(ModEffects.HALLUCINATION_ADDICTION.get()));
        // While the ring stays worn, a new Lunatical is cleared again on the next tick, but the
        // unrelated effect f_19600_ stays.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 400));
        lunatical(p, 0);
        BlockScene.tick(1);
        assertFalse(p.m_21023_(ModEffects.LUNATICAL.get()));
        assertTrue(p.m_21023_(MobEffects.f_19600_), "other effects stay");
    }

    static IDynamicStackHandler slotsOf(ServerPlayer p) {
        // Finds the celestial slot group in the player's curios inventory; the get() calls on the
        // optionals fail the test if either is missing.
        return CuriosApi.getCuriosInventory(p).resolve().get().getStacksHandler("celestial").get().getStacks();
    }

    @Test
    void celestialNectarAddsSlotsUpToFour() {
        ServerPlayer p = spawn("NectarDrinker", -32900);
        // The slot count after each drink goes 2, 3, 4, so a fresh player starts with one
        // celestial slot.
        for (int i = 2; i <= 4; i++) {
            assertEquals(InteractionResult.SUCCESS, use(p, ModItems.CELESTIAL_NECTAR.get()));
            assertEquals(i, slotsOf(p).getSlots());
            assertTrue(p.m_21205_().m_41619_(), "one nectar used");
        }
        // Once the player has four slots, a fourth drink fails and the nectar stays in the hand.
        assertEquals(InteractionResult.FAIL, use(p, ModItems.CELESTIAL_NECTAR.get()));
        assertEquals(4, slotsOf(p).getSlots());
        assertEquals(1, p.m_21205_().m_41613_(), "kept when full");
        // The full message is expected at index 3, so three messages are expected before it.
        assertEquals("info.goetyastrology.celestial_nectar.full", RitualsTest.key(p.messages.get(3)));
    }

    /** Casts a comet from the Starcaller staff with 1000 souls; returns {ticks until it went off, souls paid}. */
    static int[] castComet(ServerPlayer p) {
        ItemStack staff = new ItemStack(ModItems.STARCALLER_STAFF.get());
        DarkWand.setFocus(staff, new ItemStack(ModItems.COMET_FOCUS.get()));
        // Soul energy is switched on and set to exactly 1000, so the cost of the cast is the drop
        // from 1000.
        SEHelper.setSEActive(p, true);
        SEHelper.setSoulsAmount(p, 1000);
        p.m_21008_(InteractionHand.MAIN_HAND, staff);
        p.f_8941_.m_6261_(p, level(), staff, InteractionHand.MAIN_HAND);
        int t = 0;
        // The player is ticked until the soul count first changes, which marks the moment the cast
        // goes off. The loop stops after 100 ticks at most, so a cast that never fires returns t =
        // 100 and a cost of 0.
        while (SEHelper.getSoulAmountInt(p) == 1000 && t < 100) {
            p.m_8119_();
            t++;
        }
        return new int[]{t, 1000 - SEHelper.getSoulAmountInt(p)};
    }

    @Test
    void starRobeAndHoodRaiseStarcalling() {
        ServerPlayer p = spawn("Stargazer", -33200), plain = spawn("PlainCaster", -33200);
        // The potency is read before any gear is worn, so the +5 below is measured from this
        // baseline.
        double potency = AstrologyStats.potency(p);
        // One nectar opens a second celestial slot, which lets the robe and the hood be worn
        // together.
        use(p, ModItems.CELESTIAL_NECTAR.get());
        assertEquals(InteractionResult.CONSUME, use(p, ModItems.STAR_ROBE.get()));
        assertEquals(InteractionResult.CONSUME, use(p, ModItems.STARCALLING_HOOD.get()));
        assertEquals(potency + 5, AstrologyStats.potency(p), 1e-9);
        int[] worn = castComet(p), bare = castComet(plain);
        // The expected values come from the bare caster and are truncated to int; a bare cast of
        // 30 ticks and 20 souls expects 24 ticks and 10 souls.
        assertEquals((int) (bare[0] * 0.8), worn[0], "the hood shortens a cast by 20%");
        assertEquals(bare[1] / 2, worn[1], "the robe halves the soul cost");
        // Both cooldowns come from a fresh CometSpell, so only the player passed in differs.
        assertEquals((int) (new CometSpell().spellCooldown(plain) * 0.8), new CometSpell().spellCooldown(p));
    }

    @Test
    void rahuChainOmenThenHunt() {
        ServerPlayer p = spawn("RahuBearer", -33500);
        use(p, ModItems.RAHU_CHAIN.get());
        // The loop ticks at least once and then keeps going until the game time is a multiple of
        // 1200, the point at which the test expects the omen.
        do BlockScene.tick(1); while (level().m_46467_() % 1200 != 0);
        assertEquals(4, amp(p, MobEffects.f_19594_));
        assertEquals("info.goetyastrology.rahu_chain.omen", RitualsTest.key(p.messages.get(0)));
        // After another 1200 ticks, 14 illagers and at least one wight must be targeting the
        // bearer.
        BlockScene.tick(1200);
        assertEquals(14, level().entityList().stream().filter(e -> e instanceof AbstractIllager m && m.m_5448_() == p).count());
        assertTrue(level().entityList().stream().anyMatch(e -> e instanceof Wight w && w.m_5448_() == p));
        assertEquals("info.goetyastrology.rahu_chain.hunt", RitualsTest.key(p.messages.get(1)));
    }
}
