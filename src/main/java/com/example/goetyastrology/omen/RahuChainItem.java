package com.example.goetyastrology.omen;

import com.Polarice3.Goety.common.entities.hostile.Wight;
import com.Polarice3.Goety.common.events.WightSpawner;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * A curio that periodically deals the wearer Bad Omen. If the omen is still
 * active at the next interval, illager squads and Wights are sent after the
 * wearer. The tick runs server-side; the tooltip names both the gift and the
 * price.
 */
public class RahuChainItem extends Item implements ICurioItem {
    /** Interval between checks, in game ticks. */
    private static final int INTERVAL = 1200;

    /** Bad-omen amplifier dealt with the warning. */
    private static final int OMEN_AMPLIFIER = 4;

    /** Omen duration in ticks (~100 min). */
    private static final int OMEN_DURATION = 120000;

    /** Raider squads per unleashing. */
    private static final int SQUADS = 2;

    /** Wight summon attempts per unleashing. */
    private static final int WIGHTS = 2;

    /** Power passed to the Wight summon. */
    private static final int WIGHT_POWER = 100;

    public RahuChainItem() {
        // Stack size 1 and made fireproof.
        super(new Item.Properties().m_41487_(1).m_41486_());
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity living = slotContext.entity();
        if (!(living instanceof ServerPlayer player)) {
            return;
        }
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        // Based on game time, so every worn chain on the server fires on the same tick, once every
        // 60 seconds.
        if (serverLevel.m_46467_() % INTERVAL != 0) {
            return;
        }
        // The check comes before the omen is given, so the hunt starts one interval after the
        // warning at the earliest, and only while the omen is still active.
        if (player.m_21023_(MobEffects.f_19594_)) {
            // Omen still active: the hunt begins.
            unleash(serverLevel, player);
        } else {
            // Ambient is false, particles are hidden and the icon is shown.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19594_,
                    OMEN_DURATION, OMEN_AMPLIFIER, false, false, true));
            player.m_5661_(
                    Component.m_237115_("info.goetyastrology.rahu_chain.omen"), true);
        }
    }

    /** Sends raider squads and Wights after the player. */
    private static void unleash(ServerLevel level, ServerPlayer player) {
        int raiders = 0;
        for (int squad = 0; squad < SQUADS; squad++) {
            // Counts only raiders that were actually spawned; two calls pick two separate ring
            // spots.
            raiders += IllagerAssault.spawnSquad(level, player);
        }
        for (int wight = 0; wight < WIGHTS; wight++) {
            // Only a summon that succeeds triggers the claim. Each claim sweeps every ownerless
            // Wight nearby, so a Wight can be claimed twice.
            if (WightSpawner.summonWight(level, player, WIGHT_POWER)) {
                claimWight(level, player);
            }
        }
        // The sound plays only when at least one raider appeared.
        if (raiders > 0) {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12355_.m_203334_(),
                    SoundSource.HOSTILE, 8.0F, 0.8F);
        }
        player.m_5661_(
                Component.m_237115_("info.goetyastrology.rahu_chain.hunt"), true);
    }

    /**
     * Makes every ownerless Wight within 48 blocks of the player hostile and
     * sets the player as its target.
     */
    private static void claimWight(ServerLevel level, ServerPlayer player) {
        List<Wight> ghosts = level.m_6443_(Wight.class,
                player.m_20191_().m_82400_(48.0), wight -> wight.getTrueOwner() == null);
        for (Wight ghost : ghosts) {
            ghost.setHostile(true);
            ghost.m_6710_(player);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
            TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltip, isAdvanced);
        tooltip.add(Component.m_237115_("info.goetyastrology.rahu_chain.gift")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("info.goetyastrology.rahu_chain.price")
                .m_130940_(ChatFormatting.DARK_RED));
    }
}
