/*
 * Turns the lich amulet into a set of penalties for the player carrying it. A server-side player
 * tick runs once every TICK_INTERVAL ticks and steps in a fixed order: soul-cap setup, clamping,
 * sleep drain, mob aggro and pillager waves, Wither and Warden spawns, sculk spread, and finally
 * minion rebellion. Separate Forge event handlers do the rest: they scale the lich's outgoing
 * damage by souls, cut souls and block healing after Undead Slayer hits, and drop curios and food.
 * They also lower the soul cap on death and restore it from crystals. Persistent per-player values
 * live in LichData, while the wave, Warden and Wither cooldowns sit in static in-memory maps keyed
 * by player UUID that are never written to player data.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.blocks.ArcaBlock;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.utils.SEHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * The seven mechanical curses + soul economy for the lich amulet, all driven from a throttled
 * wearer tick.
 */
@Mod.EventBusSubscriber(modid = "goetyastrology")
public final class LichCurses {
    private LichCurses() {}

    /**
     * Every per-cycle rate below assumes one cycle per TICK_INTERVAL ticks; at 20 ticks per second
     * that is one cycle a second, which is what "1%/sec" means.
     */
    private static final int TICK_INTERVAL = 20;
    /**
     * Lower bound for the cap chosen in ensureInit; a player already holding more souls gets their
     * current amount instead.
     */
    private static final int DEFAULT_SOUL_CAP = 2000;
    private static final float SLEEP_DRAIN_FRACTION = 0.01F;     // C1: 1%/sec
    private static final float UNDEAD_SLAYER_SOUL_LOSS = 0.02F;  // C6: lose 2% current souls
    private static final float DEATH_CAP_LOSS = 0.10F;           // C6: cap -10%
    private static final int HEAL_BLOCK_TICKS = 60;              // C6: 3s no-heal
    private static final double AGGRO_RADIUS = 24.0;
    private static final int AGGRO_LIMIT = 32;
    private static final double MINION_RADIUS = 16.0;
    private static final int SCULK_RADIUS = 6;
    private static final int SCULK_PER_CYCLE = 3;
    private static final float LOW_HP_FRACTION = 0.25F;          // C4 rebellion
    private static final float LOW_SOUL_FRACTION = 0.10F;        // C4 rebellion
    /**
     * Floor for the soul-based damage multiplier, so even an empty soul pool still lets 5% of the
     * damage through.
     */
    private static final float MIN_DAMAGE_FRACTION = 0.05F;      // C5: dealt × (5..100)%
    private static final float NON_NECRO_DAMAGE_MULT = 0.01F;    // C5: non-necromancy = 1%
    private static final float ACCESSORY_DROP_CHANCE = 0.15F;    // C6
    /**
     * Cooldowns are in ticks of level time: 600, 1200 and 1800 ticks are 30, 60 and 90 seconds.
     */
    private static final long PILLAGER_CD = 600L;
    private static final long WARDEN_CD = 1200L;
    private static final long WITHER_CD = 1800L;

    /**
     * A player missing from a map reads as 0, so the first check after a server start always
     * fires. Entries are never removed, and since they are keyed by UUID they survive respawn.
     */
    private static final Map<UUID, Long> nextWave = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> nextWarden = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> nextWither = new ConcurrentHashMap<>();

    /**
     * Returns true if the amulet is in any stack of the first inventory list checked, or in index
     * 0 of the second. A null player is never a lich. Almost every handler calls this on each
     * event, so it stays a short scan.
     */
    public static boolean isLich(Player player) {
        if (player == null) return false;
        for (ItemStack stack : player.m_150109_().f_35975_) {
            if (stack.m_41720_() instanceof LichSevenCursesItem) return true;
        }
        return player.m_150109_().f_35976_.get(0).m_41720_() instanceof LichSevenCursesItem;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the cycle runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Limiting this to ServerPlayer keeps every penalty on the server side.
        if (!(event.player instanceof ServerPlayer lich)) return;
        if (!isLich(lich)) return;
        // With TICK_INTERVAL 20, only ticks 0, 20, 40 and so on pass, which makes each call below
        // a one-second cycle.
        if (lich.f_19797_ % TICK_INTERVAL != 0) return;

        ServerLevel level = lich.m_284548_();
        long now = level.m_46467_();

        // Initialisation must come before clamping, so that clampSouls compares against a stored
        // cap rather than one that was never set.
        ensureInit(lich);
        clampSouls(lich);

        if (lich.m_5803_()) {
            sleepDrainAndSteal(lich, level); // C1
        }
        // Rebellion runs last, so it sees the soul total after this cycle's sleep drain.
        aggroAndSiege(lich, level, now); // C3
        maybeWither(lich, level, now); // C2
        sculkAndWarden(lich, level, now); // C7
        rebellionCheck(lich, level); // C4
    }

    /**
     * Runs only once per player, because the INIT flag persists. If souls are active, the cap is
     * the larger of 2000 and the current souls: 3500 souls gives a cap of 3500, so nothing is
     * clamped away on the first cycle, while 500 souls gives 2000.
     */
    private static void ensureInit(Player lich) {
        if (LichData.isInitialized(lich)) return;
        int cap = SEHelper.getSEActive(lich) ? Math.max(DEFAULT_SOUL_CAP, SEHelper.getSoulAmountInt(lich)) : DEFAULT_SOUL_CAP;
        LichData.initialize(lich, cap);
    }

    /**
     * Removes any excess over the cap and syncs the client only when something changed. For
     * example, a cap cut to 1800 by a death with 2000 souls held removes 200.
     */
    private static void clampSouls(Player lich) {
        if (!SEHelper.getSEActive(lich)) return;
        int current = SEHelper.getSoulAmountInt(lich);
        int cap = LichData.getSoulCap(lich);
        if (current > cap) {
            SEHelper.decreaseSouls(lich, current - cap);
            SEHelper.sendSEUpdatePacket(lich);
        }
    }

    /** C1: sleep drains 1% of CAP/sec and buffs nearby owned undead. */
    private static void sleepDrainAndSteal(ServerPlayer lich, ServerLevel level) {
        if (SEHelper.getSEActive(lich)) {
            // The drain is 1% of the cap, truncated, with a minimum of 1. A cap of 2000 drains 20
            // per cycle, and a cap of 50 gives 0.5, which truncates to 0 and is raised to 1.
            int drain = Math.max(1, (int) (LichData.getSoulCap(lich) * SLEEP_DRAIN_FRACTION));
            SEHelper.decreaseSouls(lich, drain);
            SEHelper.sendSEUpdatePacket(lich);
        }
        // Both effects last 200 ticks at amplifier 0 and are reapplied every 20-tick cycle. They
        // therefore stay up while the lich sleeps and lapse about ten seconds after sleep stops.
        for (Mob undead : ownedUndeadNearby(lich, level, MINION_RADIUS)) {
            undead.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 0, false, false));
            undead.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 0, false, false));
        }
    }

    /** C4: low HP or low souls → nearby owned undead un-own themselves and attack the Lich. */
    private static void rebellionCheck(ServerPlayer lich, ServerLevel level) {
        // With 20 max health, lowHp means below 5. lowSoul can only trigger while souls are
        // active: with a cap of 2000 it means fewer than 200.
        boolean lowHp = lich.m_21223_() < lich.m_21233_() * LOW_HP_FRACTION;
        boolean lowSoul = SEHelper.getSEActive(lich) && SEHelper.getSoulAmountInt(lich) < LichData.getSoulCap(lich) * LOW_SOUL_FRACTION;
        if (!lowHp && !lowSoul) return;
        // Each qualifying minion loses its owner and targets the lich. Because ownedUndeadNearby
        // matches on owner ID, a minion that has rebelled no longer qualifies on later cycles.
        for (Mob undead : ownedUndeadNearby(lich, level, MINION_RADIUS)) {
            if (undead instanceof IOwned owned) owned.removeTrueOwner();
            undead.m_6710_(lich);
        }
    }

    /**
     * Keeps only undead mobs whose IOwned owner ID equals the lich's UUID. The search box is the
     * lich's block position grown by the radius on every axis, so it is a cube, not a sphere.
     */
    private static List<Mob> ownedUndeadNearby(ServerPlayer lich, ServerLevel level, double radius) {
        UUID id = lich.m_20148_();
        List<Mob> result = new ArrayList<>();
        for (Mob mob : level.m_45976_(Mob.class, new AABB(lich.m_20183_()).m_82400_(radius))) {
            if (mob.m_6336_() != MobType.f_21641_) continue;
            if (mob instanceof IOwned owned && id.equals(owned.getOwnerId())) result.add(mob);
        }
        return result;
    }

    /** C3: nearby non-undead mobs target the Lich; a villager/illager sighting spawns a pillager wave (on cooldown). */
    private static void aggroAndSiege(ServerPlayer lich, ServerLevel level, long now) {
        List<Mob> mobs = level.m_45976_(Mob.class, new AABB(lich.m_20183_()).m_82400_(AGGRO_RADIUS));
        boolean spotted = false;
        int processed = 0;
        for (Mob mob : mobs) {
            // The counter rises before any skip, so hunters and undead still count toward the
            // 32-mob limit; which 32 are checked depends on the order the level query returns.
            if (processed++ >= AGGRO_LIMIT) break;
            if (LichSiege.isHunter(mob)) continue; // never aggro our own hunters
            // This sighting check comes before the undead skip, so any villager or illager passing
            // the check against the lich can trigger a wave.
            if (mob instanceof AbstractVillager || mob instanceof AbstractIllager) {
                if (mob.m_142582_(lich)) spotted = true;
            }
            if (mob.m_6336_() == MobType.f_21641_) continue; // undead are left alone
            LivingEntity target = mob.m_5448_();
            // A mob keeps its current target only if that target is a player other than the lich.
            // Mobs with no target, with a non-player target, or already on the lich are all
            // pointed at the lich.
            if (target == null || target == lich || !(target instanceof Player)) {
                mob.m_6710_(lich);
            }
        }
        // A wave needs both a sighting this cycle and an expired cooldown. The first sighting
        // always qualifies, and the next wave waits 600 ticks.
        if (spotted && now >= nextWave.getOrDefault(lich.m_20148_(), 0L)) {
            LichSiege.spawnPillagerWave(level, lich);
            nextWave.put(lich.m_20148_(), now + PILLAGER_CD);
        }
    }

    /** C2: with an ark set, periodically summon a Wither at the ark (or at the Lich when in another dimension). */
    private static void maybeWither(ServerPlayer lich, ServerLevel level, long now) {
        // Without an ark set by onEntityPlace, no Wither is ever spawned.
        if (!LichData.hasArk(lich)) return;
        if (now < nextWither.getOrDefault(lich.m_20148_(), 0L)) return;
        // The dimension string is built the same way onEntityPlace stores it, so the two can be
        // compared directly. In any other dimension the Wither spawns at the lich's own position
        // instead.
        String dim = level.m_46472_().m_135782_().toString();
        BlockPos where = dim.equals(LichData.arkDim(lich))
                ? new BlockPos(LichData.arkX(lich), LichData.arkY(lich), LichData.arkZ(lich))
                : lich.m_20183_();
        LichSiege.spawnWither(level, lich, where);
        nextWither.put(lich.m_20148_(), now + WITHER_CD);
    }

    /** C7: gradual sculk around the Lich + sculk near the ark + periodic Warden. */
    private static void sculkAndWarden(ServerPlayer lich, ServerLevel level, long now) {
        RandomSource random = level.f_46441_;
        // Picks three random columns per cycle. nextInt(13) - 6 yields offsets from -6 to 6 on
        // each axis, and the heightmap value minus one selects the top block of the column.
        for (int i = 0; i < SCULK_PER_CYCLE; i++) {
            int x = lich.m_146903_() + random.m_188503_(SCULK_RADIUS * 2 + 1) - SCULK_RADIUS;
            int z = lich.m_146907_() + random.m_188503_(SCULK_RADIUS * 2 + 1) - SCULK_RADIUS;
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
            placeSculk(level, new BlockPos(x, y, z));
        }
        // Ark sculk applies only in the ark's dimension and only one cycle in four. It targets the
        // layer below the ark, within a 3x3 area centred on it.
        if (LichData.hasArk(lich) && level.m_46472_().m_135782_().toString().equals(LichData.arkDim(lich))
                && random.m_188503_(4) == 0) {
            BlockPos ark = new BlockPos(LichData.arkX(lich), LichData.arkY(lich) - 1, LichData.arkZ(lich));
            placeSculk(level, ark.m_7918_(random.m_188503_(3) - 1, 0, random.m_188503_(3) - 1));
        }
        // The Warden does not depend on the ark: one spawns whenever the 1200-tick cooldown has
        // expired while the amulet is worn.
        if (now >= nextWarden.getOrDefault(lich.m_20148_(), 0L)) {
            LichSiege.spawnWarden(level, lich);
            nextWarden.put(lich.m_20148_(), now + WARDEN_CD);
        }
    }

    /**
     * Three checks guard the placement: one on the position itself, one on the block's state, and
     * one on the block above. If any fails, the world is left unchanged.
     */
    private static void placeSculk(ServerLevel level, BlockPos pos) {
        if (!level.m_46749_(pos)) return;
        if (level.m_8055_(pos).m_60804_(level, pos) && level.m_8055_(pos.m_7494_()).m_60795_()) {
            level.m_46597_(pos, Blocks.f_220855_.m_49966_());
        }
    }

    /**
     * A hit with no attacking entity never counts. A hunter always counts. Any other living
     * attacker counts only if the enchantment checked has a level above 0 on its held item.
     */
    private static boolean isUndeadSlayer(DamageSource source) {
        Entity attacker = source.m_7639_();
        if (attacker == null) return false;
        if (LichSiege.isHunter(attacker)) return true;
        return attacker instanceof LivingEntity le
                && EnchantmentHelper.m_44843_(Enchantments.f_44978_, le.m_21205_()) > 0;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        // The handler runs only on the server, so the damage changes and soul loss are not
        // repeated on the client.
        if (victim.m_9236_().f_46443_) return;
        DamageSource source = event.getSource();
        Entity attacker = source.m_7639_();

        // Hunters only damage the player they belong to.
        if (LichSiege.isHunter(attacker) && victim instanceof Player p
                && !p.m_20148_().equals(LichSiege.hunterOwner(attacker))) {
            // Cancelling the event means a hunter deals no damage to any player other than the one
            // it belongs to.
            event.setCanceled(true);
            return;
        }

        if (victim instanceof ServerPlayer lich && isLich(lich)) {
            if (isUndeadSlayer(source)) {
                // Heals are blocked for 60 ticks from this hit, and onLivingHeal enforces the
                // block. A later hit resets the end point to its own time plus 60 rather than
                // adding to the remaining window.
                LichData.setNoHealUntil(lich, lich.m_284548_().m_46467_() + HEAL_BLOCK_TICKS); // C6
                if (SEHelper.getSEActive(lich)) {
                    // The loss is 2% of the current souls, truncated. 1000 souls lose 20, while
                    // below 50 souls the loss is 0 and is skipped, so no packet is sent.
                    int loss = (int) (SEHelper.getSoulAmountInt(lich) * UNDEAD_SLAYER_SOUL_LOSS);
                    if (loss > 0) {
                        SEHelper.decreaseSouls(lich, loss);
                        SEHelper.sendSEUpdatePacket(lich);
                    }
                }
            }
            // This 15% roll happens on every hurt event, whatever the source, and does not depend
            // on the Undead Slayer check.
            if (lich.m_217043_().m_188501_() < ACCESSORY_DROP_CHANCE) { // C6
                dropRandomCurio(lich);
            }
        }

        // Example: with a cap of 2000 and 500 souls the fraction is 0.25. With 20 souls it would
        // be 0.01, which is raised to 0.05. A soul count above the cap that has not yet been
        // clamped is limited to 1.0, and a cap of 0 or less uses 0.05.
        if (attacker instanceof ServerPlayer caster && isLich(caster)) {
            // C5: scale by current soul percentage + down-weight non-Necromancy focus.
            float amount = event.getAmount();
            if (SEHelper.getSEActive(caster)) {
                int cap = LichData.getSoulCap(caster);
                float frac = cap <= 0 ? MIN_DAMAGE_FRACTION
                        : Math.max(MIN_DAMAGE_FRACTION, Math.min(1.0F, (float) SEHelper.getSoulAmountInt(caster) / cap));
                amount *= frac;
            }
            // This multiplier stacks on the soul fraction. For example, 10 damage at half souls
            // with a non-Necromancy item in hand becomes 10 × 0.5 × 0.01 = 0.05.
            if (holdingNonNecromancy(caster)) amount *= NON_NECRO_DAMAGE_MULT;
            event.setAmount(amount);
        }
    }

    /**
     * Checks the main hand first, then the off hand. Necromancy in either hand returns false at
     * once. Otherwise the result is true if either hand yields a school other than NONE, while
     * empty or non-magic hands give null and count for nothing.
     */
    private static boolean holdingNonNecromancy(Player lich) {
        SpellType found = null;
        for (ItemStack hand : new ItemStack[]{lich.m_21205_(), lich.m_21206_()}) {
            SpellType type = schoolOf(hand);
            if (type == SpellType.NECROMANCY) return false; // Necromancy always wins
            if (type != null && type != SpellType.NONE) found = type;
        }
        return found != null;
    }

    /**
     * A focus without a spell gives null, a DarkWand gives its own spell type, and any other item
     * gives null.
     */
    private static SpellType schoolOf(ItemStack stack) {
        if (stack.m_41720_() instanceof IFocus focus) {
            ISpell spell = focus.getSpell();
            return spell != null ? spell.getSpellType() : null;
        }
        if (stack.m_41720_() instanceof DarkWand wand) {
            return wand.getSpellType();
        }
        return null;
    }

    /**
     * Builds two parallel lists, one of handlers and one of slot indices, covering every non-empty
     * curio slot, then picks one uniformly. The stack is copied before the slot is set to empty,
     * so the dropped entity holds its own stack.
     */
    private static void dropRandomCurio(ServerPlayer lich) {
        CuriosApi.getCuriosInventory(lich).ifPresent(inv -> {
            List<ICurioStacksHandler> handlers = new ArrayList<>();
            List<Integer> indices = new ArrayList<>();
            for (ICurioStacksHandler handler : inv.getCurios().values()) {
                for (int i = 0; i < handler.getStacks().getSlots(); i++) {
                    if (!handler.getStacks().getStackInSlot(i).m_41619_()) {
                        handlers.add(handler);
                        indices.add(i);
                    }
                }
            }
            // This also covers a player with curios slots but nothing equipped; a player with no
            // curios inventory never reaches this lambda.
            if (handlers.isEmpty()) return;
            int pick = lich.m_217043_().m_188503_(handlers.size());
            int idx = indices.get(pick);
            ItemStack dropped = handlers.get(pick).getStacks().getStackInSlot(idx).m_41777_();
            handlers.get(pick).getStacks().setStackInSlot(idx, ItemStack.f_41583_);
            lich.m_36176_(dropped, false);
        });
    }

    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer lich)) return;
        if (!isLich(lich)) return;
        // Any heal before the time set in onLivingHurt is cancelled completely, not reduced.
        if (LichData.isHealBlocked(lich, lich.m_284548_().m_46467_())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer lich)) return;
        if (!isLich(lich)) return;
        int cap = LichData.getSoulCap(lich);
        // The cap loses 10%, with a minimum of 1: a cap of 2000 drops by 200 to 1800, and a cap of
        // 5 drops by 1. The new cap is written before onClone runs, so the respawned player
        // inherits the lowered value.
        int loss = Math.max(1, (int) (cap * DEATH_CAP_LOSS)); // C6
        LichData.setSoulCap(lich, cap - loss);
        // Drop a crystal that gives the lost cap back when picked up.
        ItemEntity crystal = new ItemEntity(lich.m_9236_(), lich.m_20185_(), lich.m_20186_(), lich.m_20189_(), LichSoulCrystalItem.of(loss));
        lich.m_9236_().m_7967_(crystal);
    }

    /** C7: villagers refuse all interaction while the lich is worn. */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().f_46443_) return;
        if (event.getTarget() instanceof AbstractVillager && isLich(event.getEntity())) {
            // Besides cancelling the event, the handler reports FAIL as the interaction result.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    /** Set the ark when a Goety Arca block is placed by the lich. */
    @SubscribeEvent
    public static void onEntityPlace(BlockEvent.EntityPlaceEvent event) {
        // Only one ark is kept: placing another Arca block overwrites the stored position and
        // dimension.
        if (!(event.getEntity() instanceof Player lich) || !isLich(lich)) return;
        if (event.getPlacedBlock().m_60734_() instanceof ArcaBlock) {
            BlockPos pos = event.getPos();
            LichData.setArk(lich, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), lich.m_9236_().m_46472_().m_135782_().toString());
        }
    }

    /** Convert a picked-up soul crystal into its cap value, then consume the item. */
    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        Player lich = event.getEntity();
        // The crystal's owner is not checked, so any lich gains the stored amount.
        if (lich.m_9236_().f_46443_ || !isLich(lich)) return;
        ItemStack stack = event.getItem().m_32055_();
        if (stack.m_41720_() instanceof LichSoulCrystalItem) {
            LichData.setSoulCap(lich, LichData.getSoulCap(lich) + LichSoulCrystalItem.amount(stack));
            // The item entity is removed and the pickup is cancelled, so the crystal never reaches
            // the inventory.
            event.getItem().m_146870_();
            event.setCanceled(true);
        }
    }

    /** The wearer cannot eat: starting to eat drops one of the food instead. */
    @SubscribeEvent
    public static void onUseItemStart(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player lich)) return;
        if (lich.m_9236_().f_46443_ || !isLich(lich)) return;
        ItemStack stack = event.getItem();
        // Each attempt to start eating costs one item. The copy is set to a count of 1 and
        // dropped, and the held stack shrinks by one.
        if (stack.m_41614_()) {
            event.setCanceled(true);
            ItemStack food = stack.m_41777_();
            food.m_41764_(1);
            stack.m_41774_(1);
            lich.m_36176_(food, false);
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // C6: carry lich state across death (minus the cap already reduced in onLivingDeath).
        if (event.isWasDeath()) {
            // Only deaths are handled, because isWasDeath excludes other clones. The whole ROOT
            // tag moves across, including the cap already lowered in onLivingDeath and the ark
            // position.
            LichData.copy(event.getOriginal(), event.getEntity());
        }
    }
}
