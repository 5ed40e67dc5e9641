// Replacement for Goety's SEHelper (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.common.events.spell.ChangeSoulEnergyEvent;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.research.Research;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Each player's soul energy, whether it is active, and the research they know, kept in the
 * player's persistent data under "goety". Changes go through {@link ChangeSoulEnergyEvent}. Spell
 * cooldowns of any caster are kept the same way (game time when the spell is ready again).
 */
public final class SEHelper {
    public static final String ROOT = "goety";
    private static final String SOULS = "SoulEnergy";
    private static final String ACTIVE = "SEActive";
    private static final String RESEARCH = "Research";
    private static final String COOLDOWNS = "SpellCooldowns";

    private SEHelper() {
    }

    private static CompoundTag data(Entity entity) {
        CompoundTag persistent = entity.getPersistentData();
        if (!persistent.m_128441_(ROOT)) {
            persistent.m_128365_(ROOT, new CompoundTag());
        }
        return persistent.m_128469_(ROOT);
    }

    public static boolean getSEActive(Player player) {
        return data(player).m_128471_(ACTIVE);
    }

    public static void setSEActive(Player player, boolean active) {
        data(player).m_128379_(ACTIVE, active);
    }

    public static int getSoulAmountInt(Player player) {
        return data(player).m_128451_(SOULS);
    }

    /** Sets the amount directly, without an event. */
    public static void setSoulsAmount(Player player, int souls) {
        data(player).m_128405_(SOULS, Math.max(0, souls));
    }

    public static void increaseSouls(Player player, int souls) {
        changeSouls(player, souls);
    }

    public static void decreaseSouls(Player player, int souls) {
        changeSouls(player, -souls);
    }

    /** Posts the change; listeners may alter or cancel it. The amount never goes below 0. */
    private static void changeSouls(Player player, int change) {
        ChangeSoulEnergyEvent event = new ChangeSoulEnergyEvent(player, change);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        setSoulsAmount(player, getSoulAmountInt(player) + event.getSoulChange());
    }

    /**
     * Pays a spell's cost: players with active soul energy pay from it and fail when short; other
     * casters (mobs) cast for free.
     */
    public static boolean payCost(LivingEntity caster, int cost) {
        if (!(caster instanceof Player player) || cost <= 0) {
            return true;
        }
        if (!getSEActive(player) || getSoulAmountInt(player) < cost) {
            return false;
        }
        decreaseSouls(player, cost);
        sendSEUpdatePacket(player);
        return true;
    }

    /**
     * Forge bus: a player with active soul energy who kills a mob (or whose servant does) gains
     * {@code MobsConfig.SoulsPerKill} souls.
     */
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead.m_9236_().f_46443_ || dead instanceof Player) {
            return;
        }
        Entity killer = event.getSource().m_7639_();
        if (killer instanceof IOwned owned) {
            killer = owned.getTrueOwner();
        }
        if (killer instanceof Player player && player != dead && getSEActive(player)) {
            increaseSouls(player, MobsConfig.SoulsPerKill.get());
            sendSEUpdatePacket(player);
        }
    }

    public static boolean hasResearch(Player player, Research research) {
        ListTag list = data(player).m_128437_(RESEARCH, Tag.f_178823_);
        for (int i = 0; i < list.size(); i++) {
            if (list.m_128778_(i).equals(research.getId())) {
                return true;
            }
        }
        return false;
    }

    public static void addResearch(Player player, Research research) {
        if (!hasResearch(player, research)) {
            CompoundTag data = data(player);
            ListTag list = data.m_128437_(RESEARCH, Tag.f_178823_);
            list.add(StringTag.m_129297_(research.getId()));
            data.m_128365_(RESEARCH, list);
        }
    }

    public static boolean onSpellCooldown(LivingEntity caster, Spell spell) {
        CompoundTag cooldowns = data(caster).m_128469_(COOLDOWNS);
        return cooldowns.m_128454_(key(spell)) > caster.m_9236_().m_46467_();
    }

    public static void addSpellCooldown(LivingEntity caster, Spell spell, int ticks) {
        if (ticks <= 0) {
            return;
        }
        CompoundTag data = data(caster);
        CompoundTag cooldowns = data.m_128469_(COOLDOWNS);
        cooldowns.m_128356_(key(spell), caster.m_9236_().m_46467_() + ticks);
        data.m_128365_(COOLDOWNS, cooldowns);
    }

    private static String key(Spell spell) {
        return spell.getClass().getName();
    }

    /**
     * Sends the server player's soul data to the client copy of that player (the integrated
     * stand-in has both in one JVM).
     */
    public static void sendSEUpdatePacket(Player player) {
        // Nothing goes over the network here, unlike Goety, which sends a packet to the client.
        Player client = Goety.PROXY.getPlayer();
        if (client != null && client != player && client.m_20148_().equals(player.m_20148_())) {
            client.getPersistentData().m_128365_(ROOT, data(player).m_6426_());
        }
    }
}
