package com.example.goetyastrology.taisui;

import com.example.goetyastrology.ModEffects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge event handlers for the Taisui flesh conversion, the Taisui-hide armour
 * and the Vigor, Hide and Backlash effects. The full set's bonuses apply only
 * while its wearer does not face the direction in {@link TaisuiDirectionData};
 * the per-piece perks apply regardless of facing.
 */
@Mod.EventBusSubscriber(modid = "goetyastrology")
public class TaisuiEvents {

    /** Extra damage dealt on the next hit while Vigor is active. */
    static final float VIGOR_BONUS = 0.6F;
    /** Fraction of damage taken on the next hit while Hide is active. */
    static final float HIDE_REDUCTION = 0.5F;
    /** Extra incoming damage per Backlash level. */
    static final float BACKLASH_PER_LEVEL = 0.25F;
    /** Backlash duration added per spent charge, in ticks. */
    static final int BACKLASH_DURATION = 24000;

    private static final UUID ARMOR_UUID = UUID.fromString("2f7d1a40-6b93-4c58-9e21-7a3c5d8e0b41");
    private static final UUID TOUGHNESS_UUID = UUID.fromString("3a8e2b51-7ca4-4d69-af32-8b4d6e9f1c52");
    private static final UUID KNOCKBACK_UUID = UUID.fromString("4b9f3c62-8db5-4e7a-b043-9c5e7f0a2d63");

    /** Flat attribute bonuses of the full set. */
    static final double SET_ARMOR = 20.0;
    static final double SET_TOUGHNESS = 12.0;
    static final double SET_KNOCKBACK = 0.40;
    /** Fraction of all damage the full set turns aside. */
    static final float SET_RESISTANCE = 0.45F;
    /** Each piece's own resistance against its damage class. */
    static final float PIECE_RESISTANCE = 0.25F;

    /** Harmful effects whose duration the chestplate has halved, per player. */
    private static final Map<UUID, Set<MobEffect>> HALVED = new HashMap<>();

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.side != LogicalSide.SERVER || event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)) {
            return;
        }
        // Convert queued deepslate into flesh once every step interval.
        if (level.m_46467_() % TaisuiFleshData.STEP_INTERVAL == 0) {
            TaisuiFleshData data = TaisuiFleshData.get(level);
            if (!data.isEmpty()) {
                data.convertStep(level);
            }
        }
        // Keep the direction rolling even when nobody wears the armour.
        TaisuiDirectionData.get(level).current(level);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.side != LogicalSide.SERVER || event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // Full set flat bonuses only while not facing Taisui.
        boolean full = wearsFullSet(player) && !facingTaisui(player, level);
        applyModifier(player, Attributes.f_22284_, ARMOR_UUID, "taisui_set_armor", SET_ARMOR, full);
        applyModifier(player, Attributes.f_22285_, TOUGHNESS_UUID, "taisui_set_toughness", SET_TOUGHNESS, full);
        applyModifier(player, Attributes.f_22278_, KNOCKBACK_UUID, "taisui_set_knockback", SET_KNOCKBACK, full);

        // Facing-independent special immunities.
        if (wears(player, EquipmentSlot.HEAD) && player.m_21023_(MobEffects.f_19614_)) {
            // Removes an effect that was applied before the piece was put on; onEffectApplicable
            // blocks new ones.
            player.m_21195_(MobEffects.f_19614_);
        }
        if (wears(player, EquipmentSlot.FEET) && player.m_21023_(MobEffects.f_19597_)) {
            player.m_21195_(MobEffects.f_19597_);
        }

        halveDebuffs(player);
    }

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof Player player)) return;
        MobEffect effect = event.getEffectInstance().m_19544_();
        if (effect == MobEffects.f_19614_ && wears(player, EquipmentSlot.HEAD)) {
            event.setResult(Event.Result.DENY);
        } else if (effect == MobEffects.f_19597_ && wears(player, EquipmentSlot.FEET)) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * While the chestplate is worn, each harmful effect's remaining duration is
     * halved once; taking it off doubles the remaining duration of those effects
     * again.
     */
    private static void halveDebuffs(Player player) {
        Set<MobEffect> halved = HALVED.computeIfAbsent(player.m_20148_(), id -> new HashSet<>());
        if (wears(player, EquipmentSlot.CHEST)) {
            // Iterates over a copy because the effects are replaced inside the loop.
            for (MobEffectInstance instance : new ArrayList<>(player.m_21220_())) {
                if (instance.m_19544_().m_19483_() == MobEffectCategory.HARMFUL
                        && halved.add(instance.m_19544_())) {
                    player.m_147215_(scaled(instance, 0.5), null);
                }
            }
        } else if (!halved.isEmpty()) {
            for (MobEffect effect : halved) {
                MobEffectInstance instance = player.m_21124_(effect);
                if (instance != null) {
                    // Removing the chestplate doubles what remains; e.g. 400 ticks halved to 200,
                    // then 100 used, doubles back to 200.
                    player.m_147215_(scaled(instance, 2.0), null);
                }
            }
            halved.clear();
        }
        // Forgets effects that have run out, so a new instance of the same effect is halved again.
        halved.removeIf(effect -> !player.m_21023_(effect));
    }

    private static MobEffectInstance scaled(MobEffectInstance source, double multiplier) {
        int duration = source.m_19557_();
        // A zero or negative duration is left unchanged; a positive one never drops below 1, e.g.
        // 1 * 0.5 gives 1, not 0.
        if (duration > 0) duration = Math.max(1, (int) (duration * multiplier));
        return new MobEffectInstance(source.m_19544_(), duration, source.m_19564_(),
                source.m_19571_(), source.m_19572_(), source.m_19575_());
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clears per-player state so the map does not grow with players who left. Halved effects
        // are doubled back first, as the record of them is not saved, so the next login halves
        // them once again.
        Set<MobEffect> halved = HALVED.remove(event.getEntity().m_20148_());
        if (halved == null) return;
        for (MobEffect effect : halved) {
            MobEffectInstance instance = event.getEntity().m_21124_(effect);
            if (instance != null) event.getEntity().m_147215_(scaled(instance, 2.0), null);
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        HALVED.clear();
    }

    /** Resistance from the single worn piece matching the damage type. */
    private static float pieceResistance(Player player, DamageSource source) {
        // The first matching piece wins, so one hit gets at most one PIECE_RESISTANCE.
        if (wears(player, EquipmentSlot.HEAD) && source.m_269533_(DamageTypeTags.f_268731_)) return PIECE_RESISTANCE;
        if (wears(player, EquipmentSlot.CHEST) && source.m_269533_(DamageTypeTags.f_268415_)) return PIECE_RESISTANCE;
        if (wears(player, EquipmentSlot.LEGS) && source.m_269533_(DamageTypeTags.f_268745_)) return PIECE_RESISTANCE;
        if (wears(player, EquipmentSlot.FEET) && source.m_269533_(DamageTypeTags.f_268549_)) return PIECE_RESISTANCE;
        return 0.0F;
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().f_46443_) return;

        // Vigor boosts the attacker's next hit, then is spent.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker
                && attacker.m_21023_(ModEffects.TAISUI_VIGOR.get())) {
            // Vigor scales the amount before Hide, Backlash and the resistances, so those all
            // apply to the boosted value.
            event.setAmount(event.getAmount() * (1.0F + VIGOR_BONUS));
            attacker.m_21195_(ModEffects.TAISUI_VIGOR.get());
            onChargeSpent(attacker);
        }

        float amount = event.getAmount();

        // Hide reduces the next hit taken, then is spent.
        if (victim.m_21023_(ModEffects.TAISUI_HIDE.get())) {
            amount *= HIDE_REDUCTION;
            victim.m_21195_(ModEffects.TAISUI_HIDE.get());
            onChargeSpent(victim);
        }

        // Backlash raises the damage taken per level.
        MobEffectInstance backlash = victim.m_21124_(ModEffects.TAISUI_BACKLASH.get());
        if (backlash != null) {
            // The amplifier counts from 0, so level 1 gives x1.25 and amplifier 2 gives x1.75.
            amount *= 1.0F + BACKLASH_PER_LEVEL * (backlash.m_19564_() + 1);
        }

        if (victim instanceof Player player && player.m_9236_() instanceof ServerLevel level) {
            // Piece resistance applies regardless of facing.
            amount *= 1.0F - pieceResistance(player, event.getSource());
            // The full set's resistance applies only while not facing Taisui.
            if (wearsFullSet(player) && !facingTaisui(player, level)) {
                amount *= 1.0F - SET_RESISTANCE;
            }
        }

        event.setAmount(amount);
    }

    /** Once no Vigor or Hide charge is left, adds a stacking Backlash. */
    private static void onChargeSpent(LivingEntity living) {
        // Backlash is added only once both Vigor and Hide are gone.
        if (living.m_21023_(ModEffects.TAISUI_VIGOR.get()) || living.m_21023_(ModEffects.TAISUI_HIDE.get())) {
            return;
        }
        MobEffectInstance existing = living.m_21124_(ModEffects.TAISUI_BACKLASH.get());
        int duration = BACKLASH_DURATION;
        int amplifier = 0;
        if (existing != null) {
            // Stacks: adds one more day of duration to what remains and raises the amplifier by
            // one.
            duration += existing.m_19557_();
            amplifier = existing.m_19564_() + 1;
        }
        living.m_7292_(new MobEffectInstance(ModEffects.TAISUI_BACKLASH.get(), duration, amplifier, false, true, true));
        if (living instanceof Player player) {
            player.m_5661_(Component.m_237115_("info.goetyastrology.taisui_flesh.spent"), true);
        }
    }

    /** Whether all four armour slots hold Taisui-hide armour. */
    private static boolean wearsFullSet(Player player) {
        return wears(player, EquipmentSlot.HEAD) && wears(player, EquipmentSlot.CHEST)
                && wears(player, EquipmentSlot.LEGS) && wears(player, EquipmentSlot.FEET);
    }

    private static boolean wears(Player player, EquipmentSlot slot) {
        return player.m_6844_(slot).m_41720_() instanceof TaisuiArmorItem;
    }

    /** Whether the player faces Taisui's current direction. */
    private static boolean facingTaisui(Player player, ServerLevel level) {
        Direction taisui = TaisuiDirectionData.get(level).current(level);
        return player.m_6350_() == taisui;
    }

    private static void applyModifier(Player player, Attribute attribute, UUID id, String name, double amount, boolean present) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) return;
        AttributeModifier existing = instance.m_22111_(id);
        // The fixed UUID keeps the change idempotent: the modifier is added at most once and
        // removed only when present.
        if (present && existing == null) {
            instance.m_22118_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.ADDITION));
        } else if (!present && existing != null) {
            instance.m_22120_(id);
        }
    }
}
