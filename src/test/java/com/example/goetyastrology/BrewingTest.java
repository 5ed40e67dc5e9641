/*
 * These tests check the mod's potions through Forge's BrewingRecipeRegistry and check the tooltip
 * lines its potions and effects print. bottle() puts a potion on a fresh bottle stack. brew()
 * passes that bottle and an ingredient to the registry and reads the potion back from the output
 * stack. tooltip() renders the lines for the host's player as plain strings. The host is loaded
 * once before all tests.
 */
package com.example.goetyastrology;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import example.ExampleHost;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Brewing through Forge's registry, the potions' tooltip lines. */
class BrewingTest {
    static ItemStack bottle(Potion potion) {
        return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), potion);
    }

    static Potion brew(Potion base, ItemStack ingredient) {
        // The potion is read from whatever stack the registry returns, and the tests compare it by
        // identity with assertSame, so each expected value must be the registered instance itself.
        return PotionUtils.m_43579_(BrewingRecipeRegistry.getOutput(bottle(base), ingredient));
    }

    static List<String> tooltip(ItemStack stack) {
        // Component::getString flattens each line to its plain text, which is what the string
        // comparisons below match against.
        return stack.m_41651_(ExampleHost.load().player(), TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @BeforeAll
    static void load() {
        ExampleHost.load();
    }

    @Test
    void brewsTheLunaticalLine() {
        Potion crude = ModPotions.CRUDE_MOON_SAP_POTION.get(), lunatical = ModPotions.LUNATICAL_POTION.get();
        ItemStack voidBottle = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "void_bottle")));
        ItemStack nectar = new ItemStack(ModItems.MOONFLOWER_NECTAR_BOTTLE.get());
        // Both routes to Lunatical are checked: straight from lunacy, and through the crude sap
        // step followed by the void bottle. The void bottle on the plain base and nectar on
        // Lunatical must both give Potions.f_43598_ instead.
        assertSame(crude, brew(Potions.f_43602_, nectar));
        assertSame(lunatical, brew(Potions.f_43602_, new ItemStack(ModItems.LUNACY.get())));
        assertSame(lunatical, brew(crude, voidBottle));
        assertSame(Potions.f_43598_, brew(Potions.f_43602_, voidBottle));
        assertSame(Potions.f_43598_, brew(lunatical, nectar));
    }

    @Test
    void tooltipsNameTheEffects() {
        List<String> lines = tooltip(bottle(ModPotions.LUNATICAL_POTION.get()));
        // At its base level Lunatical lists +25% damage dealt and +50% damage taken, and the crude
        // sap lists dizziness.
        assertTrue(lines.containsAll(List.of("+25% damage dealt", "+50% damage taken")));
        assertTrue(tooltip(bottle(ModPotions.CRUDE_MOON_SAP_POTION.get())).contains("Causes dizziness"));
    }

    @Test
    void lunaticalLinesScaleWithLevelAndOnlyTheFirstEffectCounts() {
        // Amplifier 1 is level II, so the percentages double to +50% and +100%. Hallucination
        // Addiction is second in the list and must add no dizziness line.
        List<String> lines = tooltip(PotionUtils.m_43552_(new ItemStack(Items.f_42589_), List.of(
                new MobEffectInstance(ModEffects.LUNATICAL.get(), 100, 1),
                new MobEffectInstance(ModEffects.HALLUCINATION_ADDICTION.get(), 100))));
        assertTrue(lines.containsAll(List.of("+50% damage dealt", "+100% damage taken")));
        assertFalse(lines.contains("Causes dizziness"));
    }
}
