/*
 * Keeps all lich state in one tag nested under ROOT in the player's persistent data, creating that
 * tag on first access. LichCurses reads and writes it on each cycle and in its event handlers, and
 * copy moves it to the respawned player.
 */
package com.example.goetyastrology;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * Persisted lich state: the soul cap (C6), the "no-heal" window after an Undead Slayer hit (C6),
 * a pending crystal amount and the ark position. Stored in player persistent data under one
 * namespaced tag.
 */
public final class LichData {
    private LichData() {}

    private static final String ROOT = "goetyastrology_lich";
    private static final String CAP = "soulCap";
    private static final String INIT = "initialized";
    private static final String NO_HEAL_UNTIL = "noHealUntil";
    private static final String PENDING_CRYSTAL = "pendingCrystal";
    private static final String ARK_X = "arkX";
    private static final String ARK_Y = "arkY";
    private static final String ARK_Z = "arkZ";
    private static final String ARK_DIM = "arkDim";
    private static final String HAS_ARK = "hasArk";

    /**
     * Adds an empty ROOT tag if it is missing, so every getter reads from an existing tag.
     */
    private static CompoundTag root(Player player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(ROOT)) data.m_128365_(ROOT, new CompoundTag());
        return data.m_128469_(ROOT);
    }

    public static boolean isInitialized(Player player) {
        return root(player).m_128471_(INIT);
    }

    /**
     * Sets the flag and the cap together, so a player marked initialized always has a stored cap.
     */
    public static void initialize(Player player, int cap) {
        CompoundTag tag = root(player);
        tag.m_128379_(INIT, true);
        tag.m_128405_(CAP, cap);
    }

    public static int getSoulCap(Player player) {
        return root(player).m_128451_(CAP);
    }

    /**
     * Negative values are stored as 0: a cap of 0 reduced by a death loss of 1 becomes -1 and is
     * stored as 0.
     */
    public static void setSoulCap(Player player, int cap) {
        root(player).m_128405_(CAP, Math.max(0, cap));
    }

    public static void setNoHealUntil(Player player, long gameTime) {
        root(player).m_128356_(NO_HEAL_UNTIL, gameTime);
    }

    /**
     * The comparison is strict: with noHealUntil at t + 60, heals are blocked from t to t + 59 and
     * allowed at t + 60.
     */
    public static boolean isHealBlocked(Player player, long now) {
        return now < root(player).m_128454_(NO_HEAL_UNTIL);
    }

    public static void setPendingCrystal(Player player, int amount) {
        root(player).m_128405_(PENDING_CRYSTAL, amount);
    }

    /**
     * Reads the amount and resets it to 0, so each pending amount is returned only once.
     */
    public static int takePendingCrystal(Player player) {
        CompoundTag tag = root(player);
        int amount = tag.m_128451_(PENDING_CRYSTAL);
        tag.m_128405_(PENDING_CRYSTAL, 0);
        return amount;
    }

    /**
     * Sets HAS_ARK together with the coordinates, so hasArk is only true once a position and
     * dimension have been stored.
     */
    public static void setArk(Player player, int x, int y, int z, String dimension) {
        CompoundTag tag = root(player);
        tag.m_128405_(ARK_X, x);
        tag.m_128405_(ARK_Y, y);
        tag.m_128405_(ARK_Z, z);
        tag.m_128359_(ARK_DIM, dimension);
        tag.m_128379_(HAS_ARK, true);
    }

    public static boolean hasArk(Player player) {
        return root(player).m_128471_(HAS_ARK);
    }

    public static int arkX(Player player) {
        return root(player).m_128451_(ARK_X);
    }

    public static int arkY(Player player) {
        return root(player).m_128451_(ARK_Y);
    }

    public static int arkZ(Player player) {
        return root(player).m_128451_(ARK_Z);
    }

    public static String arkDim(Player player) {
        return root(player).m_128461_(ARK_DIM);
    }

    /** Copy lich state from a dying player to their respawned clone. */
    public static void copy(Player from, Player to) {
        // If the original has no ROOT tag, the clone keeps its own; otherwise the clone's ROOT is
        // replaced by the original's.
        if (from.getPersistentData().m_128441_(ROOT)) {
            to.getPersistentData().m_128365_(ROOT, from.getPersistentData().m_128469_(ROOT).m_6426_());
        }
    }
}
