/*
 * Spawns and tracks hostile mobs that hunt one player, called the lich. Each spawn method first
 * counts the mobs already tagged as hunters for that lich and stops at a cap, then creates the
 * mob, positions it, equips it and tags it before adding it to the level. The tags live in each
 * mob's persistent data, so isHunter and hunterOwner can match a mob to its lich later. Pillager
 * waves and wardens share one count radius and cap; withers use a wider box and their own cap.
 */
package com.example.goetyastrology;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public final class LichSiege {

    /**
     * Persistent-data key for the flag that marks a mob as spawned by this class.
     */
    public static final String TAG_HUNTER = "goetyastrology_lich_hunter";
    /**
     * Persistent-data key for the lich's UUID; a hunter matches only the lich whose UUID is stored
     * here.
     */
    public static final String TAG_OWNER = "goetyastrology_lich_owner";

    private static final int MAX_PILLAGERS = 6;
    private static final int MAX_WARDENS = 1;
    private static final int MAX_WITHERS = 1;
    /**
     * Half-width of the box used for pillager and warden counts, so the box spans about 97 blocks
     * around the lich.
     */
    private static final double COUNT_RADIUS = 48.0D;

    private LichSiege() {
    }

    public static boolean isHunter(Entity entity) {
        // Reads the TAG_HUNTER entry of the persistent data; null entities are never hunters.
        return entity != null && entity.getPersistentData().m_128471_(TAG_HUNTER);
    }

    public static UUID hunterOwner(Entity entity) {
        // Returns null when the entity is null or has no owner entry, so callers compare with
        // owner.equals(...) and not the other way round.
        if (entity == null || !entity.getPersistentData().m_128403_(TAG_OWNER)) {
            return null;
        }
        return entity.getPersistentData().m_128342_(TAG_OWNER);
    }

    /**
     * Writes both tags and makes two more calls on the mob, the second with the lich; every path
     * except spawnWither uses this before the mob is added.
     */
    private static void mark(Mob mob, Player lich) {
        mob.getPersistentData().m_128379_(TAG_HUNTER, true);
        mob.getPersistentData().m_128362_(TAG_OWNER, lich.m_20148_());
        mob.m_21530_();
        mob.m_6710_(lich);
    }

    private static int countHunters(ServerLevel level, Player lich) {
        // Only tagged mobs pass the filter, and the loop then keeps just those owned by this lich,
        // so another lich's hunters nearby don't use up this cap.
        List<Mob> nearby = level.m_6443_(Mob.class, new AABB(lich.m_20183_()).m_82400_(COUNT_RADIUS),
                LichSiege::isHunter);
        UUID owner = lich.m_20148_();
        int count = 0;
        for (Mob mob : nearby) {
            if (owner.equals(hunterOwner(mob))) {
                count++;
            }
        }
        return count;
    }

    private static BlockPos findSpawn(ServerLevel level, Player lich, RandomSource random) {
        // Offset is 8 plus m_188503_(9), and the sign of each axis is chosen separately, so the
        // spawn lands in one of four square bands around the lich and not on top of them.
        int dx = 8 + random.m_188503_(9);
        int dz = 8 + random.m_188503_(9);
        int x = lich.m_146903_() + (random.m_188499_() ? dx : -dx);
        int z = lich.m_146907_() + (random.m_188499_() ? dz : -dz);
        // Y comes from the heightmap at the chosen column, so the mob is placed on the top surface
        // there, whatever the lich's own height.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        return new BlockPos(x, y, z);
    }

    private static void enchant(ItemStack stack, Enchantment enchant, int level) {
        stack.m_41663_(enchant, level);
    }

    private static void armorUp(Mob mob) {
        ItemStack[] armor = {
                new ItemStack(Items.f_42475_),
                new ItemStack(Items.f_42474_),
                new ItemStack(Items.f_42473_),
                new ItemStack(Items.f_42472_)
        };
        EquipmentSlot[] slots = {
                EquipmentSlot.FEET,
                EquipmentSlot.LEGS,
                EquipmentSlot.CHEST,
                EquipmentSlot.HEAD
        };
        // armor[i] is equipped into slots[i], so both arrays must keep the same order and length
        // as the bound 4.
        for (int i = 0; i < 4; i++) {
            // Each piece gets the same three enchantments, at levels 4, 3 and 1.
            enchant(armor[i], Enchantments.f_44965_, 4);
            enchant(armor[i], Enchantments.f_44986_, 3);
            enchant(armor[i], Enchantments.f_44963_, 1);
            mob.m_8061_(slots[i], armor[i]);
            mob.m_21409_(slots[i], 0.0F);
        }
    }

    /**
     * Early exit when the lich already has MAX_PILLAGERS hunters in range, whatever their kind.
     */
    public static void spawnPillagerWave(ServerLevel level, Player lich) {
        if (countHunters(level, lich) >= MAX_PILLAGERS) {
            return;
        }
        RandomSource random = level.f_46441_;
        // Wave size is 2 plus m_188503_(2), a wave of two or three pillagers before the cap check.
        int wave = 2 + random.m_188503_(2);
        for (int i = 0; i < wave; i++) {
            // The cap is read again before each pillager, so a wave can stop partway; with 6
            // hunters already near, none spawn.
            if (countHunters(level, lich) >= MAX_PILLAGERS) {
                return;
            }
            Pillager pillager = EntityType.f_20513_.m_20615_(level);
            if (pillager == null) {
                return;
            }
            BlockPos pos = findSpawn(level, lich, random);
            pillager.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D,
                    random.m_188501_() * 360.0F, 0.0F);
            // Initialized as an EVENT spawn before the armor is set, so the armor and totem
            // equipped next are the mob's final gear.
            pillager.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            armorUp(pillager);
            // Along with the armor, each pillager carries an enchanted totem in its offhand.
            ItemStack totem = new ItemStack(Items.f_42747_);
            enchant(totem, Enchantments.f_44963_, 1);
            pillager.m_8061_(EquipmentSlot.OFFHAND, totem);
            pillager.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
            mark(pillager, lich);
            level.m_7967_(pillager);
        }
    }

    public static void spawnWarden(ServerLevel level, Player lich) {
        // Counts every kind of hunter against MAX_PILLAGERS + 1, so a warden can still spawn when
        // six pillagers are near, but not when there are seven.
        if (countHunters(level, lich) >= MAX_PILLAGERS + 1) {
            return;
        }
        // At most MAX_WARDENS of this lich's wardens may be in range at once.
        if (countWardens(level, lich) >= MAX_WARDENS) {
            return;
        }
        RandomSource random = level.f_46441_;
        Warden warden = EntityType.f_217015_.m_20615_(level);
        if (warden == null) {
            return;
        }
        BlockPos pos = findSpawn(level, lich, random);
        warden.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 0.0F, 0.0F);
        warden.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        armorUp(warden);
        mark(warden, lich);
        level.m_7967_(warden);
    }

    private static int countWardens(ServerLevel level, Player lich) {
        List<Warden> nearby = level.m_6443_(Warden.class, new AABB(lich.m_20183_()).m_82400_(COUNT_RADIUS),
                LichSiege::isHunter);
        UUID owner = lich.m_20148_();
        int count = 0;
        for (Warden warden : nearby) {
            if (owner.equals(hunterOwner(warden))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Spawns at the given anchor, one block up and centered, not at a random spot near the lich.
     */
    public static void spawnWither(ServerLevel level, Player lich, BlockPos anchor) {
        UUID owner = lich.m_20148_();
        int count = 0;
        // Withers are counted in a 128-block box, wider than COUNT_RADIUS, and only against
        // MAX_WITHERS.
        List<WitherBoss> nearby = level.m_6443_(WitherBoss.class, new AABB(lich.m_20183_()).m_82400_(128.0D),
                LichSiege::isHunter);
        for (WitherBoss w : nearby) {
            if (owner.equals(hunterOwner(w))) {
                count++;
            }
        }
        if (count >= MAX_WITHERS) {
            return;
        }
        WitherBoss wither = EntityType.f_20496_.m_20615_(level);
        if (wither == null) {
            return;
        }
        wither.m_7678_(anchor.m_123341_() + 0.5D, anchor.m_123342_() + 1.0D, anchor.m_123343_() + 0.5D, 0.0F, 0.0F);
        wither.m_6518_(level, level.m_6436_(anchor), MobSpawnType.EVENT, null, null);
        // Tags are written here directly, not through mark, and the wither gets no armor.
        wither.getPersistentData().m_128379_(TAG_HUNTER, true);
        wither.getPersistentData().m_128362_(TAG_OWNER, lich.m_20148_());
        wither.m_6710_(lich);
        level.m_7967_(wither);
    }
}
