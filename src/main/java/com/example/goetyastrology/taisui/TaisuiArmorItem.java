/*
 * Defines armour pieces that always use TaisuiArmorMaterial.INSTANCE, give their name a fixed
 * style and add extra lines to the list the tooltip method receives. That method keeps the
 * superclass's lines first, then adds a per-piece section built by perks(), then a set section
 * whose figures come from TaisuiEvents constants, so changing those constants changes the text
 * too. entry() indents each listed line and number() formats each figure; both use the Style
 * constants declared below.
 */
package com.example.goetyastrology.taisui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Taisui-hide armour. Each piece has its own perks; the full set gives extra
 * protection, except while its wearer faces Taisui's direction (see {@link TaisuiEvents}).
 */
public class TaisuiArmorItem extends ArmorItem {

    private static final Style FLESH = Style.f_131099_.m_131148_(TextColor.m_131266_(0xC0392B));
    private static final Style ENTRY = Style.f_131099_.m_131148_(TextColor.m_131266_(0xFF8A80));
    private static final Style HEADER = Style.f_131099_.m_131140_(ChatFormatting.WHITE);
    private static final Style NUMBER = Style.f_131099_.m_131140_(ChatFormatting.GOLD);

    /**
     * Only the slot type varies between pieces; the material is fixed here.
     */
    public TaisuiArmorItem(ArmorItem.Type type, Item.Properties properties) {
        super(TaisuiArmorMaterial.INSTANCE, type, properties);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The translation key comes from m_5671_ for the given stack, and FLESH replaces the
        // default style of the name.
        return Component.m_237115_(this.m_5671_(stack)).m_130948_(FLESH);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        super.m_7373_(stack, level, lines, flag);
        List<Component> special = perks();
        // The header for this piece is skipped when perks() returns nothing, so no empty heading
        // appears.
        if (!special.isEmpty()) {
            lines.add(Component.m_237115_("info.goetyastrology.taisui_armor.special_header").m_130948_(HEADER));
            for (Component perk : special) {
                entry(lines, perk);
            }
        }
        lines.add(Component.m_237115_("info.goetyastrology.taisui_armor.set_header").m_130948_(HEADER));
        lines.add(Component.m_237115_("info.goetyastrology.taisui_armor.set").m_130940_(ChatFormatting.GRAY));
        entry(lines, Component.m_237110_("info.goetyastrology.taisui_armor.armor", number(TaisuiEvents.SET_ARMOR)).m_130948_(ENTRY));
        entry(lines, Component.m_237110_("info.goetyastrology.taisui_armor.toughness", number(TaisuiEvents.SET_TOUGHNESS)).m_130948_(ENTRY));
        // Fractions are multiplied by 100 so the translation shows them as percentages, e.g. 0.40
        // becomes 40.
        entry(lines, Component.m_237110_("info.goetyastrology.taisui_armor.knockback", number(TaisuiEvents.SET_KNOCKBACK * 100)).m_130948_(ENTRY));
        entry(lines, Component.m_237110_("info.goetyastrology.taisui_armor.resistance", number(TaisuiEvents.SET_RESISTANCE * 100)).m_130948_(ENTRY));
        entry(lines, Component.m_237115_("info.goetyastrology.taisui_armor.facing").m_130940_(ChatFormatting.RED));
        lines.add(Component.m_237115_("info.goetyastrology.taisui_armor.base").m_130940_(ChatFormatting.DARK_GRAY));
    }

    /** This piece's immunity and resistance lines. */
    private List<Component> perks() {
        List<Component> perks = new ArrayList<>();
        // Each piece gets at most one immunity line; leggings fall to default and get none.
        String immunity = switch (this.m_266204_()) {
            case HELMET -> "info.goetyastrology.taisui_armor.immune_poison";
            case CHESTPLATE -> "info.goetyastrology.taisui_armor.halve_debuff";
            case BOOTS -> "info.goetyastrology.taisui_armor.immune_slowness";
            default -> null;
        };
        if (immunity != null) {
            perks.add(Component.m_237115_(immunity).m_130948_(ENTRY));
        }
        // Unlike the immunity switch, leggings have a case here, so each of the four piece types
        // gets a resistance line at PIECE_RESISTANCE * 100 = 25.
        String resistance = switch (this.m_266204_()) {
            case HELMET -> "info.goetyastrology.taisui_armor.resist_magic";
            case CHESTPLATE -> "info.goetyastrology.taisui_armor.resist_explosion";
            case BOOTS -> "info.goetyastrology.taisui_armor.resist_fall";
            case LEGGINGS -> "info.goetyastrology.taisui_armor.resist_fire";
            default -> null;
        };
        if (resistance != null) {
            perks.add(Component.m_237110_(resistance, number(TaisuiEvents.PIECE_RESISTANCE * 100)).m_130948_(ENTRY));
        }
        return perks;
    }

    /**
     * The "  - " prefix carries the ENTRY style, and the body keeps its own style, appended after
     * it.
     */
    private static void entry(List<Component> lines, Component body) {
        lines.add(Component.m_237113_("  - ").m_130948_(ENTRY).m_7220_(body));
    }

    private static MutableComponent number(double value) {
        // Whole values drop the trailing ".0": SET_ARMOR 20.0 prints "20", while 2.5 would print
        // "2.5".
        String text = value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
        return Component.m_237113_(text).m_130948_(NUMBER);
    }
}
