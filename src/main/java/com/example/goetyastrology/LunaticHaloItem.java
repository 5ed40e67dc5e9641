/*
 * Curio item whose equip rule and tooltip depend on the player. canEquip lets non-players equip it
 * and asks HaloSkill for players. The tooltip checks held keys and player traits only when the
 * level reports client side. Those checks go through the client-only KeyHelper, so a null level or
 * server-side call shows just the "hold shift" and "hold alt" hints.
 */
package com.example.goetyastrology;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class LunaticHaloItem extends Item implements ICurioItem {

    /**
     * Number of lore translation keys, numbered from 1, shown while shift is held.
     */
    private static final int LORE_LINES = 14;
    /**
     * Number of skill translation keys, numbered from 1, shown while alt is held.
     */
    private static final int SKILL_LINES = 7;

    public LunaticHaloItem() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Any entity that isn't a player passes; a player passes only if HaloSkill.canEquipRelic
        // allows it.
        return !(slotContext.entity() instanceof Player player) || HaloSkill.canEquipRelic(player);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("info.goetyastrology.lunatic_halo").m_130940_(ChatFormatting.DARK_PURPLE));
        // KeyHelper is used only when this flag is true, because its class is limited to the
        // client and would not be present elsewhere.
        boolean client = level != null && level.f_46443_;
        if (client && HaloSkill.cursedRelicMode()) {
            // Gold for a player HaloSkill counts as the cursed one, dark red for everyone else.
            ChatFormatting curseColor = KeyHelper.isTheCursedOne() ? ChatFormatting.GOLD : ChatFormatting.DARK_RED;
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("tooltip.enigmaticlegacy.cursedOnesOnly1").m_130940_(curseColor));
            tooltip.add(Component.m_237115_("tooltip.enigmaticlegacy.cursedOnesOnly2").m_130940_(curseColor));
        }
        // For a cat player the tooltip ends here, after the cursed lines, so the lore and skill
        // sections and their hints are never added.
        if (client && KeyHelper.isCatPlayer()) {
            tooltip.add(Component.m_237115_("info.goetyastrology.lunatic_halo.cat").m_130940_(ChatFormatting.LIGHT_PURPLE));
            return;
        }
        if (client && KeyHelper.isLSPlayer()) {
            tooltip.add(Component.m_237115_("info.goetyastrology.lunatic_halo.ls").m_130940_(ChatFormatting.LIGHT_PURPLE));
        }
        // One of two lines appears: the 14 lore lines while shift is held, otherwise one gray
        // hint.
        if (client && KeyHelper.shiftDown()) {
            for (int i = 1; i <= LORE_LINES; i++) {
                tooltip.add(Component.m_237115_("info.goetyastrology.lunatic_halo.lore." + i));
            }
        } else {
            tooltip.add(Component.m_237115_("info.goetyastrology.hold_shift").m_130940_(ChatFormatting.DARK_GRAY));
        }
        // Alt works the same way: four labelled lines plus seven skill lines, or a gray hint.
        if (client && KeyHelper.altDown()) {
            tooltip.add(Component.m_237115_("info.goetyastrology.lunatic_halo.self").m_130940_(ChatFormatting.BLUE));
            tooltip.add(Component.m_237115_("info.goetyastrology.lunatic_halo.aura").m_130940_(ChatFormatting.BLUE));
            tooltip.add(Component.m_237115_("info.goetyastrology.lunatic_halo.resist").m_130940_(ChatFormatting.BLUE));
            tooltip.add(Component.m_237115_("info.goetyastrology.lunatic_halo.bonus").m_130940_(ChatFormatting.BLUE));
            for (int i = 1; i <= SKILL_LINES; i++) {
                tooltip.add(Component.m_237115_("info.goetyastrology.lunatic_halo.skill." + i));
            }
        } else {
            tooltip.add(Component.m_237115_("info.goetyastrology.hold_alt").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static class KeyHelper {
        static boolean altDown() {
            return Screen.m_96639_();
        }

        static boolean shiftDown() {
            return Screen.m_96638_();
        }

        static boolean isCatPlayer() {
            // The local player can be null, such as before a world is loaded, so each check
            // returns false then.
            LocalPlayer p = Minecraft.m_91087_().f_91074_;
            return p != null && HaloSkill.isCatPlayer(p);
        }

        static boolean isLSPlayer() {
            LocalPlayer p = Minecraft.m_91087_().f_91074_;
            return p != null && HaloSkill.isLSPlayer(p);
        }

        static boolean isTheCursedOne() {
            LocalPlayer p = Minecraft.m_91087_().f_91074_;
            return p != null && HaloSkill.isTheCursedOne(p);
        }
    }
}
