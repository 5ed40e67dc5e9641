/*
 * These tests cover the halo's Human Form, switched through the toggle packet. wielder() spawns a
 * player wearing the halo with soul energy on and a given soul count. press() sends
 * HaloTogglePacket as that player. The tests then check HaloSkill.isActive, the attribute read by
 * speed(), soul totals and the newest message key. The class reuses CuriosItemsTest's spawn, use,
 * mob, hurt, clear and slotsOf. Each test has its own x strip, which tidy() clears afterwards.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.CuriosItemsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.utils.SEHelper;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Pig;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The halo's Human Form, toggled by key K's packet. */
class HaloTest {
    static ServerPlayer wielder(String name, int x, int souls) {
        ServerPlayer p = spawn(name, x);
        use(p, ModItems.LUNATIC_HALO.get());
        SEHelper.setSEActive(p, true);
        SEHelper.setSoulsAmount(p, souls);
        return p;
    }

    /** What key K does on the client: the toggle packet to the server, sent as this player. */
    static void press(ServerPlayer p) {
        Supplier<ServerPlayer> was = SimpleChannel.clientPlayer;
        // The channel's client player is swapped so the packet arrives as from p. The finally
        // block restores the earlier supplier even if sending throws, so later presses are not
        // sent as the wrong player.
        SimpleChannel.clientPlayer = () -> p;
        try {
            ModNetwork.CHANNEL.sendToServer(new ModNetwork.HaloTogglePacket());
        } finally {
            SimpleChannel.clientPlayer = was;
        }
    }

    static double speed(ServerPlayer p) {
        return p.m_21133_(Attributes.f_22283_);
    }

    static String lastKey(ServerPlayer p) {
        return RitualsTest.key(p.messages.get(p.messages.size() - 1));
    }

    @AfterEach
    void tidy() {
        for (int x : new int[]{-34000, -34300, -34600, -34900}) clear(x);
    }

    @Test
    void humanFormDrainsRefundsCoolsDownAndClearsAtLogout() {
        ServerPlayer p = wielder("HumanForm", -34000, 1000);
        // The base speed is read after 20 ticks and before any toggle, so it is the value the form
        // must return to.
        BlockScene.tick(20);
        double base = speed(p);
        press(p);
        assertTrue(HaloSkill.isActive(p));
        assertEquals("info.goetyastrology.halo_skill.on", lastKey(p));
        // The active form scales the base by 1.5 and then by 6; for example, a base of 0.1 reads
        // 0.9.
        assertEquals(base * 1.5 * 6, speed(p), 1e-9);
        BlockScene.tick(20);
        // The drain is 2% of 1000 per second, so 20 ticks cost 20 souls.
        assertEquals(980, SEHelper.getSoulAmountInt(p), "2% of 1000 each second");
        Pig pig = mob(EntityType.f_20510_, -33970, 0);
        pig.m_6469_(level().m_269111_().m_269075_(p), 100);
        // A kill refunds 9, which is 1% of 980 rounded down, on top of the usual
        // MobsConfig.SoulsPerKill.
        assertEquals(980 + 9 + MobsConfig.SoulsPerKill.get(), SEHelper.getSoulAmountInt(p), "1% back per kill");
        press(p);
        assertFalse(HaloSkill.isActive(p));
        assertEquals("info.goetyastrology.halo_skill.off", lastKey(p));
        assertEquals(base, speed(p), 1e-9);
        // Switching off puts the halo item on cooldown, so the next press is refused until 2400
        // ticks have passed.
        assertTrue(p.m_36335_().m_41519_(ModItems.LUNATIC_HALO.get()));
        press(p);
        assertFalse(HaloSkill.isActive(p), "cooling down");
        BlockScene.tick(2400);
        press(p);
        assertTrue(HaloSkill.isActive(p), "cooled down after 2400 ticks");
        // Calling m_11286_ on the player list for p must end the form and restore the base speed.
        level().m_7654_().m_6846_().m_11286_(p);
        assertFalse(HaloSkill.isActive(p));
        assertEquals(base, speed(p), 1e-9);
    }

    @Test
    void toggleNeedsHaloSoulEnergyAndSouls() {
        ServerPlayer p = spawn("HaloRefused", -34300);
        SEHelper.setSEActive(p, true);
        SEHelper.setSoulsAmount(p, 100);
        press(p);
        // The refusals are checked one at a time: no halo, soul energy off, zero souls. None of
        // them may send a message.
        assertFalse(HaloSkill.isActive(p), "no halo");
        use(p, ModItems.LUNATIC_HALO.get());
        SEHelper.setSEActive(p, false);
        press(p);
        assertFalse(HaloSkill.isActive(p), "soul energy off");
        SEHelper.setSEActive(p, true);
        SEHelper.setSoulsAmount(p, 0);
        press(p);
        assertFalse(HaloSkill.isActive(p), "no souls");
        assertTrue(p.messages.isEmpty());
        SEHelper.setSoulsAmount(p, 1);
        press(p);
        assertTrue(HaloSkill.isActive(p));
        Pig pig = mob(EntityType.f_20510_, -34290, 0);
        // While the form is active, a direct 2-point hit from the player deals 3.
        assertEquals(3, hurt(pig, level().m_269111_().m_269075_(p), 2), 1e-4, "direct hits +50%");
        // The pig is given a 20-tick hurt cooldown and 10 health, yet the player's attack m_5706_
        // must still take health from it.
        pig.f_19802_ = 20;
        pig.m_21153_(10);
        p.m_5706_(pig);
        assertTrue(pig.m_21223_() < 10, "the hurt cooldown is halved, so the follow-up lands");
        BlockScene.tick(40);
        // One soul pays for one second of drain, so within 40 ticks the form switches itself off.
        assertFalse(HaloSkill.isActive(p), "1 soul pays one second, then the drain ends it");
    }

    @Test
    void frenzyEndsWhenTheHaloIsTakenOff() {
        ServerPlayer p = wielder("HaloTakenOff", -34600, 500);
        press(p);
        // Emptying celestial slot 0 removes the only item the wielder wore, the halo. One tick
        // later the form ends and the halo is on cooldown.
        slotsOf(p).setStackInSlot(0, net.minecraft.world.item.ItemStack.f_41583_);
        BlockScene.tick(1);
        assertFalse(HaloSkill.isActive(p));
        assertTrue(p.m_36335_().m_41519_(ModItems.LUNATIC_HALO.get()));
    }

    @Test
    void catPlayerSummonsATamedCatOncePerCooldown() {
        // A player named HaloSkill.CAT_PLAYER takes the cat path. Two presses leave exactly one
        // tamed cat owned by p and a summon message, and no Human Form is active.
        ServerPlayer p = spawn(HaloSkill.CAT_PLAYER, -34900);
        press(p);
        press(p);
        var cats = level().entityList().stream().filter(e -> e instanceof Cat c && p.m_20148_().equals(c.m_21805_())).toList();
        assertEquals(1, cats.size());
        assertTrue(((Cat) cats.get(0)).m_21824_());
        assertEquals("info.goetyastrology.halo_skill.cat_summon", lastKey(p));
        assertFalse(HaloSkill.isActive(p));
    }
}
