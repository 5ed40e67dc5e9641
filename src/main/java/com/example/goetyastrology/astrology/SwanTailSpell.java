/*
 * Opens a chest menu over the container held by StarVaultData, which is looked up through the
 * server, for a player who casts this spell; other casters get no effect.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Swan Tail — opens the server-wide star vault as a chest menu for the casting
 * player.
 */
public class SwanTailSpell extends AstrologySpell {
    public int defaultSoulCost() {
        return 10;
    }

    public int defaultCastDuration() {
        return 10;
    }

    public int defaultSpellCooldown() {
        // A zero default cooldown lets the vault be reopened straight after casting.
        return 0;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of();
    }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack stack, SpellStat spellStat) {
        // Only a ServerPlayer can be shown a menu, so for any other caster both the menu and the
        // cast sound are skipped.
        if (caster instanceof ServerPlayer player) {
            StarVaultData store = StarVaultData.get(level.m_7654_());
            // The factory lambda runs when the menu opens, wrapping the store's container in a
            // chest menu under the translated vault title.
            player.m_5893_(new SimpleMenuProvider((id, inventory, menuPlayer) ->
                    ChestMenu.m_39237_(id, inventory, store.container()),
                    Component.m_237115_("container.goetyastrology.star_vault")));
            playSound(level, caster, ModSounds.CAST_SPELL.get());
        }
    }
}
