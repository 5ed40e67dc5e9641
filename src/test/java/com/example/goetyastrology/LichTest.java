/*
 * Tests the lich amulet end to end on a shared server level. lich turns a player into a lich by
 * putting ModItems.LICH_SEVEN_CURSES into slot 2 of p.m_150109_().f_35975_, switching soul energy
 * on and setting the soul count. The tests then tick the world and inspect the player's souls, the
 * soul cap in LichData, the hunters LichSiege spawns, and what happens to damage, healing, eating,
 * death and villager trades. Each test that builds terrain uses its own x column, 300 blocks from
 * the next, and tidy clears all five columns after every test.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.CuriosItemsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.entities.hostile.Wight;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.utils.SEHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The lich amulet's curses, soul cap and events. */
class LichTest {
    /**
     * Souls are set only after soul energy is switched on. The cap is not set here, so tests that
     * need a cap before any tick call LichData.initialize themselves.
     */
    static ServerPlayer lich(ServerPlayer p, int souls) {
        p.m_150109_().f_35975_.set(2, new ItemStack(ModItems.LICH_SEVEN_CURSES.get()));
        SEHelper.setSEActive(p, true);
        SEHelper.setSoulsAmount(p, souls);
        return p;
    }

    /**
     * Hunters are found by owner, not by position: an entity counts when LichSiege.hunterOwner
     * matches this player's m_20148_. Another lich's mobs and untagged mobs are ignored wherever
     * they stand.
     */
    static List<Entity> hunters(ServerPlayer p) {
        return level().entityList().stream().filter(e -> p.m_20148_().equals(LichSiege.hunterOwner(e))).toList();
    }

    /**
     * Matching uses isInstance, so subclasses of the given type are counted too.
     */
    static long count(List<Entity> list, Class<?> type) {
        return list.stream().filter(type::isInstance).count();
    }

    /**
     * Lays a (2r + 1)-wide square of the block at y 63, centred on (x, 0). With r = 17 that is 35
     * by 35, the same area tidy clears.
     */
    static void floor(int x, int r, net.minecraft.world.level.block.Block block) {
        BlockScene.fill(new BlockPos(x - r, 63, -r), new BlockPos(x + r, 63, r), block);
    }

    @AfterEach
    void tidy() {
        // These five x values are exactly the columns the tests use. The cleared box covers y 63
        // to 64 and x ± 17, so it removes both the floor and anything the curses placed on it.
        for (int x : new int[]{-36000, -36300, -36600, -36900, -37200}) {
            clear(x);
            BlockScene.clear(new BlockPos(x - 17, 63, -17), new BlockPos(x + 17, 64, 17));
        }
    }

    @Test
    void amuletMakesALichCursedEveryTwentyTicks() {
        int x = -36000;
        floor(x, 17, Blocks.f_50069_);
        ServerPlayer p = lich(spawn("Lich", x), 1500);
        // The villager 5 blocks east is what triggers the pillager wave asserted below. The pig 5
        // blocks west is the mob whose target is checked.
        mob(EntityType.f_20492_, x + 5.5, 0.5);
        Pig pig = mob(EntityType.f_20510_, x - 5.5, 0.5);
        // Using the arca on (x + 3, 63, 3) records the ark, which is why the wither is later found
        // at x + 3.5.
        BlockScene.use(p, new BlockPos(x + 3, 63, 3), new ItemStack(com.Polarice3.Goety.init.ModItems.ARCA_ITEM.get()));
        BlockScene.tick(20);
        // After one 20-tick pass the cap reads 2000, although only 1500 souls were set.
        assertEquals(2000, LichData.getSoulCap(p));
        assertEquals(p, pig.m_5448_(), "C3 aggro");
        List<Entity> hunters = hunters(p);
        long pillagers = count(hunters, Pillager.class);
        // The assertion accepts a range rather than an exact count.
        assertTrue(pillagers >= 2 && pillagers <= 3, "a villager saw the lich: a wave");
        assertEquals(1, count(hunters, Warden.class));
        WitherBoss wither = (WitherBoss) hunters.stream().filter(e -> e instanceof WitherBoss).findFirst().get();
        assertEquals(x + 3.5, wither.m_20185_(), 1e-9, "C2 wither at the ark");
        boolean sculk = false;
        // Scans the 13 by 13 floor around the lich at y 63; a single Blocks.f_220855_ anywhere in
        // it is enough.
        for (BlockPos b : BlockPos.m_121976_(x - 6, 63, -6, x + 6, 63, 6)) sculk |= level().m_8055_(b).m_60713_(Blocks.f_220855_);
        assertTrue(sculk, "C7 sculk");
        // Worked example: 2600 souls is above the 2000 cap, and the next pass pulls it back to
        // 2000.
        SEHelper.setSoulsAmount(p, 2600);
        BlockScene.tick(20);
        assertEquals(2000, SEHelper.getSoulAmountInt(p), "clamped to the cap");
        // A fresh hunter query after the second pass finds the same pillager count, so no new wave
        // came 20 ticks after the first.
        assertEquals(pillagers, count(hunters(p), Pillager.class), "waves 600 ticks apart");
        Pillager hunter = (Pillager) hunters.stream().filter(e -> e instanceof Pillager).findFirst().get();
        // The same hunter does 0 damage to a bystander but more than 0 to its own lich.
        assertEquals(0, hurt(new ServerPlayer(level(), "Bystander"), level().m_269111_().m_269333_(hunter), 2));
        assertTrue(hurt(p, level().m_269111_().m_269333_(hunter), 2) > 0);
    }

    @Test
    void huntersAreCappedPerLich() {
        int x = -37200;
        floor(x, 17, Blocks.f_50069_);
        ServerPlayer p = spawn("BesiegedLich", x);
        // This player never goes through lich, so the limit comes from LichSiege itself. Four
        // waves stop at six pillagers, and the second spawnWarden adds nothing.
        for (int i = 0; i < 4; i++) LichSiege.spawnPillagerWave(level(), p);
        LichSiege.spawnWarden(level(), p);
        LichSiege.spawnWarden(level(), p);
        assertEquals(6, count(hunters(p), Pillager.class));
        assertEquals(1, count(hunters(p), Warden.class), "a warden may join six, once");
    }

    @Test
    void sleepingLichDrainsAndServantsRebelAtLowSouls() {
        int x = -36300;
        floor(x, 3, Blocks.f_50069_);
        ServerPlayer p = new ServerPlayer(level(), "SleepingLich");
        p.m_6034_(x + 0.5, 64, 0.5);
        level().m_7967_(lich(p, 210));
        // Worked drain: a sleeping lich with 210 souls loses 1% of the 2000 cap, which is 20, in
        // one pass and ends at 190. That is below 200, the 10% line the servant checks below rely
        // on.
        p.startSleeping(new BlockPos(x, 64, 0));
        Wight undead = new Wight(com.Polarice3.Goety.init.ModEntityTypes.WIGHT.get(), level());
        undead.m_6034_(x + 2.5, 64, 0.5);
        // The wight starts owned by the lich. After the pass its owner id is cleared, it targets
        // the lich, and it carries both effects asserted below.
        undead.setTrueOwner(p);
        level().m_7967_(undead);
        BlockScene.tick(20);
        assertEquals(190, SEHelper.getSoulAmountInt(p), "1% of the 2000 cap");
        assertTrue(undead.m_21023_(MobEffects.f_19600_) && undead.m_21023_(MobEffects.f_19606_));
        assertNull(undead.getOwnerId(), "under 10% souls: servants rebel");
        assertEquals(p, undead.m_5448_());
        p.stopSleeping();
        // Once the lich is awake, another 20 ticks leave its souls at 190.
        BlockScene.tick(20);
        assertEquals(190, SEHelper.getSoulAmountInt(p), "awake: no drain");
    }

    @Test
    void lichHitsScaleWithSoulsAndNonNecromancyFoci() {
        ServerPlayer p = lich(new ServerPlayer(level(), "WeakLich"), 400);
        LichData.initialize(p, 2000);
        Pig pig = EntityType.f_20510_.m_20615_(level());
        // Worked number: 400 souls out of a 2000 cap is one fifth, so a 5-point hit on the pig
        // comes out as 1.
        assertEquals(1, hurt(pig, level().m_269111_().m_269075_(p), 5), 1e-4);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.COMET_FOCUS.get()));
        // A COMET_FOCUS in the main hand cuts the same hit to 0.01.
        assertEquals(0.01f, hurt(pig, level().m_269111_().m_269075_(p), 5), 1e-5);
        // A necromancy wand in the off hand brings the hit back to 1, overriding the focus in the
        // main hand.
        p.m_21008_(InteractionHand.OFF_HAND, new ItemStack(new DarkWand(DarkWand.wandProperties(), 1, 1, SpellType.NECROMANCY)));
        assertEquals(1, hurt(pig, level().m_269111_().m_269075_(p), 5), 1e-4, "necromancy wins");
    }

    @Test
    void undeadSlayerBlocksHealingForThreeSeconds() {
        ServerPlayer p = lich(new ServerPlayer(level(), "SmittenLich"), 1000);
        Zombie z = EntityType.f_20501_.m_20615_(level());
        ItemStack blade = new ItemStack(Items.f_42425_);
        blade.m_41663_(Enchantments.f_44978_, 1);
        z.m_21008_(InteractionHand.MAIN_HAND, blade);
        // The blade carries Enchantments.f_44978_ at level 1. The 4-point hit costs the lich 20
        // souls, taking it from 1000 to 980.
        hurt(p, level().m_269111_().m_269333_(z), 4);
        assertEquals(980, SEHelper.getSoulAmountInt(p));
        float health = p.m_21223_();
        // A heal of 2 right after the hit leaves health unchanged.
        p.m_5634_(2);
        assertEquals(health, p.m_21223_());
        // 60 ticks is three seconds at 20 ticks a second; after that the same heal adds the full
        // 2.
        BlockScene.tick(60);
        p.m_5634_(2);
        assertEquals(health + 2, p.m_21223_());
    }

    @Test
    void deathCostsATenthOfTheCapAsACrystalWhichRaisesItAgain() {
        ServerPlayer p = lich(spawn("DyingLich", -36600), 0);
        LichData.initialize(p, 2000);
        // Worked number: dying with a 2000 cap takes a tenth, 200, leaving a cap of 1800. That 200
        // is dropped as a LICH_SOUL_CRYSTAL item entity.
        p.m_6469_(level().m_269111_().m_269425_(), 100);
        assertEquals(1800, LichData.getSoulCap(p));
        ItemEntity crystal = (ItemEntity) level().entityList().stream()
                .filter(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(ModItems.LICH_SOUL_CRYSTAL.get())).findFirst().get();
        assertEquals(200, LichSoulCrystalItem.amount(crystal.m_32055_()));
        // The player list returns a new player object, so it goes through lich again with 0 souls.
        // The 1800 cap therefore has to come from state carried across death.
        ServerPlayer q = lich(level().m_7654_().m_6846_().m_11236_(p, false), 0);
        assertEquals(1800, LichData.getSoulCap(q), "the lich state survives death");
        // Calling m_6123_ with q brings the cap from 1800 back to 2000, removes the crystal entity
        // and leaves no crystal in q's inventory.
        crystal.m_6123_(q);
        assertEquals(2000, LichData.getSoulCap(q));
        assertTrue(crystal.m_213877_());
        assertEquals(0, BlockScene.count(q, ModItems.LICH_SOUL_CRYSTAL.get()), "not kept as an item");
        level().m_7654_().m_6846_().m_11286_(q);
    }

    @Test
    void villagersRefuseALichWhoCannotEatAndWhoseArkIsRecorded() {
        int x = -36900;
        floor(x, 3, Blocks.f_50069_);
        ServerPlayer p = lich(spawn("ShunnedLich", x), 0), q = spawn("Neighbour", x);
        Villager v = mob(EntityType.f_20492_, x + 2, 0);
        // The same villager answers the lich with FAIL but the neighbour without it, so the
        // refusal depends on the player being a lich.
        assertEquals(InteractionResult.FAIL, p.m_36157_(v, InteractionHand.MAIN_HAND));
        assertNotEquals(InteractionResult.FAIL, q.m_36157_(v, InteractionHand.MAIN_HAND));
        // Food is set first, yet the lich still cannot eat: the use ends at once, one of the three
        // items leaves the stack, and an item entity of it appears in the level.
        p.m_36324_().m_38703_(40);
        ItemStack flesh = new ItemStack(Items.f_42583_, 3);
        p.m_21008_(InteractionHand.MAIN_HAND, flesh);
        p.f_8941_.m_6261_(p, level(), flesh, InteractionHand.MAIN_HAND);
        assertFalse(p.m_6117_());
        assertEquals(2, flesh.m_41613_());
        assertTrue(level().entityList().stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(Items.f_42583_)));
        ItemStack arca = new ItemStack(com.Polarice3.Goety.init.ModItems.ARCA_ITEM.get());
        // The neighbour is not a lich, so using the arca records no ark.
        BlockScene.use(q, new BlockPos(x - 2, 63, 0), arca.m_41777_());
        assertFalse(LichData.hasArk(q));
        // The ark is stored one block above the clicked position, at y 64, with the overworld key.
        BlockScene.use(p, new BlockPos(x + 1, 63, 2), arca);
        assertTrue(LichData.hasArk(p));
        assertEquals(List.of(x + 1, 64, 2, "minecraft:overworld"),
                List.of(LichData.arkX(p), LichData.arkY(p), LichData.arkZ(p), LichData.arkDim(p)));
    }
}
