/*
 * Tests the servant mobs. It covers tame and wild spawn eggs, drops and experience from owned
 * versus wild servants, and the moon bomber's chase, fuse and lingering cloud. It also covers the
 * confuser's aspect and debuffs, the astrologer's push, repeated casts and raid waves, and the
 * Fomalhaut frost remnant. The egg, bomber and cast helpers set up each scene for a player from
 * spot at the test's own x.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.BlockScene.*;
import static com.example.goetyastrology.MobScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.utils.SEHelper;
import com.example.goetyastrology.astrology.*;
import com.example.goetyastrology.eclipse.Eclipse;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;

import org.junit.jupiter.api.Test;

/** Spawn eggs, servant drops, moon bomber, confuser, astrologer, and Fomalhaut's frost remnant. */
class ServantsTest {
    static <T extends Entity> T egg(ServerPlayer p, Item egg, Class<T> type) {
        // Uses the egg on the block offset (0, -1, 3) from the player's position.
        BlockPos floor = p.m_20183_().m_7918_(0, -1, 3);
        use(p, floor, new ItemStack(egg));
        List<T> all = near(type, p, 5);
        // Takes the last match within 5 as the one just spawned; an empty list makes get(-1) throw
        // IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }

    static List<String> tooltip(Item egg) {
        return new ItemStack(egg).m_41651_(null, TooltipFlag.NORMAL).stream().map(c -> c.getString()).toList();
    }

    static MoonBomber bomber(ServerPlayer owner, double dz) {
        MoonBomber b = ModEntityTypes.MOON_BOMBER.get().m_20615_(level());
        // Spawns at y 64, shifted by dz along the owner's second horizontal coordinate.
        b.m_6034_(owner.m_20185_(), 64, owner.m_20189_() + dz);
        b.setTrueOwner(owner);
        level().m_7967_(b);
        return b;
    }

    @Test
    void tameEggSpawnsServantOwnedByUser() {
        ServerPlayer p = spot("egg", 6000, 0);
        MoonBomber b = egg(p, ModItems.MOON_BOMBER_SPAWN_EGG.get(), MoonBomber.class);
        assertSame(p, b.getTrueOwner());
        assertFalse(b.isWild());
        assertEquals(64, b.m_20186_(), 0.01);
        assertTrue(p.m_21205_().m_41619_());
        // Sets f_35937_ on the object returned by m_150110_; the next egg use should then leave
        // the stack in hand, while the first use emptied it.
        p.m_150110_().f_35937_ = true;
        egg(p, ModItems.MOON_BOMBER_SPAWN_EGG.get(), MoonBomber.class);
        assertFalse(p.m_21205_().m_41619_());
    }

    @Test
    void wildEggsSpawnOwnerlessHostilesAndAstrologerEggAnAstrologer() {
        MoonBomber b = egg(spot("wild", 6100, 0), ModItems.WILD_MOON_BOMBER_SPAWN_EGG.get(), MoonBomber.class);
        assertTrue(b.isWild() && b.isHostile() && b.isNatural());
        assertNull(b.getOwnerId());
        CelestialConfuser c = egg(spot("wild", 6200, 0), ModItems.WILD_CELESTIAL_CONFUSER_SPAWN_EGG.get(), CelestialConfuser.class);
        assertTrue(c.isHostile() && c.isNatural());
        assertNull(c.getOwnerId());
        assertNotNull(egg(spot("egg", 6300, 0), ModItems.ASTROLOGER_SPAWN_EGG.get(), Astrologer.class));
        // Exact English text that only the tame egg's tooltip should contain.
        String servant = "Spawns a servant owned by you.";
        assertTrue(tooltip(ModItems.MOON_BOMBER_SPAWN_EGG.get()).contains(servant));
        assertFalse(tooltip(ModItems.WILD_MOON_BOMBER_SPAWN_EGG.get()).contains(servant));
    }

    @Test
    void ownedServantDropsNothingWildOneDoes() {
        ServerPlayer p = spot("drops", 6400, 0);
        CelestialConfuser owned = egg(p, ModItems.CELESTIAL_CONFUSER_SPAWN_EGG.get(), CelestialConfuser.class);
        owned.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.STARBOUND_INGOT.get()));
        // Both confusers get the same ingot and the same m_21409_ value of 2, so the only
        // difference between the two runs is ownership.
        owned.m_21409_(EquipmentSlot.MAINHAND, 2);
        owned.m_6469_(level().m_269111_().m_269075_(p), 1000);
        assertTrue(near(ItemEntity.class, p, 8).isEmpty());
        LivingExperienceDropEvent xp = new LivingExperienceDropEvent(owned, p, 5);
        // post returns true when the event was cancelled; for an owned servant the handler cancels
        // it and sets the experience to 0.
        assertTrue(MinecraftForge.EVENT_BUS.post(xp));
        assertEquals(0, xp.getDroppedExperience());
        // Once the owner is cleared, the same event passes uncancelled.
        owned.setTrueOwner(null);
        assertFalse(MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(owned, p, 5)));
        CelestialConfuser wild = egg(p, ModItems.WILD_CELESTIAL_CONFUSER_SPAWN_EGG.get(), CelestialConfuser.class);
        wild.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.STARBOUND_INGOT.get()));
        wild.m_21409_(EquipmentSlot.MAINHAND, 2);
        wild.m_6469_(level().m_269111_().m_269075_(p), 1000);
        // The wild confuser leaves exactly one item entity within 8.
        assertEquals(1, near(ItemEntity.class, p, 8).size());
    }

    @Test
    void moonBomberChasesAndDetonatesNearItsTarget() {
        ServerPlayer p = spot("bomb", 6500, 0);
        Dummy d = new Dummy(6500.5, 8.5);
        MoonBomber b = bomber(p, 1);
        b.m_6710_(d);
        // The owner is put into the level beside the dummy, so the blast can be checked to spare
        // it.
        level().m_7967_(p);
        p.m_6034_(6501.5, 64, 8.5);
        // Ticks at most 200 times and stops as soon as m_213877_ reports true.
        for (int i = 0; i < 200 && !b.m_213877_(); i++) b.m_8119_();
        assertTrue(b.m_213877_());
        // The bomber started at offset 1 and must end beyond 5, on its way to the dummy at 8.5.
        assertTrue(b.m_20189_() > 5);
        assertTrue(d.m_21023_(ModEffects.LUNATICAL.get()) && d.m_21023_(MobEffects.f_19613_) && d.m_21023_(MobEffects.f_19597_));
        assertFalse(p.m_21023_(ModEffects.LUNATICAL.get()));
        assertTrue(d.hits > 0);
        p.m_146870_();
    }

    @Test
    void bomberFuseResetsWhenItsTargetSlipsAway() {
        ServerPlayer p = spot("fuse", 6550, 0);
        Dummy d = new Dummy(6550.5, 2.5);
        MoonBomber b = bomber(p, 1);
        b.m_6710_(d);
        // The sequence is 19 ticks near the target, 1 tick with the target 8 away, then 19 ticks
        // beside it again. The bomber must still stand after that, and only the 20th tick sets it
        // off, so the fuse restarted from zero.
        ticks(b, 19);
        d.m_6034_(6550.5, 64, -8);
        b.m_8119_();
        d.m_6034_(b.m_20185_(), 64, b.m_20189_() + 1);
        ticks(b, 19);
        assertFalse(b.m_213877_());
        b.m_8119_();
        assertTrue(b.m_213877_());
    }

    @Test
    void lingeringBomberLeavesACloudInstead() {
        ServerPlayer p = spot("linger", 6600, 0);
        Dummy d = new Dummy(6600.5, 2.5);
        MoonBomber b = bomber(p, 1);
        b.setLingering(true);
        b.m_6710_(d);
        // A lingering bomber ends within 20 ticks without applying Lunatical to the dummy, and
        // leaves a cloud within 2 whose m_19749_ is the owner.
        ticks(b, 20);
        assertTrue(b.m_213877_());
        assertFalse(d.m_21023_(ModEffects.LUNATICAL.get()));
        AreaEffectCloud cloud = near(AreaEffectCloud.class, b, 2).get(0);
        assertSame(p, cloud.m_19749_());
    }

    @Test
    void bomberMovesFasterWhileOwnerWearsStarRobe() {
        ServerPlayer p = spot("robe", 6700, 0);
        MoonBomber b = bomber(p, 1);
        b.m_8119_();
        // 0.22 before the robe is used; after one more bomber tick the value is 0.32, which is
        // 0.10 higher.
        assertEquals(0.22, b.m_21133_(Attributes.f_22279_), 1e-6);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STAR_ROBE.get()));
        p.f_8941_.m_6261_(p, level(), p.m_21205_(), InteractionHand.MAIN_HAND);
        b.m_8119_();
        assertEquals(0.32, b.m_21133_(Attributes.f_22279_), 1e-6);
    }

    @Test
    void confuserTakesItsAspectAtSpawnAndFiresMatchingDebuffs() {
        ServerPlayer p = spot("conf", 6800, 0);
        CelestialConfuser star = egg(p, ModItems.CELESTIAL_CONFUSER_SPAWN_EGG.get(), CelestialConfuser.class);
        // start must succeed. stop sits in finally so that the eclipse also ends when the wild egg
        // fails.
        assertTrue(Eclipse.start(level()));
        CelestialConfuser dark;
        try {
            dark = egg(p, ModItems.WILD_CELESTIAL_CONFUSER_SPAWN_EGG.get(), CelestialConfuser.class);
        } finally {
            Eclipse.stop(level());
        }
        assertEquals(CelestialConfuser.Aspect.STARLIGHT, star.getAspect());
        assertEquals(CelestialConfuser.Aspect.ECLIPSE, dark.getAspect());
        // Targets sit 4 below and 4 above the spot's x at 6800.
        Dummy a = new Dummy(6796.5, 6), b = new Dummy(6804.5, 6);
        star.m_6710_(a);
        dark.m_6710_(b);
        ticks(star, 80);
        ticks(dark, 80);
        assertTrue(a.m_21023_(MobEffects.f_19604_) && a.m_21023_(ModEffects.LUNATICAL.get()));
        assertTrue(b.m_21023_(MobEffects.f_19610_) && b.m_21023_(MobEffects.f_19613_));
        // The damage source on the starlight target resolves through m_7639_ to the owner p.
        assertSame(p, a.last.m_7639_());
    }

    @Test
    void astrologerShovesNearFoesAndCastsItsFocusAgain() {
        ServerPlayer p = spot("astro", 6900, 0);
        Astrologer a = egg(p, ModItems.ASTROLOGER_SPAWN_EGG.get(), Astrologer.class);
        a.setFocus(Astrologer.Focus.STARLIGHT);
        level().m_7967_(p);
        // The player is placed 1.5 off the astrologer on one axis and the idle dummy 1.5 off on
        // the other. After 8 ticks only the player's f_82481_ should fall below −0.3, while the
        // dummy's m_82556_ stays at 0.
        p.m_6034_(a.m_20185_(), 64, a.m_20189_() - 1.5);
        Dummy idle = new Dummy(a.m_20185_() + 1.5, a.m_20189_());
        ticks(a, 8);
        assertTrue(p.m_20184_().f_82481_ < -0.3);
        assertEquals(0, idle.m_20184_().m_82556_(), 1e-9);
        p.m_146870_();
        Dummy d = new Dummy(6900.5, 8.5);
        a.m_6710_(d);
        ticks(a, 100);
        // A second run of 100 ticks must exactly double the hit count, so the focus is cast again
        // at the same rate.
        int once = d.hits;
        assertTrue(once > 0);
        ticks(a, 100);
        assertEquals(2 * once, d.hits);
        assertTrue(d.last.m_276093_(ModDamageTypes.STARLIGHT));
    }

    @Test
    void astrologersJoinRaidsFromWavesTwoAndFive() {
        Raid.RaiderType t = Arrays.stream(Raid.RaiderType.values())
                .filter(r -> r.f_37813_ == ModEntityTypes.ASTROLOGER.get()).findFirst().orElseThrow();
        Raid raid = new Raid();
        // Wave 1 adds no astrologers, wave 2 adds 1 and wave 5 adds 2.
        assertEquals(0, raid.m_37730_(t, 1, false));
        assertEquals(1, raid.m_37730_(t, 2, false));
        assertEquals(2, raid.m_37730_(t, 5, false));
    }

    @Test
    void fomalhautSummonsOneOwnedFrostRemnantThatFightsInMelee() {
        ServerPlayer p = spot("foma", 7000, 0);
        // Switches on soul energy and gives 1000 souls before the staff is cast.
        SEHelper.setSEActive(p, true);
        SEHelper.setSoulsAmount(p, 1000);
        ItemStack staff = new ItemStack(ModItems.STARCALLER_STAFF.get());
        DarkWand.setFocus(staff, new ItemStack(ModItems.FOMALHAUT_FOCUS.get()));
        p.m_21008_(InteractionHand.MAIN_HAND, staff);
        cast(p, staff);
        FrostRemnant r = near(FrostRemnant.class, p, 8).get(0);
        assertSame(p, r.getTrueOwner());
        assertTrue(r.getLimitedLifeTicks() > 0);
        Dummy d = new Dummy(r.m_20185_() + 1, r.m_20189_());
        r.m_6710_(d);
        ticks(r, 20);
        assertTrue(d.hits > 0);
        assertSame(r, d.last.m_7640_());
        d.m_146870_();
        // After 210 ticks the remnant is moved and the staff is cast again. Only one remnant
        // exists within 100, and the first action-bar message carries the summon-limit key.
        tick(210);
        r.m_6034_(7001.5, 64, 0.5);
        cast(p, staff);
        assertEquals(1, near(FrostRemnant.class, p, 100).size());
        assertEquals("info.goety.summon.limit", ((TranslatableContents) p.actionBarMessages.get(0).m_214077_()).m_237508_());
    }

    static void cast(ServerPlayer p, ItemStack staff) {
        p.f_8941_.m_6261_(p, level(), staff, InteractionHand.MAIN_HAND);
        // Ticks while m_6117_ stays true, for at most 100 ticks, so a cast that never finishes
        // cannot hang the test.
        for (int i = 0; i < 100 && p.m_6117_(); i++) p.m_8119_();
    }
}
