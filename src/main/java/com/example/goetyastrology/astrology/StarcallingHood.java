/*
 * Implements a Curios item that, while worn, adds 20 to both the starcalling cast-speed and the
 * starcalling cooldown attributes. Curios asks getAttributeModifiers for the modifiers of the slot
 * and applies what it returns; the fixed UUIDs keep one hood modifier per attribute. The attribute
 * tooltip is hidden and two translated blue lines are shown instead.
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

/** Starcalling hood curio: quickens starcalling casts and shortens their cooldowns while worn. */
public class StarcallingHood extends Item implements ICurioItem {
    /** Fixed UUIDs, so re-equipping replaces the modifiers rather than stacking them. */
    private static final UUID CAST_SPEED_UUID = UUID.fromString("7b4e9c32-1f5d-4a81-8c43-2e6d9a1f3c85");
    private static final UUID COOLDOWN_UUID = UUID.fromString("8c5fad43-2a6e-4b92-9d54-3f7eab2a4d96");
    /** Percent off the cast time and the cooldown (see AstrologyStats). */
    public static final double CAST_SPEED_BONUS = 20.0;
    public static final double COOLDOWN_BONUS = 20.0;

    public StarcallingHood() {
        // The hood does not stack.
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        // Using the item from the hand equips it straight into a free curio slot.
        return true;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // A fresh map on each call; HashMultimap allows several modifiers per attribute, though
        // each attribute gets exactly one here.
        Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();
        // ADDITION adds a flat 20 to the attribute's value rather than multiplying it.
        modifiers.put(ModAttributes.STARCALLING_CAST_SPEED.get(), new AttributeModifier(
                CAST_SPEED_UUID, "starcalling_hood_cast_speed", CAST_SPEED_BONUS, AttributeModifier.Operation.ADDITION));
        modifiers.put(ModAttributes.STARCALLING_COOLDOWN.get(), new AttributeModifier(
                COOLDOWN_UUID, "starcalling_hood_cooldown", COOLDOWN_BONUS, AttributeModifier.Operation.ADDITION));
        return modifiers;
    }

    @Override
    public boolean showAttributesTooltip(String identifier, ItemStack stack) {
        // Translated lines below stand in for the built-in attribute lines.
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Appended after the superclass lines; each key is looked up in the language file and
        // coloured blue.
        tooltip.add(Component.m_237115_("info.goetyastrology.starcalling_hood.cast_speed").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237115_("info.goetyastrology.starcalling_hood.cooldown").m_130940_(ChatFormatting.BLUE));
    }
}
