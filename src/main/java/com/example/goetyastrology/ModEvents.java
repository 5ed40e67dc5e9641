/*
 * Hooks Forge game events to add the mod's rules to vanilla play: potion tooltips, chance-based
 * moonflower planting on bonemeal, returning a lens stand's lens on break, the Lunatic's Halo
 * effect aura, damage scaling, the Sealed Shard strike and drop control. The Lunatical effect
 * links several handlers: the player tick grants it, onLivingHurt scales damage by its level,
 * onBonemeal reads it, and the tooltip reports the same percentages. Per-player halo state lives
 * in HaloSkill, which is ticked on each server player tick, told of player kills and cleared on
 * logout. The servant handlers run at HIGHEST priority and cancel drops and experience for owned
 * servants.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.example.goetyastrology.astrology.CelestialConfuser;
import com.example.goetyastrology.astrology.ModDamageTypes;
import com.example.goetyastrology.astrology.MoonBomber;
import com.example.goetyastrology.eclipse.Eclipse;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Game-wide forge event handlers: effect tooltips, moonflower bonemeal spawning, lens stand drops,
 * the Lunatic's Halo and Human Form damage effects, the Sealed Shard strike, and servant and
 * falling star shard drops.
 */
@Mod.EventBusSubscriber(modid = "goetyastrology")
public class ModEvents {

    // ---- Crude moon sap and Lunatical tooltips ----

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        // The loop breaks at the first matching effect, so a potion carrying both effects shows
        // only the line for whichever comes first in its effect list.
        for (MobEffectInstance instance : PotionUtils.m_43547_(event.getItemStack())) {
            if (instance.m_19544_() == ModEffects.HALLUCINATION_ADDICTION.get()) {
                event.getToolTip().add(Component.m_237115_("info.goetyastrology.crude_moon_sap.dizzy")
                        .m_130940_(ChatFormatting.RED));
                break;
            }
            if (instance.m_19544_() == ModEffects.LUNATICAL.get()) {
                // Worked example: m_19564_() of 0 gives level 1, so the tooltip reads 25 and 50,
                // matching the 0.25 and 0.5 per-level factors applied in onLivingHurt.
                int level = instance.m_19564_() + 1;
                event.getToolTip().add(Component.m_237110_("info.goetyastrology.lunatical.damage_dealt",
                        25 * level).m_130940_(ChatFormatting.BLUE));
                event.getToolTip().add(Component.m_237110_("info.goetyastrology.lunatical.damage_taken",
                        50 * level).m_130940_(ChatFormatting.RED));
                break;
            }
        }
    }

    // ---- Moonflower fertilizing ----

    private static final float FERTILIZER_MOONFLOWER_CHANCE = 0.2F;

    @SubscribeEvent
    public static void onBonemeal(BonemealEvent event) {
        Level level = event.getLevel();
        // Runs only where f_46443_ is false, only for one block type and only when m_46462_()
        // holds. Any other bonemeal use keeps its vanilla result.
        if (level.f_46443_ || !event.getBlock().m_60713_(Blocks.f_50440_) || !level.m_46462_()) {
            return;
        }
        Player player = event.getEntity();
        if (player == null) return;
        // Moonflower fertilizer fixes the chance at 20 percent, while any other item takes its
        // chance from MoonPhases for this level.
        float chance = event.getStack().m_150930_(ModItems.MOONFLOWER_FERTILIZER.get())
                ? FERTILIZER_MOONFLOWER_CHANCE : MoonPhases.moonflowerChance(level);
        MobEffectInstance lunatical = player.m_21124_(ModEffects.LUNATICAL.get());
        // At Lunatical level 2 or more (m_19564_() of at least 1) the roll is skipped entirely.
        // Otherwise a non-positive chance never plants, and a roll below the chance does, so a
        // chance of 0.2 plants about once in five uses.
        boolean guaranteed = lunatical != null && lunatical.m_19564_() + 1 >= 2;
        if (!guaranteed && (chance <= 0f || level.m_213780_().m_188501_() >= chance)) return;
        plantMoonflower(level, event.getPos());
    }

    /** Place a moonflower on a random empty spot in a 7×3×7 box around the bonemealed block. */
    private static void plantMoonflower(Level level, BlockPos origin) {
        BlockState flower = ModBlocks.MOONFLOWER.get().m_49966_();
        // Makes up to 32 random tries, with offsets spanning -3..3 on the first and third axes and
        // -1..1 on the second before m_7494_() is applied. If no try passes both checks, nothing
        // is placed.
        for (int attempt = 0; attempt < 32; attempt++) {
            BlockPos pos = origin.m_7918_(level.m_213780_().m_188503_(7) - 3,
                    level.m_213780_().m_188503_(3) - 1,
                    level.m_213780_().m_188503_(7) - 3).m_7494_();
            if (level.m_8055_(pos).m_60795_() && flower.m_60710_(level, pos)) {
                // Returns after the first placement, so one bonemeal use adds at most one flower.
                level.m_7731_(pos, flower, 3);
                return;
            }
        }
    }

    // ---- Lens stand: drop its lens item on break ----

    @SubscribeEvent
    public static void onLensStandBreak(BlockEvent.BreakEvent event) {
        // Acts only where m_5776_() is false and only for lens stand blocks. The block entity is
        // read here, before the break removes it.
        if (event.getLevel().m_5776_()
                || !event.getState().m_60713_(ModBlocks.LENS_STAND.get())) return;
        if (event.getLevel().m_7702_(event.getPos()) instanceof LensStandBlockEntity stand
                && !stand.getLens().m_41619_()) {
            Level level = (Level) event.getLevel();
            BlockPos pos = event.getPos();
            // Spawns the lens at the block centre, offset 0.5 on each axis, using the stack that
            // m_41777_ returns for the stand's lens. Nothing spawns when the lens stack is
            // m_41619_.
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                    pos.m_123343_() + 0.5, stand.getLens().m_41777_()));
        }
    }

    // ---- Lunatic's Halo: Lunatical aura + Human Form tick ----

    private static final double HALO_AURA_RADIUS = 5.0;
    /**
     * The 400 ticks, the 60-tick threshold and the 20-tick check in onPlayerTick together mean a
     * wearer's own effect is renewed before it can run out. Entities that leave the aura keep
     * theirs for at most 400 ticks.
     */
    private static final int LUNATICAL_DURATION = 400; // 20s
    private static final int LUNATICAL_REFRESH_BELOW = 60;
    /**
     * The wearer gets amplifier 4 (level 5), so it takes 1 + 0.5 × 5 = 3.5 times damage in
     * onLivingHurt before any other factor. Nearby entities get amplifier 1 (level 2), so they
     * take 2 times damage.
     */
    private static final int SELF_AMPLIFIER = 4;
    private static final int AURA_AMPLIFIER = 1;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts only at the END phase and only where f_46443_ is false. HaloSkill ticks every tick
        // for server players, while the halo work below waits until f_19797_ is a multiple of 20
        // and the curio is worn.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        Player player = event.player;
        if (player instanceof ServerPlayer serverPlayer) {
            HaloSkill.tick(serverPlayer);
        }
        if (player.f_19797_ % 20 != 0 || !CuriosFinder.hasCurio(player, ModItems.LUNATIC_HALO.get())) return;
        refreshLunatical(player, SELF_AMPLIFIER);
        // The box is built from the wearer's block position and grown by HALO_AURA_RADIUS. The
        // wearer is filtered out so that it keeps its own higher amplifier.
        for (LivingEntity living : player.m_9236_().m_6443_(LivingEntity.class,
                new AABB(player.m_20183_()).m_82400_(HALO_AURA_RADIUS), e -> e != player)) {
            refreshLunatical(living, AURA_AMPLIFIER);
        }
    }

    private static void refreshLunatical(LivingEntity living, int amplifier) {
        MobEffectInstance current = living.m_21124_(ModEffects.LUNATICAL.get());
        // Replaces the effect when it is absent, weaker than requested, or has fewer than 60 ticks
        // left. Otherwise the existing instance is kept, so a stronger effect with time remaining
        // is left alone.
        if (current == null || current.m_19564_() < amplifier || current.m_19557_() < LUNATICAL_REFRESH_BELOW) {
            living.m_7292_(new MobEffectInstance(ModEffects.LUNATICAL.get(), LUNATICAL_DURATION, amplifier,
                    false, false));
        }
    }

    // ---- Lunatical, Lunatic's Halo and star servant damage modifiers ----

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        // Runs at HIGHEST priority so these factors shape the amount before lower-priority
        // listeners read it. Every factor multiplies the running amount, so their order does not
        // change the result. Worked example: 10 damage from a level 2 Lunatical attacker to a halo
        // wearer at level 5 gives 10 × 3.5 × 1.5 × 0.1 = 5.25.
        LivingEntity target = event.getEntity();
        if (target.m_9236_().f_46443_) return;
        float amount = event.getAmount();

        // Target has Lunatical: they take +50% per amplifier level.
        MobEffectInstance targetLunatical = target.m_21124_(ModEffects.LUNATICAL.get());
        if (targetLunatical != null) {
            amount *= 1f + 0.5f * (targetLunatical.m_19564_() + 1);
        }

        // Living attackers: the attacker's Lunatical and the Halo wearer get their modifiers.
        Entity source = event.getSource().m_7639_();
        if (source instanceof LivingEntity attacker) {
            MobEffectInstance attackerLunatical = attacker.m_21124_(ModEffects.LUNATICAL.get());
            if (attackerLunatical != null) {
                amount *= 1f + 0.25f * (attackerLunatical.m_19564_() + 1);            // +25% per level
                // The 90 percent cut applies only when the attacker carries Lunatical. A halo
                // wearer hit by an attacker without it takes the full, already scaled, amount.
                if (CuriosFinder.hasCurio(target, ModItems.LUNATIC_HALO.get())) {
                    amount *= 0.1f;                                                   // halo wearer takes 90% less
                }
            }
            // This check is independent of the attacker's own Lunatical, so both factors can
            // stack. Worked example: a wearer at level 5 striking an aura target at level 2 gives
            // 2 × 2.25 × 1.66 ≈ 7.47 times the base amount.
            if (targetLunatical != null && CuriosFinder.hasCurio(attacker, ModItems.LUNATIC_HALO.get())) {
                amount *= 1.66f;                                                      // halo wearer hurts Lunatical targets +66%
            }
        }

        // Human Form: the player's direct hits deal +50%.
        if (source instanceof Player playerAttacker
                && event.getSource().m_7640_() == playerAttacker && HaloSkill.isActive(playerAttacker)) {
            amount *= 1.5f;
        }
        // Star servants: magic +25% / physical -25%.
        if (target.m_6095_().m_204039_(ModTags.STAR_SERVANT)) {
            DamageSource damageSource = event.getSource();
            // The magic tag wins: a source carrying both tags gets only the 1.25 boost. Damage
            // matching neither branch is left unchanged.
            if (damageSource.m_269533_(ModTags.IS_MAGIC)) {
                amount *= 1.25f;
            } else if (damageSource.m_269533_(DamageTypeTags.f_268524_)
                    || isMelee(damageSource)) {
                amount *= 0.75f;
            }
        }

        event.setAmount(amount);
    }

    /** A direct hit by the attacker itself, excluding two damage type tags. */
    private static boolean isMelee(DamageSource source) {
        // A null m_7640_() never counts, and the identity check excludes hits where the direct
        // entity differs from the one m_7639_() returns.
        return source.m_7640_() != null && source.m_7640_() == source.m_7639_()
                && !source.m_269533_(DamageTypeTags.f_268415_)
                && !source.m_269533_(DamageTypeTags.f_268490_);
    }

    // ---- Human Form: faster follow-up hits ----

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        // Integer halving, so 10 becomes 5 and 1 becomes 0. It applies to any held item, but only
        // while HaloSkill.isActive is true.
        if (player.m_9236_().f_46443_ || !HaloSkill.isActive(player)) return;
        if (event.getTarget() instanceof LivingEntity target) {
            target.f_19802_ = target.f_19802_ / 2;   // halve the target's hurt cooldown
            target.f_20916_ = target.f_20916_ / 2;
        }
    }

    // ---- Sealed Shard: charge-scaled true-cut strike ----

    @SubscribeEvent
    public static void onShardAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_
                || !player.m_21205_().m_150930_(ModItems.SEALED_SHARD.get())) return;
        if (!(event.getTarget() instanceof LivingEntity target)) return;
        // Cancelling stops the vanilla attack, so the only damage a shard swing deals to a living
        // target is the m_6469_ call below. Non-living targets fall through to vanilla handling.
        event.setCanceled(true);

        // Attack charge scales the damage: a fully charged swing is a full strike,
        // an uncharged one lands with only 20% force, plus charge-scaled enchantment damage.
        float charge = player.m_36403_(0.5f);
        float damage = (float) player.m_21133_(Attributes.f_22281_);
        // Worked example: charge 1 keeps the full attribute value, charge 0.5 keeps 0.2 + 0.25 ×
        // 0.8 = 0.4 of it, and charge 0 keeps 0.2. An attribute of 8 at charge 0.5 deals 3.2
        // before any bonuses.
        damage *= 0.2f + charge * charge * 0.8f;
        float enchantBonus = EnchantmentHelper.m_44833_(
                player.m_21205_(), target.m_6336_()) * charge;
        boolean critical = isCriticalSwing(player, charge);
        if (critical) damage *= 1.5f;
        // The enchantment bonus is added after the 1.5 critical factor, so it is never multiplied
        // by it. It scales linearly with charge rather than with charge squared.
        damage += enchantBonus;

        // This reset must come after m_36403_ is read above, because the charge value is taken
        // before it is cleared.
        player.m_36334_(); // reset the attack charge
        // Clear the target's hurt cooldown so the strike always lands.
        target.f_19802_ = 0;
        target.f_20916_ = 0;
        target.m_6469_(ModDamageTypes.trueCut(player.m_9236_(), player), damage);
    }

    /** Vanilla's critical-hit conditions. */
    private static boolean isCriticalSwing(Player player, float charge) {
        // A charge above 0.9 is required, and every other term must also pass. Any single failing
        // term makes the strike a normal one.
        return charge > 0.9f && player.f_19789_ > 0.0f && !player.m_20096_()
                && !player.m_6147_() && !player.m_20069_()
                && !player.m_21023_(MobEffects.f_19610_)
                && !player.m_20159_() && !player.m_20142_();
    }

    // ---- Lunatic's Halo: player kills ----

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // Credits the player returned by m_7639_, even when the direct entity that dealt the blow
        // is something else.
        if (event.getSource().m_7639_() instanceof Player killer) {
            HaloSkill.onKill(killer);
        }
    }

    // ---- Owned servants leave no drops and no experience ----

    /** A Goety servant that has an owner. */
    public static boolean isOwnedServant(LivingEntity entity) {
        // An Owned entity with a null owner id counts as unowned, so it drops loot normally.
        return entity instanceof Owned owned
                && owned.getOwnerId() != null;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onServantDrops(LivingDropsEvent event) {
        // Clearing and cancelling at HIGHEST priority means listeners that do not receive
        // cancelled events, such as onLivingDrops below, never run for servants.
        if (isOwnedServant(event.getEntity())) {
            event.getDrops().clear();
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onServantExperience(LivingExperienceDropEvent event) {
        if (isOwnedServant(event.getEntity())) {
            // Zeroes the amount as well as cancelling, so a listener that does receive cancelled
            // events still sees no experience.
            event.setDroppedExperience(0);
            event.setCanceled(true);
        }
    }

    // ---- Falling star shard: eclipse drops from moon bombers and celestial confusers ----

    private static final float SHARD_DROP_CHANCE = 0.05F;

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();
        if (level.f_46443_) return;
        // Limited to these two mob types. Owned ones are excluded, and so are kills made while
        // Eclipse.isActive is false for this level.
        if (!(entity instanceof MoonBomber) && !(entity instanceof CelestialConfuser)) return;
        if (isOwnedServant(entity)) return; // summoned minions drop nothing
        // A roll under 0.05 drops one shard, about one kill in twenty during an eclipse.
        // Short-circuit order means the roll is drawn only when the eclipse check passes.
        if (!Eclipse.isActive(level) || entity.m_217043_().m_188501_() >= SHARD_DROP_CHANCE) {
            return;
        }
        // The shard is added to the event's drop list rather than spawned directly, so it drops
        // with the rest of the loot, half a block above m_20186_().
        event.getDrops().add(new ItemEntity(level, entity.m_20185_(), entity.m_20186_() + 0.5,
                entity.m_20189_(), new ItemStack(ModItems.FALLING_STAR_SHARD.get())));
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Passes the leaving player to HaloSkill.clear, the last of the three HaloSkill calls this
        // class makes for a player, after tick and onKill.
        HaloSkill.clear(event.getEntity());
    }
}
