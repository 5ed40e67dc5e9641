/*
 * Registers the mod's status effects under goetyastrology and defines the effect classes they are
 * built from. Most are SimpleEffect instances whose attribute modifiers are chained on with
 * withModifier when the register supplier runs. Several carry no modifiers at all, only a category
 * and an RGB colour. Setup then adds three more modifiers to LUNATICAL and STARBOUND_MIGHT during
 * common setup, so those two effects have their full modifier set only after that queued work has
 * run.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.init.ModAttributes;
import com.example.goetyastrology.astrology.AstrologyEvents;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "goetyastrology");

    /**
     * Built from LunaticalEffect, whose constructor sets one modifier; Setup later adds a second
     * to this same registered instance.
     */
    public static final RegistryObject<MobEffect> LUNATICAL = EFFECTS.register("lunatical",
            LunaticalEffect::new);

    public static final RegistryObject<MobEffect> HALLUCINATION_ADDICTION = EFFECTS.register("hallucination_addiction",
            HallucinationAddictionEffect::new);

    // 星流增益：移速 ×1.8
    public static final RegistryObject<MobEffect> STAR_FLOW = EFFECTS.register("star_flow",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xCF9CFF)
                    .withModifier(Attributes.f_22279_, "5f2a1c90-0f4b-4a4e-9c1e-1d3f6a7b8c90", 0.8, AttributeModifier.Operation.MULTIPLY_TOTAL));

    /**
     * Two flat modifiers here, +6 on f_22284_ and +4 on f_22285_ at amplifier 0, are joined later
     * by the two that Setup adds.
     */
    public static final RegistryObject<MobEffect> STARBOUND_MIGHT = EFFECTS.register("starbound_might",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xB07CFF)
                    .withModifier(Attributes.f_22284_, "6a3b2d81-1e5c-4b5f-8d2f-2e4a7b8c9d01", 6.0, AttributeModifier.Operation.ADDITION)
                    .withModifier(Attributes.f_22285_, "7b4c3e92-2f6d-4c60-9e30-3f5b8c9d0e12", 4.0, AttributeModifier.Operation.ADDITION));

    /**
     * MULTIPLY_TOTAL multiplies the final value by 1 + amount, so at amplifier 0 f_22284_ ends at
     * 0.65 times and f_22285_ at 0.5 times its value; a total of 10 on f_22284_ drops to 6.5.
     */
    public static final RegistryObject<MobEffect> RUIN = EFFECTS.register("ruin",
            () -> new SimpleEffect(MobEffectCategory.HARMFUL, 0xFF7A2A)
                    .withModifier(Attributes.f_22284_, "8c5d4fa3-306e-4d71-af41-405c9d0e1f23", -0.35, AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .withModifier(Attributes.f_22285_, "9d6e50b4-417f-4e82-b052-516d0e1f2034", -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL));

    public static final RegistryObject<MobEffect> CRYSTAL_AEGIS = EFFECTS.register("crystal_aegis",
            CrystalAegisEffect::new);

    /**
     * This effect and the others below registered without withModifier carry only a category and a
     * colour, so they change no attributes themselves.
     */
    public static final RegistryObject<MobEffect> REGULUS_MANDATE = EFFECTS.register("regulus_mandate",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFFD75E));

    public static final RegistryObject<MobEffect> ALDEBARAN_MARK = EFFECTS.register("aldebaran_mark",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFF6B4A));

    public static final RegistryObject<MobEffect> AZHA_ENTHRONED = EFFECTS.register("azha_enthroned",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xE0C070)
                    .withModifier(Attributes.f_22284_, "a4d5c786-b8e0-4559-2729-c8d475859601", 4.0, AttributeModifier.Operation.ADDITION)
                    .withModifier(Attributes.f_22278_, "b5e6d897-c9f1-466a-3830-d9e586960712", 0.4, AttributeModifier.Operation.ADDITION));

    public static final RegistryObject<MobEffect> PLEIADES = EFFECTS.register("pleiades",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0x7FB0FF)
                    .withModifier(Attributes.f_22279_, "f3c4b675-a7df-4448-1618-b7c364748590", 0.08, AttributeModifier.Operation.MULTIPLY_TOTAL));

    public static final RegistryObject<MobEffect> ASTEROID_BELT = EFFECTS.register("asteroid_belt",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0x9A8878));

    public static final RegistryObject<MobEffect> METEOR_RIDE = EFFECTS.register("meteor_ride",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFF9440));

    public static final RegistryObject<MobEffect> ASTRAL_SLAM = EFFECTS.register("astral_slam",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0x6A4BC0));

    /**
     * Mixes operations: ×1.25 on f_22281_ and ×1.15 on f_22276_, plus a flat +2 on f_22284_.
     * Minecraft applies ADDITION modifiers before any multiplier, so that +2 is itself scaled by
     * any MULTIPLY_TOTAL modifiers that f_22284_ carries from other sources.
     */
    public static final RegistryObject<MobEffect> REGAL_SURGE = EFFECTS.register("regal_surge",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFFE08A)
                    .withModifier(Attributes.f_22281_, "c0918342-74ac-4115-e385-849031415267", 0.25, AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .withModifier(Attributes.f_22276_, "d1a29453-85bd-4226-f496-95a142526378", 0.15, AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .withModifier(Attributes.f_22284_, "e2b3a564-96ce-4337-0507-a6b253637489", 2.0, AttributeModifier.Operation.ADDITION));

    public static final RegistryObject<MobEffect> LUNAR_GRACE = EFFECTS.register("lunar_grace",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xCFE8FF));

    public static final RegistryObject<MobEffect> TAISUI_VIGOR = EFFECTS.register("taisui_vigor",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xC0392B));

    public static final RegistryObject<MobEffect> TAISUI_HIDE = EFFECTS.register("taisui_hide",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0x8E5B3A));

    public static final RegistryObject<MobEffect> TAISUI_BACKLASH = EFFECTS.register("taisui_backlash",
            () -> new SimpleEffect(MobEffectCategory.HARMFUL, 0x5A1B1B));

    /**
     * At amplifier 0 this gives f_22281_ ×1.3, f_22276_ ×1.25, f_22279_ ×1.15 and f_22284_ +4.
     */
    public static final RegistryObject<MobEffect> GOUCHEN_BOND = EFFECTS.register("gouchen_bond",
            () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFFD98A)
                    .withModifier(Attributes.f_22281_, "1c2d3e4f-5a6b-4c7d-8e9f-0a1b2c3d4e5f", 0.30, AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .withModifier(Attributes.f_22276_, "2d3e4f5a-6b7c-4d8e-9f0a-1b2c3d4e5f60", 0.25, AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .withModifier(Attributes.f_22279_, "3e4f5a6b-7c8d-4e9f-a0b1-2c3d4e5f6071", 0.15, AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .withModifier(Attributes.f_22284_, "4f5a6b7c-8d9e-4fa0-b1c2-3d4e5f607182", 4.0, AttributeModifier.Operation.ADDITION));

    // 勾陈减益效果，只附带负面属性
    public static final RegistryObject<MobEffect> GOUCHEN_ADRIFT = EFFECTS.register("gouchen_adrift",
            () -> new SimpleEffect(MobEffectCategory.HARMFUL, 0x4A4A6A)
                    .withModifier(Attributes.f_22281_, "5a6b7c8d-9eaf-40b1-c2d3-4e5f60718293", -0.35, AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .withModifier(Attributes.f_22279_, "6b7c8d9e-afb0-41c2-d3e4-5f6071829304", -0.25, AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .withModifier(Attributes.f_22284_, "7c8d9eaf-b0c1-42d3-e4f5-607182930415", -4.0, AttributeModifier.Operation.ADDITION));

    // 用于在 Setup 中初始化属性的 UUID 常量
    private static final String LUNATICAL_SPELL_POTENCY_UUID = "7d8f9e0a-3b4c-4d5e-8f9a-1a2b3c4d5e6f";
    private static final String STARBOUND_MIGHT_SOUL_UUID = "ae7f6120-528a-4f93-c163-627e1f203145";
    private static final String STARBOUND_MIGHT_ASTROLOGY_UUID = "bf807231-639b-4004-d274-738f20314256";

    /**
     * A plain MobEffect whose only addition is withModifier, so a register supplier can build and
     * configure an effect in one expression.
     */
    public static class SimpleEffect extends MobEffect {
        public SimpleEffect(MobEffectCategory category, int color) {
            super(category, color);
        }

        /**
         * Forwards to the inherited m_19472_ and returns this, so several modifiers chain. The
         * amount is the value at amplifier 0; Minecraft scales it by amplifier + 1 when the effect
         * is applied.
         */
        public SimpleEffect withModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
            this.m_19472_(attribute, uuid, amount, operation);
            return this;
        }
    }

    public static class CrystalAegisEffect extends SimpleEffect {
        public CrystalAegisEffect() {
            super(MobEffectCategory.BENEFICIAL, 0x9CD8FF);
        }

        /**
         * Runs the inherited m_6386_ first, so that behaviour is kept. It then calls
         * AstrologyEvents.endCrystalAegis for the entity, but only when the f_46443_ flag of the
         * object from m_9236_() is false.
         */
        @Override
        public void m_6386_(LivingEntity living, AttributeMap map, int amplifier) {
            super.m_6386_(living, map, amplifier);
            if (!living.m_9236_().f_46443_) {
                AstrologyEvents.endCrystalAegis(living);
            }
        }
    }

    /**
     * MULTIPLY_BASE adds amount × base, so at amplifier 0 a base of 4 on f_22283_ gains 1. Setup
     * later adds a MULTIPLY_TOTAL 0.25 on SPELL_POTENCY to this effect.
     */
    public static class LunaticalEffect extends MobEffect {
        public LunaticalEffect() {
            super(MobEffectCategory.BENEFICIAL, 0xCF3876);
            this.m_19472_(Attributes.f_22283_, "a1b2c3d4-e5f6-7890-abcd-ef1234567890", 0.25, AttributeModifier.Operation.MULTIPLY_BASE);
        }
    }

    /**
     * Three MULTIPLY_TOTAL factors at amplifier 0: f_22279_ ×0.8, f_22281_ ×0.5 and f_22283_ ×0.5,
     * so a value of 6 on f_22283_ ends at 3.
     */
    public static class HallucinationAddictionEffect extends MobEffect {
        public HallucinationAddictionEffect() {
            super(MobEffectCategory.HARMFUL, 0x4B0082); // 靛紫色
            this.m_19472_(Attributes.f_22279_, "b1c2d3e4-f5a6-7890-bcde-f12345678901", -0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
            this.m_19472_(Attributes.f_22281_, "c2d3e4f5-a6b7-8901-cdef-234567890123", -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
            this.m_19472_(Attributes.f_22283_, "d3e4f5a6-b7c8-9012-def0-345678901234", -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
        }
    }

    @Mod.EventBusSubscriber(modid = "goetyastrology", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Setup {
        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
            // enqueueWork runs this on the main thread after the parallel setup phase, and
            // FMLCommonSetupEvent fires once per launch, so each modifier is added once. Every
            // RegistryObject read here, from this mod and from Goety, is filled by common setup.
            event.enqueueWork(() -> {
                // 为月狂效果追加法术强度属性
                LUNATICAL.get().m_19472_(
                        ModAttributes.SPELL_POTENCY.get(),
                        LUNATICAL_SPELL_POTENCY_UUID,
                        0.25,
                        AttributeModifier.Operation.MULTIPLY_TOTAL
                );

                // 星缚之力：灵魂消耗折扣
                STARBOUND_MIGHT.get().m_19472_(
                        ModAttributes.SOUL_DISCOUNT.get(),
                        STARBOUND_MIGHT_SOUL_UUID,
                        0.25,
                        AttributeModifier.Operation.ADDITION
                );

                // Written with its full package because Goety's ModAttributes is the imported one.
                // Here 25.0 as ADDITION is a flat +25 at amplifier 0, unlike the 0.25 on
                // SOUL_DISCOUNT above.
                STARBOUND_MIGHT.get().m_19472_(
                        com.example.goetyastrology.astrology.ModAttributes.STARCALLING_DISCOUNT.get(),
                        STARBOUND_MIGHT_ASTROLOGY_UUID,
                        25.0,
                        AttributeModifier.Operation.ADDITION
                );

            });
        }
    }
}
