// Stand-in for Minecraft's MobEffects (host): the vanilla effects the mod names, registered as minecraft:*
// on load; speed/strength-like ones carry attribute modifiers, regeneration/poison tick, absorption adds hearts.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers some of the game's vanilla effects into the Forge effect registry as the class loads;
 * speed, slowness, haste, strength and weakness get attribute modifiers, and regeneration, poison
 * and absorption override the tick and apply hooks.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF)
            .m_19472_(Attributes.f_22279_, "5a1c0e7e-0b8e-4d44-9c8e-6f1a0c2b7a01", 0.2D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0)
            .m_19472_(Attributes.f_22279_, "5a1c0e7e-0b8e-4d44-9c8e-6f1a0c2b7a02", -0.15D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19598_ = register("haste", new MobEffect(MobEffectCategory.BENEFICIAL, 0xD9C043)
            .m_19472_(Attributes.f_22283_, "5a1c0e7e-0b8e-4d44-9c8e-6f1a0c2b7a03", 0.1D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19600_ = register("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFC700)
            .m_19472_(Attributes.f_22281_, "5a1c0e7e-0b8e-4d44-9c8e-6f1a0c2b7a04", 3.0D, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19604_ = register("nausea", new MobEffect(MobEffectCategory.HARMFUL, 0x551D4A));
    public static final MobEffect f_19605_ = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() < entity.m_21233_()) {
                entity.m_5634_(1.0F);
            }
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            int interval = 50 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }
    });
    public static final MobEffect f_19606_ = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0));
    public static final MobEffect f_19607_ = register("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF9900));
    public static final MobEffect f_19610_ = register("blindness", new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23));
    public static final MobEffect f_19611_ = register("night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, 0xC2FF66));
    public static final MobEffect f_19613_ = register("weakness", new MobEffect(MobEffectCategory.HARMFUL, 0x484D48)
            .m_19472_(Attributes.f_22281_, "5a1c0e7e-0b8e-4d44-9c8e-6f1a0c2b7a05", -4.0D, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19614_ = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 0x87A363) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() > 1.0F) {
                entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
            }
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            int interval = 25 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }
    });
    public static final MobEffect f_19617_ = register("absorption", new MobEffect(MobEffectCategory.BENEFICIAL, 0x2552A5) {
        @Override
        public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
            super.m_6385_(entity, map, amplifier);
            entity.m_7911_(entity.m_6103_() + 4 * (amplifier + 1));
        }

        @Override
        public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
            entity.m_7911_(Math.max(0.0F, entity.m_6103_() - 4 * (amplifier + 1)));
            super.m_6386_(entity, map, amplifier);
        }
    });
    /**
     * Bad omen here is a bare effect that does nothing while it runs, unlike the game, where each
     * tick it can start or extend a raid for a player in a village.
     */
    public static final MobEffect f_19594_ = register("bad_omen", new MobEffect(MobEffectCategory.NEUTRAL, 0x0B6138));

    private static MobEffect register(String id, MobEffect effect) {
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", id), effect);
        return effect;
    }
}
