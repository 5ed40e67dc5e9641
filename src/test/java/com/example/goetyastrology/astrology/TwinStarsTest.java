/*
 * Runs two astrology spells against the live server level. A Swan Tail cast opens a ChestMenu
 * whose container is shared between casters and kept in StarVaultData. Twin Stars pairs casts from
 * players placed on the server's player list: two casts close together swap their places, even
 * across levels, and a third pending caster scatters everyone instead. online adds 0.2 to x and z,
 * so asserted values such as 43100.2 show whose spot a player ended up at. Each Twin Stars test
 * first calls TwinStarsSpell.clearPending, so no pending cast from an earlier test can pair with
 * it, and it logs its casters out at the end.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.astrology.SpellScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Swan Tail (star vault), Twin Stars (swap, window, scatter). */
class TwinStarsTest {
    static PlayerList players() {
        return level().m_7654_().m_6846_();
    }

    /** A fresh caster logged in to the server, off block centre. */
    static Caster online(int x, int z) {
        Caster c = caster(x, z);
        c.m_6034_(x + 0.2, 64, z + 0.2);
        // Being on the player list is what the Twin Stars tests rely on; every caster they use
        // comes from here.
        players().placeNewPlayer(c);
        return c;
    }

    static void twin(ServerPlayer p) {
        cast(p, staff(ModItems.TWIN_STARS_FOCUS.get()));
    }

    static void logout(ServerPlayer... ps) {
        for (ServerPlayer p : ps) players().m_11286_(p);
    }

    @Test
    void swanTailOpensSharedVaultThatKeepsItems() {
        ServerPlayer p = caster(42000, 0), q = caster(42100, 0);
        cast(p, staff(ModItems.SWAN_TAIL_FOCUS.get()));
        // After the cast, p's open menu must be a ChestMenu, and its container is the vault that
        // q's cast should show as well.
        Container vault = ((ChestMenu) p.f_36096_).m_39261_();
        vault.m_6836_(0, new ItemStack(Items.f_42500_, 3));
        cast(q, staff(ModItems.SWAN_TAIL_FOCUS.get()));
        assertEquals(3, ((ChestMenu) q.f_36096_).m_39261_().m_8020_(0).m_41613_());
        StarVaultData data = StarVaultData.get(level().m_7654_());
        // The saved data is checked twice after the change. m_77764_ must hold, and the tag
        // written by m_7176_ must list exactly one compound (NBT type 10) under Items: the single
        // stack of three.
        assertTrue(data.m_77764_());
        assertEquals(1, data.m_7176_(new CompoundTag()).m_128437_("Items", 10).size());
        // Slot 0 is emptied again, so the vault shared across the server does not carry the stack
        // into other tests.
        vault.m_6836_(0, ItemStack.f_41583_);
    }

    @Test
    void twinStarsSwapsTwoCastersWithinWindow() {
        TwinStarsSpell.clearPending();
        Caster a = online(43000, 0), b = online(43100, 0);
        twin(a);
        assertEquals("info.goetyastrology.twin_stars.waiting", lastKey(a));
        tick(30);
        // b casts 30 ticks after a, inside the window, so the two swap: a ends at b's 43100.2 and
        // b at a's 43000.2.
        twin(b);
        assertEquals(43100.2, a.m_20185_(), 1e-6);
        assertEquals(43000.2, b.m_20185_(), 1e-6);
        logout(a, b);
    }

    @Test
    void twinStarsSwapsAcrossWorlds() {
        TwinStarsSpell.clearPending();
        Caster a = online(43400, 0), b = online(43450, 0);
        ServerLevel nether = level().m_7654_().m_129880_(Level.f_46429_);
        tick(5);
        twin(a);
        // b moves to the nether between the two casts, so the pair spans two levels. The swap must
        // put a in the nether and bring b back to the overworld at a's x of 43400.2.
        b.m_8999_(nether, 10.5, 80, 10.5, 0, 0);
        twin(b);
        assertSame(nether, a.m_284548_());
        assertSame(level(), b.m_284548_());
        assertEquals(43400.2, b.m_20185_(), 1e-6);
        logout(a, b);
    }

    @Test
    void twinStarsCastsBeyondWindowDoNotPair() {
        TwinStarsSpell.clearPending();
        Caster a = online(43200, 0), b = online(43300, 0);
        twin(a);
        // 61 ticks separate the casts, which this test treats as beyond the window: a stays at
        // 43200.2 and b's cast only waits.
        tick(61);
        twin(b);
        assertEquals(43200.2, a.m_20185_(), 1e-6);
        assertEquals("info.goetyastrology.twin_stars.waiting", lastKey(b));
        logout(a, b);
    }

    @Test
    void threePendingCastersAreScatteredInstead() {
        TwinStarsSpell.clearPending();
        Caster a = online(43500, 0);
        twin(a);
        logout(a);
        Caster b = online(43502, 0);
        twin(b);
        // a casted and logged out, b casted while a was away, and a is now back on the list. c's
        // cast is therefore the third pending one.
        players().placeNewPlayer(a);
        Caster c = online(43504, 0);
        // A floor of Blocks.f_50069_ at y 63, spanning x 43440..43560 and z -60..60, gives
        // scattered players somewhere to land. The asserts require y 64 and an x fraction of 0.5,
        // which no caster had with online's 0.2 offset.
        for (BlockPos f : BlockPos.m_121976_(43440, 63, -60, 43560, 63, 60)) level().m_46597_(f, Blocks.f_50069_.m_49966_());
        twin(c);
        for (Caster p : new Caster[] {a, b, c}) {
            assertEquals(64, p.m_20186_(), 1e-6);
            assertEquals(0.5, p.m_20185_() - Math.floor(p.m_20185_()), 1e-6);
        }
        logout(a, b, c);
    }
}
