/*
 * A curio item that, while equipped, adds a flat 5 to starcalling potency and 50 to starcalling
 * discount through two attribute modifiers. The curio's own attribute tooltip is turned off, and
 * two translated blue tooltip lines describe the bonuses instead.
 */
package com.example.goetyastrology.astrology;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/** Star robe curio: raises starcalling potency and discount while worn. */
public class StarRobe extends Item implements ICurioItem {
    /**
     * Fixed identities for the two modifiers, reused on every call to getAttributeModifiers.
     */
    private static final UUID POTENCY_UUID = UUID.fromString("5f2c7a10-9d3b-4e6f-8a21-0c4b7e9d1a63");
    private static final UUID DISCOUNT_UUID = UUID.fromString("6a3d8b21-0e4c-4f70-9b32-1d5c8f0e2b74");
    public static final double POTENCY_BONUS = 5.0;
    public static final double DISCOUNT_BONUS = 50.0;

    public StarRobe() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        // Lets the robe be equipped into a curio slot from use, as well as by placing it there.
        return true;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();
        // ADDITION adds the bonus to the attribute's base, so a base potency of x becomes x + 5.
        modifiers.put(ModAttributes.STARCALLING_POTENCY.get(), new AttributeModifier(
                POTENCY_UUID, "star_robe_potency", POTENCY_BONUS, AttributeModifier.Operation.ADDITION));
        modifiers.put(ModAttributes.STARCALLING_DISCOUNT.get(), new AttributeModifier(
                DISCOUNT_UUID, "star_robe_discount", DISCOUNT_BONUS, AttributeModifier.Operation.ADDITION));
        return modifiers;
    }

    @Override
    public boolean showAttributesTooltip(String identifier, ItemStack stack) {
        // Hidden so that the bonuses are shown only by the two lines added in m_7373_.
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Added after the parent's lines, so they appear below any tooltip text the parent adds.
        tooltip.add(Component.m_237115_("info.goetyastrology.star_robe.potency").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237115_("info.goetyastrology.star_robe.discount").m_130940_(ChatFormatting.BLUE));
    }
}
