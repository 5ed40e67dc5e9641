// Replacement for Goety's GoetyEffects (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.effects;

import com.Polarice3.Goety.init.ModAttributes;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Goety's effects that the add-on hands out. Insight adds spell potency, Wane weakens attacks and
 * Necrosis stops healing; the others are marks other code checks for.
 */
public final class GoetyEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "goety");

    public static final RegistryObject<MobEffect> INSIGHT = EFFECTS.register("insight",
            () -> new GoetyEffect(MobEffectCategory.BENEFICIAL, 0x9B59D0));
    public static final RegistryObject<MobEffect> FROG_LEG = EFFECTS.register("frog_leg",
            () -> new GoetyEffect(MobEffectCategory.BENEFICIAL, 0x5AA02C));
    public static final RegistryObject<MobEffect> FORTUNATE = EFFECTS.register("fortunate",
            () -> new GoetyEffect(MobEffectCategory.BENEFICIAL, 0xE8C547));
    public static final RegistryObject<MobEffect> NECROSIS = EFFECTS.register("necrosis",
            () -> new GoetyEffect(MobEffectCategory.HARMFUL, 0x3F4A2B));
    public static final RegistryObject<MobEffect> WANE = EFFECTS.register("wane",
            () -> new GoetyEffect(MobEffectCategory.HARMFUL, 0x4B4B6B)
                    .m_19472_(Attributes.f_22281_, "4a2c7b1e-93d5-4f0a-8c61-2b7e5d9f1a30", -0.25D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final RegistryObject<MobEffect> CURSED = EFFECTS.register("cursed",
            () -> new GoetyEffect(MobEffectCategory.HARMFUL, 0x2B1B3D));
    public static final RegistryObject<MobEffect> ENDER_FLUX = EFFECTS.register("ender_flux",
            () -> new GoetyEffect(MobEffectCategory.HARMFUL, 0x1E6B5E));

    private GoetyEffects() {
    }

    /** Common setup: Insight gives one spell potency level per effect level. */
    public static void addModifiers() {
        INSIGHT.get().m_19472_(ModAttributes.SPELL_POTENCY.get(), "c7d3a9f2-5e1b-4c84-9a6d-0f2b8e4c7a11", 1.0D,
                AttributeModifier.Operation.ADDITION);
    }

    /** Forge bus: no healing under Necrosis. */
    public static void onHeal(LivingHealEvent event) {
        if (NECROSIS.isPresent() && event.getEntity().m_21023_(NECROSIS.get())) {
            event.setCanceled(true);
        }
    }

    public static class GoetyEffect extends MobEffect {
        public GoetyEffect(MobEffectCategory category, int color) {
            super(category, color);
        }
    }
}
