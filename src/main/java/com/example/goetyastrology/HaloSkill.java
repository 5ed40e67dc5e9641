package com.example.goetyastrology;

import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.SEHelper;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The Lunatic Halo's toggled frenzy: while active it drains SOUL every second
 * and boosts attack speed; ending it starts a cooldown.
 *
 * <p>Per-player state is kept in memory here.</p>
 */
public final class HaloSkill {

    /** Share of the wielder's SOUL, taken at activation, consumed each second while the skill runs. */
    public static final double DRAIN_PERCENT = 0.02;
    /** Share of the wielder's SOUL gained for each kill during the frenzy. */
    public static final double KILL_REFUND_PERCENT = 0.01;
    /** 2 minutes, paid automatically whenever the skill ends. */
    public static final int COOLDOWN_TICKS = 2400;
    /** 1 minute cooldown for the cat summon. */
    public static final int CAT_COOLDOWN_TICKS = 1200;

    /** Attack speed granted for the duration of the skill. */
    public static final double ATTACK_SPEED_BONUS = 0.5;
    /** Large attack speed multiplier so swings need no charging during a frenzy. */
    public static final double NO_CHARGE_ATTACK_SPEED_BONUS = 5.0;
    /**
     * Fixed UUIDs let activate() skip modifiers that are already present and let
     * removeAttackSpeed() remove exactly these two.
     */
    private static final UUID ATTACK_SPEED_UUID = UUID.fromString("7c9d1e4a-2b3f-4e6a-9d81-5f0c1a2b3c4d");
    private static final UUID NO_CHARGE_UUID = UUID.fromString("3e8b6f21-9a4c-4d7e-b2f5-6c1d0a9e8f72");

    /** Player name that summons a cat instead of toggling the frenzy. */
    public static final String CAT_PLAYER = "Player__7";
    /** Player name with its own messages, sounds and activation animation. */
    public static final String LS_PLAYER = "Player_LS";

    /**
     * Keyed by player UUID and kept only in memory, so state is lost on restart; clear() drops an
     * entry. A concurrent map is used because get() may create entries from more than one call
     * path.
     */
    private static final Map<UUID, State> STATES = new ConcurrentHashMap<>();

    public static boolean isCatPlayer(Player player) {
        // Compared against the profile name exactly, including case.
        return CAT_PLAYER.equals(player.m_36316_().getName());
    }

    public static boolean isLSPlayer(Player player) {
        return LS_PLAYER.equals(player.m_36316_().getName());
    }

    // --- "Cursed Relic" mode -------------------------------------------------

    private static final String ENIGMATIC_LEGACY = "enigmaticlegacy";
    private static final ResourceLocation CURSED_RING = new ResourceLocation(ENIGMATIC_LEGACY, "cursed_ring");
    private static final ResourceLocation BLESS_RING = new ResourceLocation("enigmaticaddons", "bless_ring");

    /**
     * A Boolean that stays null until the first call, so the loaded-mods lookup runs only once.
     */
    private static Boolean enigmaticLoaded;
    private static Item cursedRing;
    private static Item blessRing;
    private static boolean ringsResolved;

    /** True when Enigmatic Legacy is installed: the relics claim a curse. Cached. */
    public static boolean cursedRelicMode() {
        if (enigmaticLoaded == null) {
            enigmaticLoaded = ModList.get().isLoaded(ENIGMATIC_LEGACY);
        }
        return enigmaticLoaded;
    }

    private static void resolveRings() {
        // Looked up once. A missing item stays null for the rest of the session, and the checks
        // below treat null as "not worn".
        if (!ringsResolved) {
            cursedRing = ForgeRegistries.ITEMS.getValue(CURSED_RING);
            blessRing = ForgeRegistries.ITEMS.getValue(BLESS_RING);
            ringsResolved = true;
        }
    }

    /** The Enigmatic ring of curses, on any Curios slot (null-item → never matches). */
    public static boolean isTheCursedOne(Player player) {
        resolveRings();
        return cursedRing != null && CuriosFinder.hasCurio(player, cursedRing);
    }

    /** Enigmatic Addons' bless ring, on any Curios slot (null-item → never matches). */
    public static boolean wearsBlessRing(Player player) {
        resolveRings();
        return blessRing != null && CuriosFinder.hasCurio(player, blessRing);
    }

    /**
     * Outside curse mode anyone may bear the relics; inside it, only the one
     * who wears the cursed ring or the bless ring.
     */
    public static boolean canEquipRelic(Player player) {
        // The bless ring allows equipping, but canWield below accepts only the cursed ring for the
        // frenzy.
        return !cursedRelicMode() || isTheCursedOne(player) || wearsBlessRing(player);
    }

    /** May this wielder use the relic's frenzy at all? */
    private static boolean canWield(Player player) {
        return !cursedRelicMode() || isTheCursedOne(player);
    }

    private HaloSkill() {}

    private static final class State {
        boolean active;
        int cooldown;
        int catCooldown;
        int drainPerSecond;
    }

    private static State get(UUID id) {
        return STATES.computeIfAbsent(id, u -> new State());
    }

    /**
     * Toggles the skill. Switching ON requires no cooldown, the halo in the
     * player's curios, active Soul Energy and a SOUL reserve; switching OFF
     * always costs the cooldown.
     *
     * <p>The cat player summons a cat instead. Under Cursed Relic mode only
     * a wearer of the cursed ring may switch the frenzy on.</p>
     */
    public static void toggle(Player player) {
        // The state entry is created even for the cat player, who uses only catCooldown.
        State s = get(player.m_20148_());

        if (isCatPlayer(player)) {
            summonCat(player, s);
            return;
        }

        // An active frenzy always turns off, whatever the cooldown is, and deactivating starts the
        // cooldown.
        if (s.active) {
            deactivate(player, s);
            return;
        }
        boolean hasHalo = CuriosFinder.hasCurio(player, ModItems.LUNATIC_HALO.get());
        // Switching on needs all four at once: zero cooldown, the halo worn, SE active and at
        // least 1 SOUL. If any is missing, nothing happens and no message is shown.
        if (s.cooldown == 0 && hasHalo && SEHelper.getSEActive(player) && SEHelper.getSoulAmountInt(player) > 0) {
            // The curse check comes after the other conditions, so its message appears only when
            // everything else is ready.
            if (!canWield(player)) {
                player.m_5661_(Component.m_237115_("info.goetyastrology.halo_skill.needs_curses"), true);
                return;
            }
            activate(player, s);
        }
    }

    /** Summons a tamed cat of a random variant, limited by its own cooldown. */
    private static void summonCat(Player player, State s) {
        // Spawning needs a server level, so calls on the client do nothing.
        if (s.catCooldown > 0 || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        ServerLevel level = serverPlayer.m_284548_();
        Cat cat = EntityType.f_20553_.m_20615_(level);
        if (cat == null) {
            return;
        }
        cat.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0.0F);
        List<Holder.Reference<CatVariant>> variants =
                level.m_9598_().m_175515_(Registries.f_257006_)
                        .m_203611_().toList();
        // Picks a uniformly random registered variant. This assumes the variant registry is not
        // empty; size 0 would throw.
        cat.m_28464_(variants.get(level.f_46441_.m_188503_(variants.size())).m_203334_());
        cat.m_7105_(true); // sets the tamed flag
        cat.m_21816_(player.m_20148_());
        cat.m_21530_();
        level.m_7967_(cat);

        // The cooldown is set only after a successful spawn, so a failed create does not cost it.
        s.catCooldown = CAT_COOLDOWN_TICKS;
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11785_, SoundSource.PLAYERS, 1.0F, 1.0F);
        ModNetwork.sendItemActivation(serverPlayer, new ItemStack(Items.f_42425_));
        player.m_5661_(Component.m_237115_("info.goetyastrology.halo_skill.cat_summon"), true);
    }

    /** Whether the frenzy currently runs for the player (drain + effects). */
    public static boolean isActive(Player player) {
        State s = STATES.get(player.m_20148_());
        return s != null && s.active;
    }

    /**
     * Runs every tick (even inactive): advance the cooldowns and, while active,
     * drain the fixed per-second amount of SOUL. Deactivates on its own when the
     * halo is gone, SE is off, the player may no longer wield it, or SOUL runs short.
     */
    public static void tick(ServerPlayer player) {
        // Cooldowns count down on every tick even while inactive: 2400 ticks is 2 minutes at 20
        // ticks per second.
        State s = get(player.m_20148_());
        if (s.cooldown > 0) {
            s.cooldown--;
        }
        if (s.catCooldown > 0) {
            s.catCooldown--;
        }
        if (!s.active) {
            return;
        }
        // Losing the halo, SE or wield rights ends the frenzy at once, and that still costs the
        // full cooldown.
        if (!CuriosFinder.hasCurio(player, ModItems.LUNATIC_HALO.get()) || !SEHelper.getSEActive(player)
                || !canWield(player)) {
            deactivate(player, s);
            return;
        }
        // The drain runs once every 20 ticks, using the player's tick count.
        if (player.f_19797_ % 20 == 0) {
            int current = SEHelper.getSoulAmountInt(player);
            int drain = s.drainPerSecond;
            // Example: with drainPerSecond 20, a reserve of 20 pays the drain and drops to 0; a
            // reserve of 19 ends the frenzy instead, with no partial charge.
            if (current >= drain) {
                SEHelper.decreaseSouls(player, drain);
                SEHelper.sendSEUpdatePacket(player);
            } else {
                deactivate(player, s);
            }
        }
    }

    /** A kill during the frenzy feeds SOUL back. */
    public static void onKill(Player killer) {
        if (!isActive(killer)) {
            return;
        }
        // The refund is 1% of the SOUL held now, rounded down. Example: 250 gives 2, while
        // anything under 100 gives 0 and sends no update.
        int refund = (int)(SEHelper.getSoulAmountInt(killer) * KILL_REFUND_PERCENT);
        if (refund > 0) {
            SEHelper.increaseSouls(killer, refund);
            SEHelper.sendSEUpdatePacket(killer);
        }
    }

    /** Removes the modifiers and all state for the player. */
    public static void clear(Player player) {
        State s = STATES.remove(player.m_20148_());
        // Modifiers are removed only if the frenzy was running. The cooldown is discarded along
        // with the state entry.
        if (s != null && s.active) {
            removeAttackSpeed(player);
        }
    }

    private static void activate(Player player, State s) {
        s.active = true;
        // Fixed at the moment of activation: 2% of the reserve found now (≥1).
        s.drainPerSecond = Math.max(1, (int)(SEHelper.getSoulAmountInt(player) * DRAIN_PERCENT));

        AttributeInstance inst = player.m_21051_(Attributes.f_22283_);
        // Skipped if a modifier with the same UUID already exists, since adding a duplicate UUID
        // would fail. The two multipliers stack on the total.
        if (inst != null && inst.m_22111_(ATTACK_SPEED_UUID) == null) {
            inst.m_22118_(new AttributeModifier(ATTACK_SPEED_UUID, "Lunatic Halo frenzy",
                    ATTACK_SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        if (inst != null && inst.m_22111_(NO_CHARGE_UUID) == null) {
            inst.m_22118_(new AttributeModifier(NO_CHARGE_UUID, "Lunatic Halo no charge",
                    NO_CHARGE_ATTACK_SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                onSound(player), SoundSource.PLAYERS, 1.0F, 1.0F);
        player.m_5661_(Component.m_237115_(isLSPlayer(player)
                ? "info.goetyastrology.halo_skill.on.ls"
                : "info.goetyastrology.halo_skill.on"), true);
        playActivationAnimation(player);
    }

    private static void deactivate(Player player, State s) {
        s.active = false;
        // The item cooldown mirrors the internal one, so the client shows the same 2400-tick wait.
        s.cooldown = COOLDOWN_TICKS;
        player.m_36335_().m_41524_(ModItems.LUNATIC_HALO.get(), COOLDOWN_TICKS);
        removeAttackSpeed(player);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                offSound(player), SoundSource.PLAYERS, 1.0F, 1.0F);
        player.m_5661_(Component.m_237115_(isLSPlayer(player)
                ? "info.goetyastrology.halo_skill.off.ls"
                : "info.goetyastrology.halo_skill.off"), true);
    }

    private static SoundEvent onSound(Player player) {
        if (isLSPlayer(player)) {
            return SoundEvents.f_12513_;
        }
        return isCatPlayer(player) ? SoundEvents.f_11785_ : SoundEvents.f_12563_;
    }

    private static SoundEvent offSound(Player player) {
        if (isLSPlayer(player)) {
            return SoundEvents.f_12513_;
        }
        return isCatPlayer(player) ? SoundEvents.f_11789_ : SoundEvents.f_12556_;
    }

    private static void playActivationAnimation(Player player) {
        // The activation packet is sent only for the two named players and only from the server.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        if (isLSPlayer(player)) {
            ModNetwork.sendItemActivation(serverPlayer, new ItemStack(ModItems.LUNATIC_HALO.get()));
        } else if (isCatPlayer(player)) {
            ModNetwork.sendItemActivation(serverPlayer, new ItemStack(Items.f_42425_));
        }
    }

    private static void removeAttackSpeed(Player player) {
        AttributeInstance inst = player.m_21051_(Attributes.f_22283_);
        if (inst != null) {
            // Removal by UUID does nothing if the modifier is absent, so this is harmless when the
            // frenzy never added it.
            inst.m_22120_(ATTACK_SPEED_UUID);
            inst.m_22120_(NO_CHARGE_UUID);
        }
    }
}
